/*
 * Builds the "GS" message, tagged with devices PC then TAX, which answers with a 9-byte body: one
 * byte for validity and satellite count, then two 4-byte unsigned fields for longitude and
 * latitude.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class GpsInfoRequestAnswer extends ComTax2Message {
 
	public static final String COMMAND = "GS";

	public GpsInfoRequestAnswer(byte byValiditySatelliteCount, int dwLongitude, int dwLatitude) {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		
		// These indexes follow the order in getMessageBodyDefinition: 0 is validity/satellites, 1
		// is longitude and 2 is latitude.
		_fields[0].value = byValiditySatelliteCount;
		_fields[1].value = dwLongitude;
		_fields[2].value = dwLatitude;
	}

	public GpsInfoRequestAnswer(ComTax2Message message) {
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLen) {
		return new MessageField[] {
				// Validity and satellites
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				// Longitude
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L),
				// Latitude
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L) };
	}

}
