/*
 * Inbound frame message whose body holds a frame count, a length field and the packed frames.
 * CanReadings decodes them lazily into CanDataGen objects on first call and caches the result, so
 * repeated calls from several handlers share one parse. Firing dispatches the message itself to
 * every registered data handler.
 */
package com.gardaria.can.Generic.Manager;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.protocols.Utils.Utilities;

public class MsgCanMessageReceived extends ComTax2Message implements ICanGenericMessageCt2, ICanGenericDataReceived{
	
	public static final String COMMAND = "c4";
	CanReadings _cr;

	public MsgCanMessageReceived() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.CAN, DestinationDevices.PC);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int uid) {
		return new MessageField[] {
			new MessageField<>(1, FieldType.CT2Byte,	Byte.valueOf((byte)0)),
			new MessageField<>(2, FieldType.CT2UInt16,	Short.valueOf((short)0)),
			new MessageField<>(0, 0, 1024, FieldType.CT2ByteArray, new byte[0])
		};
	}
	
	@Override
	public void fire(CanGenericManagerCt2 ctm) {
		ctm.CanGenericHReceivedFire(ctm, this);
	}

	@Override
	public boolean shouldFire(CanGenericManagerCt2 ctm) {
		// Any registered handler counts; with none, the message is neither decoded nor dispatched.
		return !ctm._evList.isEmpty();
	}

	@Override
	public CanReadings CanReadings() {
		if (_cr == null) {
			// The count byte, read through Unsigned2Int, sizes the readings array before any frame
			// is parsed.
			_cr = new CanReadings(Utilities.Unsigned2Int((Byte)_fields[0].value));
			int dataLen = (Integer)_fields[1].value;
			byte[] data = (byte[])_fields[2].value;
			int index = 0;
			// Frames are parsed back to back: each Init returns the bytes it consumed, which moves
			// index to the next frame's start; e.g. a first frame using 9 bytes makes the second
			// start at index 9.
			for (int i = 0; i < _cr.Readings().length; i++) {
				CanDataGen cdg = new CanDataGen();
				index += cdg.Init(data, index);
				_cr.Readings()[i] = cdg;
			}
		}
		return _cr;
	}

	public MsgCanMessageReceived(ComTax2Message msg) {
		super(msg);
	}
}
