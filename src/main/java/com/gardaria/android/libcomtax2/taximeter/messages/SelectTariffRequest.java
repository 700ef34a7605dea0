/*
 * Request from the PC to the taximeter that selects a tariff and may carry amounts. The
 * constructor picks one of three body layouts depending on which optional arguments are non-null,
 * then fills only the fields that layout has. getMessageBodyDefinition maps a body length to the
 * matching field list.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SelectTariffRequest extends ComTax2Message {
	public static String COMMAND = "BT";

	public SelectTariffRequest(int Tx, Long amount, Long additionalAmount, Byte stateChanged) {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
				DestinationDevices.PC, DestinationDevices.TAX);
		
		// Lengths are byte counts of the layouts: 1 for the tariff byte, 5 adds a four-byte
		// amount, 10 adds a second amount and a state byte. All three optional values must be
		// non-null for the long layout. For example, an amount and an additional amount with a
		// null stateChanged fall back to 5 bytes, and the additional amount is dropped.
		if (amount != null && additionalAmount!= null && stateChanged != null) {
			_fields = getMessageBodyDefinition(10);
		} else if (amount != null) {
			_fields = getMessageBodyDefinition(5);
		} else {
			// With a null amount only the tariff byte is sent, even if the other two values are
			// given.
			_fields = getMessageBodyDefinition(1);
		}
		// Tx is narrowed to its low byte, so 257 is sent as 1.
		_fields[0].value = (byte) Tx;
		
		if (amount != null) {
			_fields[1].value = amount;
		}
		
		// The length checks skip values for which the chosen layout has no field.
		if (additionalAmount != null && _fields.length > 2) {
			_fields[2].value = additionalAmount;
		}

		if (stateChanged != null && _fields.length > 3) {
			_fields[3].value = stateChanged;
		}
	}
	
	public SelectTariffRequest(ComTax2Message msg) {
		super(msg);
	}
	
	/**
	 * Only valid on a layout with an amount field; with the one-field layout index 1 is out of
	 * range.
	 */
	public Long getAmount() {
		return (Long) _fields[1].value;
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		// 0 gives no fields; any length other than 0, 1 or 5 gives the four-field layout.
		if (messageBodyLength == 0) {
			return null;
		} else if (messageBodyLength == 1) {
			return new MessageField[]{
				// Tx number CT2Byte,
				new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0),
			};
		} else if (messageBodyLength == 5) {
			return new MessageField[]{
					// Tx number CT2Byte,
					new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0),
					// Amount CT2UInt32
					new MessageField<Long>(FieldType.CT2UInt32, 4, (long) 0),
			};
		} else {
			return new MessageField[] {
					// Tx number CT2Byte,
					new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0),
					// Amount CT2UInt32
					new MessageField<Long>(FieldType.CT2UInt32, 4, (long) 0),
					// Additional amount CT2UInt32
					new MessageField<Long>(FieldType.CT2UInt32, 4, (long) 0),
					// State changed 
					new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0),
			};
		}
	}

	public int getTariffNumber() {
		// The field may hold a Byte (set by the constructor) or an Integer (set by setTariffNumber)
		return ((Number) _fields[0].value).intValue();
	}

	public void setTariffNumber(int value) {
		_fields[0].value = value;
	}

	public void setAmount(Long value) {
		_fields[1].value = value;
	}
}
