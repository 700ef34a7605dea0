/*
 * Builds the C6 message from PC to TAX by copying seven values from a DiscountCard into a 33-byte
 * body, in the order the body definition declares.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.DiscountCard;
import com.gardaria.android.libutility.conversions.StringUtility;

/**
 * Taximetercom Tax2 Class DiscountCardTransactionAcceptRequest
 *
 */
public class DiscountCardTransactionAcceptRequest extends ComTax2Message {

	public static final String COMMAND = "C6";

	public DiscountCardTransactionAcceptRequest(DiscountCard discountCard) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		_fields[0].value = discountCard.TripNumber;
		// The card type enum is stored through its getValue result, which fills the 1-byte field.
		_fields[1].value = discountCard.DiscountCardType.getValue();
		// The second argument is 16 minus the card number's length, matching the 16-byte fixed
		// field; for a 12-character number it is 4.
		_fields[2].value = StringUtility.padRight(discountCard.DiscountCardNumber, 16 - discountCard.DiscountCardNumber.length());
		_fields[3].value = discountCard.DiscountCardExpiryDate;
		_fields[4].value = discountCard.AuthenticationCode;
		_fields[5].value = discountCard.DiscountPercentage;
		_fields[6].value = discountCard.DiscountLimitAmount;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion) {
		// Byte sizes are 2, 1, 16, 4, 4, 2 and 4, so the constructor's indexes 0 to 6 depend on
		// this order.
		return new MessageField[] {
				new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				new MessageField<String>(16, FieldType.CT2StringFixed, "                "),
				new MessageField<String>(4, FieldType.CT2StringFixed, "0000"),
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L),
				new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L)
		};
	}

	public DiscountCardTransactionAcceptRequest(ComTax2Message cloned) {
		super(cloned);
	}

}
