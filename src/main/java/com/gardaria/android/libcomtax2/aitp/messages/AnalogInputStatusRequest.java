/*
 * Bodyless request from the PC to the AITP under command "GA". Its copy constructor and empty body
 * definition follow the same pattern as the other requests here.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class AnalogInputStatusRequest extends ComTax2Message
{
	public static String COMMAND = "GA";
    public AnalogInputStatusRequest()
    {
        // Unlike the other no-argument constructors here, this one passes an explicit 0 in the
        // integer slot that AlarmEnableRequest fills with 1. The body definition ignores its code
        // either way and stays empty.
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), 0, DestinationDevices.PC, DestinationDevices.AITP);
    }

    public AnalogInputStatusRequest(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int codeUnused)
    {
        return new MessageField[0] /*being no parameters on this message i return an empty array*/;
    }
}
