/*
 * Defines the "GM" request with no body fields, created either from scratch or from an existing
 * ComTax2Message.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class MESDetailsRequest extends ComTax2Message {
    public static final String COMMAND = "GM";

    public MESDetailsRequest() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public MESDetailsRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        // There are no fields, so the no-argument constructor needs nothing more.
        return new MessageField[0];
    }
}
