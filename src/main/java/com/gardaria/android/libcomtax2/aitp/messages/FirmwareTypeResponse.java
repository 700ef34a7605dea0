/*
 * Represents the "H6" firmware type reply, whose body is a single CT2Byte field that
 * getFirmwareType turns into a FirmwareType object. fire hands the message to listeners on
 * OnFirmwareTypeResponseReceived, and shouldFire is true only when that event has at least one
 * registered listener.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.FirmwareType;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class FirmwareTypeResponse extends ComTax2Message implements IAitpMessage
{
	public static String COMMAND = "H6";

	/**
	 * Built on the first getFirmwareType call and reused afterwards, so it reflects field 0 as it
	 * was at that first call, not any later value.
	 */
	FirmwareType _fwt = null;

	public FirmwareTypeResponse()
	{
		super((byte)COMMAND.charAt(0),
				(byte)COMMAND.charAt(1),
				DestinationDevices.AITP,
				DestinationDevices.PC);
	}

	public FirmwareTypeResponse(ComTax2Message message)
	{
		super(message);
	}

	public FirmwareType getFirmwareType()
	{
		if (_fwt == null) _fwt = new FirmwareType((byte)_fields[0].value);
		return _fwt;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(
			int bodyType)
	{
		return new MessageField[]{
				new MessageField<>(FieldType.CT2Byte, 1, (byte)0)
		};
	}

	@Override
	public void fire(AitpManager aitpManager) {
		aitpManager.OnFirmwareTypeResponseReceived.fire(aitpManager, this);
	}

	@Override
	public boolean shouldFire(AitpManager aitpManager) {
		return (aitpManager.OnFirmwareTypeResponseReceived.getRegisteredListenersCount() > 0);
	}
}
