/*
 * Builds the PC-to-taximeter request "c4", which asks the taximeter to start a payment card
 * transaction. Its body is one byte carrying the payment type passed to the constructor.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * The PC module can request a transaction to start
 */

public class PaymentCardTransactionStartRequest extends ComTax2Message
{
    public static final String COMMAND = "c4";

    public PaymentCardTransactionStartRequest(byte paymentKind)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // Stored as a byte, which matches the (byte) 0 default of the CT2Byte field at position 0.
        _fields[0].value = paymentKind;
    }

    public PaymentCardTransactionStartRequest(ComTax2Message originalMessage)
    {
        // Takes its type and body from an existing message instead of from a payment kind.
        super(originalMessage);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int companyId)
    {
        return new MessageField[]{
                /*0*/	new MessageField<>(1, FieldType.CT2Byte, (byte) 0)    //Payment type
        };
    }
}
