/*
 * Builds the PC-to-taximeter PP request that changes the payment mode. It carries four one-byte
 * values: the manual layout, the currency code, whether to print a ticket and whether the payment
 * fell back. The constructor stores them into _fields in the definition's order.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class ChangePaymentModeLiteRequest extends ComTax2Message {

    public static final String COMMAND = "PP";

    public ChangePaymentModeLiteRequest(
            final byte manualLayout,
            final byte currency,
            final byte doPrintTicket,
            final byte isFallenBack) {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        this._fields[0].value = manualLayout;
        this._fields[1].value = currency;
        this._fields[2].value = doPrintTicket;
        this._fields[3].value = isFallenBack;
    }

    public ChangePaymentModeLiteRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int commandVersion) {

        // The defaults are int values, including 'H' cast to 72, while the constructor stores
        // Bytes. A field therefore holds an Integer before it is set and a Byte after
        // construction.
        return new MessageField[] {
                new MessageField(1, FieldType.CT2Byte, (int)'H'), // Manual Layout
                new MessageField(1, FieldType.CT2Byte, 0), // Currency code
                new MessageField(1, FieldType.CT2Byte, 0), // Do Print Ticket
                new MessageField(1, FieldType.CT2Byte, 0), // Is Fallen Back
        };
    }
}
