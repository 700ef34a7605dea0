/*
 * Decodes the GR request sent from the taximeter and dispatches it to listeners on
 * TaximeterManager's OnGPSInfoRequestReceived event. The body is either empty or one byte long.
 * getOdometerData turns that optional byte into a GPSInfoRequestData, which is cached after the
 * first call.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.GPSInfoRequestData;

public class GPSInfoRequest extends ComTax2Message {
	public static final String COMMAND ="GR";
	private GPSInfoRequestData _gpsInfo;
	public GPSInfoRequest() {
		super((byte)COMMAND.charAt(0),(byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}
	
    public GPSInfoRequest(ComTax2Message message) {
    	super(message);
	}
	
	/**
	 * Declared here directly. Unlike GPSDataReceived, this class does not implement
	 * ITaximeterMessage.
	 */
	public boolean shouldFire(TaximeterManager t){
		return t.OnGPSInfoRequestReceived.getRegisteredListenersCount() > 0;
	}
    
	public void fire(TaximeterManager t){
		t.OnGPSInfoRequestReceived.fire(t, this);
	}

	public GPSInfoRequestData getOdometerData(){
		if (_gpsInfo == null){
			_gpsInfo = new GPSInfoRequestData();
			// With an empty body, _fields has no entries, so RequestType keeps its
			// GPSInfoRequestData default.
			if (_fields.length > 0){
				_gpsInfo.RequestType = GPSInfoRequestData.GpsInfoRequestType.Value((Byte)_fields[0].value);
			}
		}
		return _gpsInfo;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength) {
		// A zero-length body yields no fields. Any other length yields one byte field.
		if (bodyLength == 0){
			return new MessageField[] {};
		}
		return new MessageField[]{
			new MessageField<Byte>(1, FieldType.CT2Byte ,(byte)0),
		};
	}
}
