/*
 * Builds the command that asks the AITP device to restart. It carries no body, so the two command
 * bytes from COMMAND are the whole payload definition.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class SystemRestartRequest extends ComTax2Message {

    public static String COMMAND = "SR";

    public SystemRestartRequest() {
        super((byte) COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    public SystemRestartRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // The empty layout means this message has no fields for any bodyLength.
        return new MessageField[] { };
    }
}
