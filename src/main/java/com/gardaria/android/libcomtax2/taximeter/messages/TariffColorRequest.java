/*
 * Builds the "TY" request from PC to taximeter, which has no body; getMessageBodyDefinition
 * returns an empty array whatever size it is given, and the copy constructor wraps an existing
 * ComTax2Message.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class TariffColorRequest extends ComTax2Message {
    public static final String COMMAND = "TY";

    public TariffColorRequest() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public TariffColorRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        return new MessageField[] {
        };
    }
}
