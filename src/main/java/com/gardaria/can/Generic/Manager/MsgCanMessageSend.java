/*
 * Serializes outgoing CAN frames into one command body: a frame count, the total byte length, and
 * the frames packed back to back, each as a header byte, a 4-byte id and its data.
 */
package com.gardaria.can.Generic.Manager;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.can.Generic.CanData;
import com.gardaria.protocols.Utils.Utilities;

class MsgCanMessageSend extends ComTax2Message {

	public static final String COMMAND = "c3";

    public <T extends CanData> MsgCanMessageSend(T... messages) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.CAN);
		
		//first byte is number of frames, second is data length, rest is data
		int msgLen = messages.length * 5;	//4 for id, 1 for length+ext
		// Each frame costs 5 fixed bytes plus its data; e.g. two frames with 8 and 3 data bytes
		// give 10 + 11 = 21.
		for (int i = 0; i < messages.length; i++) {
			if (messages[i] != null && messages[i].Data() != null) {
				msgLen += messages[i].Data().length;
			}
		}
		
		_fields[0].value = Utilities.ToUnsigned(Utilities.ToUnsigned(messages.length));
		_fields[1].value = msgLen;
		
		byte[] msgBytes = new byte[msgLen];
		int i = 0;
		for (int j = 0; j < messages.length; j++) {
			// A null frame still takes its 5 zero bytes, matching the length counted above, so
			// later frames stay at their counted offsets.
			if (messages[j] == null) {
				i+=5;
			} else {
				// The header byte holds the data length with bit 0x80 set for an extended id; e.g.
				// 3 data bytes with an extended id give 0x83.
				msgBytes[i] = messages[j].Data() == null ? 0: (byte)messages[j].Data().length;
				if (messages[j].IsExtended())
					msgBytes[i] |= 0x80;
				i++;
				// Exactly 4 bytes are taken from Id(), so each frame's id array must hold at least
				// 4 bytes.
				Utilities.ArrayCopy(messages[j].Id(), 0, msgBytes, i, 4);
				i+=4;
				if (messages[j].Data() != null) {
					Utilities.ArrayCopy(messages[j].Data(), 0, msgBytes, i, messages[j].Data().length);
					i += messages[j].Data().length;
				}
			}
		}
		_fields[2].value = msgBytes;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int uid) {
		return new MessageField[] {
			new MessageField<>(1, FieldType.CT2Byte,	Byte.valueOf((byte)0)),
			new MessageField<>(2, FieldType.CT2UInt16,	Short.valueOf((short)0)),
			new MessageField<>(0, 0, 1024, FieldType.CT2ByteArray, new byte[0])
		};
	}

	public MsgCanMessageSend(ComTax2Message msg) {
		super(msg);
	}

}
