/*
 * Defines the "V5" lock-status query, which has no body fields beyond its two command characters.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class LockStatusRequest extends ComTax2Message {
    public static final String COMMAND = "V5";

    public LockStatusRequest(ComTax2Message msg) {
        super(msg);
    }

    public LockStatusRequest() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        // The definition is empty, so there is nothing to fill in after construction.
        return new MessageField[] {

        };
    }
}
