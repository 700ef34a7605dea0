/*
 * Builds the command that asks the AITP device for its stealth-mode status. It carries no body,
 * and only its two command bytes, taken from COMMAND, identify it.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class StealthModeStatusRequest extends ComTax2Message {

    public static String COMMAND = "HR";

    public StealthModeStatusRequest() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1),  DestinationDevices.PC, DestinationDevices.AITP);
    }

    public StealthModeStatusRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // The empty array means the message has no body fields for any bodyLength.
        return new MessageField[] {

        };
    }
}
