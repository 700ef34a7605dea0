/*
 * Payment methods, each tied to an ASCII digit byte from '0' to '5', with a lookup from a byte
 * back to its constant.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public enum PaymentTypes {
	
	Cash((byte)'0'),
	CommercialCreditCard((byte)'1'),
	PrepaidBadge((byte)'2'),
	CorporateCreditCard((byte)'3'),
	CommercialDebitCard((byte)'4'),
	RRCodePayment((byte)'5');
	
	
	private byte _value;
	
	private PaymentTypes(byte value) {
		_value = value;
	}
	
	public byte getValue() {
		return _value;
	}
	
	public static PaymentTypes getValue(byte value) {
		for(PaymentTypes item : PaymentTypes.values()) {
			if(item.getValue() == value) { return item; }
		}
		
		// An unmatched byte yields Cash, never null.
		return Cash;
	}
}
