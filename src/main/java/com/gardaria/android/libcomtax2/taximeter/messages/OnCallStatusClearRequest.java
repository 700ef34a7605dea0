/*
 * Builds the bodiless "BU" request the PC sends to the taximeter to clear the on-call status.
 * OnCallStatusClearResponse uses the same command code with source and destination swapped.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class OnCallStatusClearRequest extends ComTax2Message {
    public final static String COMMAND = "BU";

    public OnCallStatusClearRequest() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public OnCallStatusClearRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int messageTypeKey) {
        // With no body fields, the command code carries the whole request.
        return new MessageField[0];
    }
}
