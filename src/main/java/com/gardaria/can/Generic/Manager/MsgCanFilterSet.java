/*
 * Builds the outgoing filter-set command: a count byte, a per-filter length byte, and every
 * filter's raw bytes concatenated into one array, in the order of the body definition below.
 */
package com.gardaria.can.Generic.Manager;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.TransferFileTypes;
import com.gardaria.can.Generic.CanFilter;
import com.gardaria.protocols.Utils.Utilities;

class MsgCanFilterSet extends ComTax2Message {
	
	public static final String COMMAND = "c2";
	
	public <T extends CanFilter> MsgCanFilterSet(T... ffilters) {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.CAN);
		_fields[0].value = (byte)ffilters.length;
		// The first filter's raw length is assumed for all filters; if ArrayHasValue reports
		// nothing at index 0 it stays 10. Example: three 8-byte filters give count 3, length 8 and
		// a 24-byte array with filter i at offset 8*i.
		int filterLen = 10;
		if (Utilities.ArrayHasValue(ffilters, 0)) {
			filterLen = ffilters[0].RawFilterData().length;
		}
		_fields[1].value = (byte)filterLen;
		byte[] data = new byte[ffilters.length * filterLen];
		for (int i = 0; i < ffilters.length; i++) {
			// Exactly filterLen bytes are copied from each filter, so every filter must supply at
			// least as many raw bytes as the first.
			Utilities.ArrayCopy(ffilters[i].RawFilterData(), 0, data, i*filterLen, filterLen);
		}
		_fields[2].value = data;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int uid) {
		return new MessageField[] {
			new MessageField<>(1, FieldType.CT2Byte,	Byte.valueOf(TransferFileTypes.Tariffs.getValue())),
			new MessageField<>(1, FieldType.CT2Byte,	Byte.valueOf(TransferFileTypes.Tariffs.getValue())),
			new MessageField<>(0, 0, 1024, FieldType.CT2ByteArray, new byte[0])
		};
	}

	public MsgCanFilterSet(ComTax2Message msg) {
		super(msg);
	}
}
