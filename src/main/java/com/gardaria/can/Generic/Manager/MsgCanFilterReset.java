/*
 * Outgoing command with an empty body, built by the manager's SendFiltersClear and addressed from
 * PC to the CAN device.
 */
package com.gardaria.can.Generic.Manager;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

class MsgCanFilterReset extends ComTax2Message {
	
	public static String COMMAND = "c5";

	public MsgCanFilterReset() {
		// Both command characters become the two code bytes, so COMMAND must stay exactly two
		// ASCII characters.
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.CAN);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int uid) {
		return new MessageField[] {

		};
	}

	public MsgCanFilterReset(ComTax2Message msg) {
		super(msg);
	}
}
