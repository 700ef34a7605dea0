/*
 * The taximeter's reply, sent from TAX to PC, carrying setup file checksum values as a leading
 * byte followed by 16-bit values. getSetupFileCRC wraps the parsed fields in a SetupCRC object on
 * first use. shouldFire and fire let the manager notify listeners of
 * OnSetupFileChecksumResponseReceived when any are registered.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.SetupCRC;

public class SetupFileChecksumResponse extends ComTax2Message implements ITaximeterMessage {
	public static final String COMMAND = "TC";

	/**
	 * Cache for getSetupFileCRC; null until the first request.
	 */
	private SetupCRC _crc = null;

	public SetupFileChecksumResponse() {
		// Direction is reversed
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
                DestinationDevices.TAX, DestinationDevices.PC);
	}

	public SetupFileChecksumResponse(ComTax2Message msg) {
		super(msg);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		// A body of 17 bytes or less is read as 1 + 8 × 2 = 17 bytes in nine fields. A longer body
		// is read as 1 + 9 × 2 = 19 bytes in ten fields, with one extra 16-bit value.
		if (messageBodyLength <= 17) {
			return new MessageField[]{
					new MessageField<Integer>(1, FieldType.CT2Byte, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0)
			};
		} else {
			return new MessageField[]{
					new MessageField<Integer>(1, FieldType.CT2Byte, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
					new MessageField<Integer>(2, FieldType.CT2UInt16, 0)
				};
		}
	}

	/**
	 * Built from _fields on the first call; later calls return the same instance without
	 * rebuilding, so it should first be requested after the body has been read.
	 */
	public SetupCRC getSetupFileCRC() {
		if (_crc == null) {
			_crc = new SetupCRC(_fields);
		}
		return _crc;
	}

	@Override
	public void fire(TaximeterManager taximeterManager) {
		taximeterManager.OnSetupFileChecksumResponseReceived.fire(taximeterManager, this);		
	}

	@Override
	public boolean shouldFire(TaximeterManager taximeterManager) {
		// True when at least one listener is registered on the same event that fire uses.
		return taximeterManager.OnSetupFileChecksumResponseReceived.getRegisteredListenersCount() > 0;
	}
}
