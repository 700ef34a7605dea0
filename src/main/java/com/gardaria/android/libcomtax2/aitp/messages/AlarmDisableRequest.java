/*
 * Request sent from the PC to the AITP under the two-byte command "E4". It carries no body, so its
 * field definition is always empty.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class AlarmDisableRequest  extends ComTax2Message
{
    static public String COMMAND = "E4";

    public AlarmDisableRequest()
    {
        // The device order is PC then AITP, as in the other requests here.
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    /**
     * Builds this type from an existing generic message through the base constructor.
     */
    public AlarmDisableRequest(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int codeUnused)
    {
        return new MessageField[0] /*being no parameters on this message i return an empty array*/;
    }
}
