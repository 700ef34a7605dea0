/*
 * Builds the DY request from a ForfaitDynamic. It copies the fare amount, the manual block byte
 * and two pairs of a six-byte array plus a byte into six body fields, in that order. The source
 * object is also kept and returned by getDynamicForfaitData.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.ForfaitDynamic;

public class ForfaitTripDynamicRequest extends ComTax2Message {
	public static final String COMMAND = "DY";
	private ForfaitDynamic _fd;
	
	public ForfaitTripDynamicRequest(ForfaitDynamic fd){
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		
		_fd = fd;
		
		// Indices follow the layout below: 0 is the CT2UInt32 amount, 2 and 4 are the six-byte
		// arrays, and 1, 3 and 5 are single bytes.
		_fields[0].value = fd.FareAmount;
		_fields[1].value = _fd.ManualBlock;
		_fields[2].value = _fd.MesDisableMask;
		_fields[3].value = _fd.MLNSDisable;
		_fields[4].value = _fd.MesClearMask;
		_fields[5].value = _fd.MLNSClear;
	}

	public ForfaitTripDynamicRequest(ComTax2Message message){
		super(message);
	}
	
	public ForfaitDynamic getDynamicForfaitData(){
		return _fd;
	}
	
	public void setDynamicForfaitData(ForfaitDynamic fd){
		// This only replaces the kept reference; _fields keeps the values the constructor copied.
		// A message built from a ComTax2Message has _fd null until this is called.
		_fd = fd;
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		return new MessageField[]{
				new MessageField<>(4, FieldType.CT2UInt32, 0L),
				new MessageField<>(1, FieldType.CT2Byte, (byte) 0),
				new MessageField<byte[]>(6, FieldType.CT2ByteArray, new byte[6]),
				new MessageField<>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<byte[]>(6, FieldType.CT2ByteArray, new byte[6]),
				new MessageField<>(1, FieldType.CT2Byte, (byte)0),
				};
	}
}
