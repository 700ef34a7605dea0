/*
 * Inbound version reply whose body is a single byte array. Firing converts those bytes to a string
 * with SerializeData.ToString and hands it to the manager, which forwards it only to
 * ICanGenericHandlerCt2 handlers.
 */
package com.gardaria.can.Generic.Manager;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.protocols.SerializeData;

public class MsgVersionReceived extends ComTax2Message implements ICanGenericMessageCt2 {
	
	public static final String COMMAND = "c0";

	public MsgVersionReceived() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.CAN, DestinationDevices.PC);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int uid) {
		return new MessageField[] {
			new MessageField<>(0, 0, 1024, FieldType.CT2ByteArray, new byte[0])
		};
	}
	
	@Override
	public void fire(CanGenericManagerCt2 ctm) {
		byte[] versionData = (byte[])_fields[0].value;
		ctm.CanGenericVersionReceivedFire(ctm, SerializeData.ToString(versionData));
	}

	@Override
	public boolean shouldFire(CanGenericManagerCt2 ctm) {
		// Any registered handler makes this fire, even when none of them is an
		// ICanGenericHandlerCt2 to receive the string.
		return !ctm._evList.isEmpty();
	}

	public MsgVersionReceived(ComTax2Message msg) {
		super(msg);
	}


}
