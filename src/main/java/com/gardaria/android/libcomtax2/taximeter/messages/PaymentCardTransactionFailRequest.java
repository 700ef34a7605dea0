package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * Taximeter should reply this request when its payment status is "Wait for response. Accept or fail question"
 */
public class PaymentCardTransactionFailRequest extends ComTax2Message
{
    public static final String COMMAND = "c5";

    public PaymentCardTransactionFailRequest()
    {
        // Only the two command bytes and the PC to taximeter routing are sent. The body is empty,
        // so this constructor has nothing to set.
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }

    public PaymentCardTransactionFailRequest(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int companyId)
    {
        return new MessageField[0];
    }
}
