/*
 * Builds the RR request, another command with no body, addressed PC first and AITP second. Its
 * second constructor rebuilds the message from a parsed ComTax2Message.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class OdometerResetRequest extends ComTax2Message {
    public static String COMMAND = "RR";

    public OdometerResetRequest()
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        return new MessageField[0];
    }

    public OdometerResetRequest(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
