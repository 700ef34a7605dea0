/*
 * Builds the C5 message from PC to TAX with no body fields, so the two command bytes and the
 * device pair are all it carries. The empty definition holds for every message version.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * Taximetercom Tax2 Class DiscountCardTransactionFailRequest
 *
 */
public class DiscountCardTransactionFailRequest extends ComTax2Message{

	public static final String COMMAND = "C5";

	public DiscountCardTransactionFailRequest( ) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion) {
		return new MessageField[]{

		};
	}

	public DiscountCardTransactionFailRequest(ComTax2Message cloned) {
		super(cloned);
	}

}
