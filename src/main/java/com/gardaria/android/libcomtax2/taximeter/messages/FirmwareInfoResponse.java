/*
 * Wraps the ZW message from the taximeter. Its body holds three fixed-width strings of 26, 6 and
 * 18 characters followed by two CT2UInt16 values. getFirmwareInfo hands the whole field array to a
 * FirmwareInfo object built on first use, and shouldFire and fire deliver the message to
 * OnFirmwareInfoResponseReceived listeners.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.FirmwareInfo;

public class FirmwareInfoResponse extends ComTax2Message implements ITaximeterMessage {
	public static final String COMMAND = "ZW";

	private FirmwareInfo _fwInfo;

	public FirmwareInfoResponse() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}

	public FirmwareInfoResponse(ComTax2Message message){
		super(message);
	}

	public FirmwareInfo getFirmwareInfo(){
		// The object is built once from all of _fields and then cached. FirmwareInfo receives the
		// fields in the order defined in getMessageBodyDefinition, so reordering that definition
		// changes its input.
		if (_fwInfo == null){
			_fwInfo = new FirmwareInfo(_fields);
		}
		
		return _fwInfo;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		return new MessageField[]{
				new MessageField<>(26, FieldType.CT2StringFixed, "00000000000000000000000000"),
				new MessageField<>(6, FieldType.CT2StringFixed, "000000"),
				new MessageField<>(18, FieldType.CT2StringFixed, "000000000000000000"),
				new MessageField<>(2, FieldType.CT2UInt16, 0),
				new MessageField<>(2, FieldType.CT2UInt16, 0)
				};
	}
	
	@Override
	public boolean shouldFire(TaximeterManager tm){
		return tm.OnFirmwareInfoResponseReceived.getRegisteredListenersCount() > 0;
	}
	
	@Override
	public void fire(TaximeterManager tm){
		tm.OnFirmwareInfoResponseReceived.fire(tm, this);
	}
}
