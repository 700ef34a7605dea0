/*
 * Outgoing command with an empty body sent by SendVersionRequest. It shares code c0 with
 * MsgVersionReceived, while the manager registers c0 for inbound decoding only against
 * MsgVersionReceived.
 */
package com.gardaria.can.Generic.Manager;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

class MsgVersionAsk extends ComTax2Message {
	
	public static String COMMAND = "c0";

	public MsgVersionAsk() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.CAN);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int uid) {
		return new MessageField[] {

		};
	}

	public MsgVersionAsk(ComTax2Message msg) {
		super(msg);
	}
}
