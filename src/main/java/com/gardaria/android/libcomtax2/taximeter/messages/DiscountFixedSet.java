/*
 * Builds the DI message from PC to TAX, whose 4-byte body carries the discount amount given to the
 * constructor.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Taximetercom Tax2 Class DiscountFixedSet
 *
 */
public class DiscountFixedSet extends ComTax2Message {

	public static String COMMAND = "DI";

	public DiscountFixedSet(long discountAmount) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		// The parameter is a long to match the field, which is declared as CT2UInt32 with a Long
		// default.
		_fields[0].value = discountAmount;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion) {
		return new MessageField[]{
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L)
		};
	}

	public DiscountFixedSet(ComTax2Message cloned) {
		super(cloned);
	}

}
