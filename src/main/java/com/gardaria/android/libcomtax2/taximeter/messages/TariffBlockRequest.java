/*
 * Requests the tariff block under command "0Y" with an empty body, whatever size is passed.
 * TariffBlockResponse uses the same code with source and destination swapped.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class TariffBlockRequest extends ComTax2Message {
    public static final String COMMAND = "0Y";

    public TariffBlockRequest() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public TariffBlockRequest(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        return new MessageField[] {
        };
    }
}
