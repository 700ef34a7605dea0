/*
 * Builds the PC-to-taximeter X4 request, which has no body. BleVersionReceived uses the same X4
 * code with source and destination swapped.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class BleVersionAsk extends ComTax2Message {

    public static String COMMAND = "X4";

    public BleVersionAsk() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public BleVersionAsk(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int commandVersion) {

        // There are no body fields, so _fields has nothing to set.
        return new MessageField[] {};
    }
}
