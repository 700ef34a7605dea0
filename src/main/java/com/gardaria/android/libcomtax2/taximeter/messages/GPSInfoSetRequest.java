/*
 * Builds the V8 command, which sends a GPSInfo snapshot to the taximeter. Each GPSInfo member is
 * copied into one of 14 fixed body fields.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.GPSInfo;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class GPSInfoSetRequest extends ComTax2Message {
	public static final String COMMAND = "V8";
	/**
	 * The reference point for the time field. It is built in the JVM's default time zone, so the
	 * computed offset depends on that zone.
	 */
	private static final Calendar BASE_DATE = new GregorianCalendar(2008, 0, 1);

    public GPSInfoSetRequest(ComTax2Message message) {
    	super(message);
	}
    
	public GPSInfoSetRequest(GPSInfo gpsInfo) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		_fields[0].value = gpsInfo.getVersion();
		// Whole seconds since BASE_DATE. The division truncates, so 86,400,500 ms later gives
		// 86,400, and a GpsTime before BASE_DATE gives a negative value.
		_fields[1].value = (gpsInfo.GpsTime.getTimeInMillis() - BASE_DATE.getTimeInMillis())/1000l;
		_fields[2].value = gpsInfo.SystemTicks;
		_fields[3].value = gpsInfo.Lat;
		_fields[4].value = gpsInfo.Lon;
		_fields[5].value = gpsInfo.DistanceFromLastPosition;
		// The fix mode enum is sent as its numeric value, and the flags object as its mask.
		_fields[6].value = gpsInfo.FixMode.getValue();
		_fields[7].value = gpsInfo.Heading;
		_fields[8].value = gpsInfo.Speed;
		_fields[9].value = gpsInfo.HDOP;
		_fields[10].value = gpsInfo.Satellites;
		_fields[11].value = gpsInfo.Flags.Mask;
		_fields[12].value = gpsInfo.ZoneID;
		_fields[13].value = gpsInfo.ParkID;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength) {
		// The widths sum to 40 bytes. Heading is a signed 16-bit field and Speed an unsigned one.
		return new MessageField[]{
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L),
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L),
				new MessageField<Integer>(4, FieldType.CT2Int32, 0),
				new MessageField<Integer>(4, FieldType.CT2Int32, 0),
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				new MessageField<Integer>(2, FieldType.CT2Int16, 0),
				new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L),
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L),
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L),
		};
	}    
}
