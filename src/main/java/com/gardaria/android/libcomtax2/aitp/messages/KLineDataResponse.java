/*
 * Represents the "K3" reply, which carries one CT2ByteArray field declared with the value 260.
 * getData exposes that field as it stands, and fire delivers the message to listeners on
 * OnKLineDataResponseReceived.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class KLineDataResponse extends ComTax2Message implements IAitpMessage
{
	public static String COMMAND = "K3";

	public KLineDataResponse()
	{
		super((byte)COMMAND.charAt(0),
				(byte)COMMAND.charAt(1),
				DestinationDevices.AITP,
				DestinationDevices.PC);
	}

	public KLineDataResponse(ComTax2Message message)
	{
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(
			int bodyType)
	{
		return new MessageField[]
		{
				new MessageField<>(FieldType.CT2ByteArray, 260, new byte[]{})
		};
	}

	public byte[] getData()
	{
		// Returns the array object held in field 0 with no copy made here, so writing into it
		// changes the message's stored body.
		return (byte[])_fields[0].value;
	}

	@Override
	public void fire(AitpManager aitpManager) {
		aitpManager.OnKLineDataResponseReceived.fire(aitpManager, this);
	}

	@Override
	public boolean shouldFire(AitpManager aitpManager) {
		return (aitpManager.OnKLineDataResponseReceived.getRegisteredListenersCount() > 0);
	}
}
