package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

/**
 * The taximeter's answer ("AT") to DisplayLedStatusRequest. The body is kept whole in field 0.
 */
public class DisplayLedStatusResponse extends ComTax2Message implements ITaximeterMessage {
	public static final String COMMAND = "AT";

	public DisplayLedStatusResponse() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}

	public DisplayLedStatusResponse(ComTax2Message message){
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		return new MessageField[]{new MessageField<byte[]>(0, 0, 0x10000, FieldType.CT2ByteArray, new byte[0])};
	}

	@Override
	public boolean shouldFire(TaximeterManager tm){
		return tm.OnDisplayLedStatusReceived.getRegisteredListenersCount() > 0;
	}

	@Override
	public void fire(TaximeterManager tm){
		tm.OnDisplayLedStatusReceived.fire(tm, this);
	}
}
