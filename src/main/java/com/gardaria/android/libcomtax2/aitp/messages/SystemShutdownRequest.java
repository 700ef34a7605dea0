/*
 * Builds the command that asks the AITP device to shut the system down. It has no body, so the two
 * command bytes from COMMAND are all it carries.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class SystemShutdownRequest extends ComTax2Message {

    public static String COMMAND = "SH";

    public SystemShutdownRequest() {
        super((byte) COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    public SystemShutdownRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // The empty array gives no body fields for any bodyLength.
        return new MessageField[] { };
    }
}
