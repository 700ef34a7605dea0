/*
 * Builds the "DI" message, passing PC then TAX as its device arguments, whose body is a single
 * byte holding a discount percentage, or wraps an already received message.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class DiscountPercentSet extends ComTax2Message {
    public static String COMMAND = "DI";

    public DiscountPercentSet(ComTax2Message message) {
        super(message);
    }

    public DiscountPercentSet(byte discountPercent) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1),
                DestinationDevices.PC, DestinationDevices.TAX);
        // Index 0 is the only field that getMessageBodyDefinition declares: one byte with a
        // default of 0.
        _fields[0].value = discountPercent;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
        return new MessageField[]{
                new MessageField(1, FieldType.CT2Byte, 0)
        };
    }
}
