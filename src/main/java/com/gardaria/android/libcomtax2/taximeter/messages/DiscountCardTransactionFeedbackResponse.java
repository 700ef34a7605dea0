/*
 * Decodes the C0 message the TAX sends to the PC, whose one-byte body getDiscountCardFeedback
 * turns into a DiscountCardFeedback value. shouldFire reports whether any listener is registered
 * on the manager's discount card feedback event, and fire passes the manager and this message to
 * that event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.DiscountCardFeedback;

/**
 * Taximetercom Tax2 Class DiscountCardTransactionFeedbackResponse
 *
 */
public class DiscountCardTransactionFeedbackResponse extends ComTax2Message implements ITaximeterMessage {

	public static final String COMMAND = "C0";

	public DiscountCardTransactionFeedbackResponse( ) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion) {
		return new MessageField[]{
				new MessageField<Integer>(1, FieldType.CT2Byte, 0)
		};
	}

	public DiscountCardTransactionFeedbackResponse(ComTax2Message cloned) {
		super(cloned);
	}

	@Override
	public boolean shouldFire(TaximeterManager manager) {
		return manager.OnDiscountCardTransactionFeedbackResponseReceived.getRegisteredListenersCount() > 0;
	}

	@Override
	public void fire(TaximeterManager manager) {
		manager.OnDiscountCardTransactionFeedbackResponseReceived.fire(manager, this);
	}

	public DiscountCardFeedback getDiscountCardFeedback() {
		// The lookup runs through DiscountCardFeedback.getValue on every call; nothing is cached,
		// so repeated calls repeat it.
		return DiscountCardFeedback.getValue((Byte)_fields[0].value);
	}
}
