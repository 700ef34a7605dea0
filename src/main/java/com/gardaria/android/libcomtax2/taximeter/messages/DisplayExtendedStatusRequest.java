/*
 * Builds the "AS" message, passing PC then TAX as its device arguments, or wraps an already
 * received message. It carries no body fields.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class DisplayExtendedStatusRequest extends ComTax2Message {
    public static String COMMAND = "AS";

    public DisplayExtendedStatusRequest(ComTax2Message message) {
        super(message);
    }

    public DisplayExtendedStatusRequest() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1),
                DestinationDevices.PC, DestinationDevices.TAX);
    }

    /**
     * The array is empty whatever messageBodyLength is, so the body declares no fields.
     */
    @Override
    public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
        return new MessageField[]{
        };
    }
}
