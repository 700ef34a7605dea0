/*
 * Decodes the GG message that carries a GPS sample from the taximeter and dispatches it to
 * listeners on TaximeterManager's OnGPSDataReceived event. getOdometerData converts the 13 decoded
 * fields into a GPSData on its first call. Later calls return the cached object.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.GPSData;
import com.gardaria.protocols.Utils.Utilities;

public class GPSDataReceived extends ComTax2Message implements ITaximeterMessage{	
	public static final String COMMAND ="GG";
	private GPSData _gpsData;
	public GPSDataReceived() {
		super((byte)COMMAND.charAt(0),(byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}
	
	@Override
	public boolean shouldFire(TaximeterManager t) {
		return t.OnGPSDataReceived.getRegisteredListenersCount() > 0;
	}
	@Override
    public void fire(TaximeterManager t){
		t.OnGPSDataReceived.fire(t, this);
    }	
	
    public GPSDataReceived(ComTax2Message message) {
    	super(message);
	}

	public GPSData getOdometerData(){
		if (_gpsData == null){
			_gpsData = new GPSData();
			// The date parts go to DateTimeAndroidGet in reverse field order. Field 5 comes first,
			// then fields 4 and 3, each lowered by one, then fields 2, 1 and 0.
			_gpsData.Time = Utilities.DateTimeAndroidGet(
					(Integer)_fields[5].value, (Byte)_fields[4].value -1, (Byte)_fields[3].value - 1, (Byte)_fields[2].value, (Byte)_fields[1].value, (Byte)_fields[0].value).getTime();
			// Latitude and longitude are copied as raw signed 32-bit values, with no scaling
			// applied here.
			_gpsData.Latitude = (Integer)_fields[6].value;
			_gpsData.Longitude =(Integer) _fields[7].value;
			_gpsData.Fix = (Byte)_fields[8].value;
			_gpsData.Heading = (Short)_fields[9].value;
			// Fix is kept as the raw byte, while speed, HDOP and satellite count each pass through
			// Unsigned2Int.
			_gpsData.Speed = Utilities.Unsigned2Int((Byte)_fields[10].value);
			_gpsData.HDOP = Utilities.Unsigned2Int((Byte)_fields[11].value);
			_gpsData.Satellites = Utilities.Unsigned2Int((Byte)_fields[12].value);
		}
		return _gpsData;		
	}


	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength) {
		// Five one-byte fields, one two-byte unsigned field, two four-byte signed fields, one
		// byte, one two-byte signed field and three more bytes, 21 bytes in all.
		return new MessageField[]{
			new MessageField<Integer>(FieldType.CT2Byte, 1, 0),
			new MessageField<Integer>(FieldType.CT2Byte, 1, 0),
			new MessageField<Integer>(FieldType.CT2Byte, 1, 0),
			new MessageField<Integer>(FieldType.CT2Byte, 1, 0),
			new MessageField<Integer>(FieldType.CT2Byte, 1, 0),
			new MessageField<Integer>(FieldType.CT2UInt16, 2, 0),
			new MessageField<Integer>(FieldType.CT2Int32, 4, 0),
			new MessageField<Integer>(FieldType.CT2Int32, 4, 0),
			new MessageField<Integer>(FieldType.CT2Byte, 1, 0),
			new MessageField<Integer>(FieldType.CT2Int16, 2, 0),
			new MessageField<Integer>(FieldType.CT2Byte, 1, 0),
			new MessageField<Integer>(FieldType.CT2Byte, 1, 0),
			new MessageField<Integer>(FieldType.CT2Byte, 1, 0),
		};
	}    
}
