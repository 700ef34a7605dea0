/*
 * Builds the RD request, a command with no body, addressed PC first and AITP second. The other
 * constructor wraps an already parsed ComTax2Message.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class OdometerRequest extends ComTax2Message {
    public static String COMMAND = "RD";

    public OdometerRequest()
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        return new MessageField[0];
    }

    public OdometerRequest(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
