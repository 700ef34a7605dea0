/*
 * Defines the "KD" request with an empty body, created either from scratch or from an existing
 * ComTax2Message.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class MDTKeysForceDisabledModeRequest extends ComTax2Message {
    public static final String COMMAND = "KD";

    public MDTKeysForceDisabledModeRequest() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public MDTKeysForceDisabledModeRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        // Returns a zero-length array rather than null, so there are no fields to set.
        return new MessageField[0];
    }
}
