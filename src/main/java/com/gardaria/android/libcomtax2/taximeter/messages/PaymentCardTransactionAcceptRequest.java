/*
 * Builds the PC-to-taximeter request "c6", which accepts a card payment transaction. It carries
 * three fixed-length string fields of 16, 4 and 9 characters that the constructor fills from its
 * arguments.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Taximeter should accept this request when its payment status is "Wait for response. Accept or fail question"
 */
public class PaymentCardTransactionAcceptRequest extends ComTax2Message
{
    public static final String COMMAND = "c6";

    public PaymentCardTransactionAcceptRequest(String reference, String track2, String purchaseAmount)
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        // Each argument goes to the field at the same position in getMessageBodyDefinition, whose
        // declared fixed sizes are 16, 4 and 9.
        _fields[0].value = reference;         // Length - 16
        _fields[1].value = track2;            // Length - 4
        _fields[2].value = purchaseAmount;    // Length - 9
    }

    public PaymentCardTransactionAcceptRequest(ComTax2Message originalMessage)
    {
        // Takes its content from originalMessage through the base class instead of from strings.
        super(originalMessage);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int companyId)
    {
        // The defaults already have the declared lengths: sixteen spaces, four zeros and nine
        // zeros.
        return new MessageField[]{
                /*0*/	new MessageField<>(16, FieldType.CT2StringFixed, "                "),     //Reference
                /*1*/	new MessageField<>(4, FieldType.CT2StringFixed, "0000"),                  //Reserved
                /*2*/	new MessageField<>(9, FieldType.CT2StringFixed, "000000000")              //Reserved
        };
    }
}
