/*
 * Bodyless request from the PC to the AITP under command "E0".
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class AlarmStatusRequest extends ComTax2Message
{
    /**
     * AlarmStatusResponse uses the same "E0". The two differ only in device order: PC then AITP
     * here, AITP then PC there.
     */
    static public String COMMAND = "E0";

    public AlarmStatusRequest()
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    public AlarmStatusRequest(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int codeUnused)
    {
        return new MessageField[0] /*being no parameters on this message i return an empty array*/;
    }
}
