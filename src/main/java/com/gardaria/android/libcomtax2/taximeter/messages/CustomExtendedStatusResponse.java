/*
 * Decodes the E1 message the TAX sends to the PC: a fixed body of 39 unsigned fields totalling 92
 * bytes. getExtendedStatusData hands the decoded _fields array to a CustomExtendedStatus on first
 * use and caches that object in _extendedStatus. shouldFire reports whether any listener is
 * registered on the matching manager event, and fire passes the manager and this message to that
 * event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.CustomExtendedStatus;

/**
 * Taximetercom Tax2 Class CustomExtendedStatusResponse
 *
 */
public class CustomExtendedStatusResponse extends ComTax2Message implements ITaximeterMessage {

	public static final String COMMAND = "E1";
	/**
	 * Null until getExtendedStatusData first runs; after that it holds the one wrapper returned on
	 * every later call.
	 */
	private CustomExtendedStatus _extendedStatus;
	
	public CustomExtendedStatusResponse() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageVersion) {
		// Entry order fixes each value's index in _fields, and that array is what the wrapper
		// receives, so inserting or reordering entries shifts every later index. By byte size, the
		// first seven entries take 16 bytes and the next eight take 13. The eighteen 24-bit values
		// plus one 32-bit value take 58 bytes, and the final five single bytes take 5.
		return new MessageField[] {

				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L),
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L),

				new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
				new MessageField<Integer>(2, FieldType.CT2UInt16, 0),
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),

				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Integer>(3, FieldType.CT2UInt24, 0),
				new MessageField<Long>(4, FieldType.CT2UInt32, 0L),

				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),
		};
	}

	public CustomExtendedStatusResponse(ComTax2Message cloned) {
		super(cloned);
	}


	public CustomExtendedStatus getExtendedStatusData() {
		// The wrapper is built at most once per message object, on the first call and not during
		// decoding.
		if (_extendedStatus == null)
			_extendedStatus = new CustomExtendedStatus(_fields);

		return _extendedStatus;
	}

	@Override
	public boolean shouldFire(TaximeterManager manager) {
		return manager.OnCustomExtendedStatusResponseReceived.getRegisteredListenersCount() > 0;
	}

	@Override
	public void fire(TaximeterManager manager) {
		manager.OnCustomExtendedStatusResponseReceived.fire(manager, this);
	}
}
