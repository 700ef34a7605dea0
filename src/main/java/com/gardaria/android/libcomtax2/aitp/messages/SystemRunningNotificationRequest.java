/*
 * Builds the command sent to the AITP device to signal that the system is running. It has an empty
 * body, so only the two command bytes from COMMAND distinguish it.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class SystemRunningNotificationRequest extends ComTax2Message {

    public static String COMMAND = "SW";

    public SystemRunningNotificationRequest() {
        super((byte) COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    public SystemRunningNotificationRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // No body fields are defined for any bodyLength.
        return new MessageField[] { };
    }
}
