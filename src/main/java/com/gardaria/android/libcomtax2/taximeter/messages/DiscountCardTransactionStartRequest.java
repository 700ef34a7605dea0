/*
 * Builds the C4 message from PC to TAX with a one-byte body carrying the discount card type passed
 * to the constructor.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Taximetercom Tax2 Class DiscountCardTransactionStartRequest
 *
 */
public class DiscountCardTransactionStartRequest extends ComTax2Message {

	public static final String COMMAND = "C4";

	/**
	 * Takes the raw byte, whereas the C6 accept request takes the card type from a DiscountCard
	 * through getValue.
	 */
	public DiscountCardTransactionStartRequest(byte discountCardType) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		_fields[0].value = discountCardType;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion) {
		return new MessageField[] {
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0)
		};
	}

	public DiscountCardTransactionStartRequest(ComTax2Message cloned) {
		super(cloned);
	}

}
