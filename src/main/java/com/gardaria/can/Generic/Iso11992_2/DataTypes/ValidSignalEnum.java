/*
 * Validity states of a decoded signal; toString prints the number only when Valid, otherwise the
 * state's name.
 */
package com.gardaria.can.Generic.Iso11992_2.DataTypes;

/**
 * Valid values
 * 
 * 
 */
public enum ValidSignalEnum {
	Valid,
	SpecificIndicator,
	Reserved,
	Error,
	NotAvailable,
	ValueOutOfRange
	
}
