/*
 * Represents the "H0" hardware information reply, whose body is one CT2ByteArray field that
 * getHardwareInfo wraps in a HardwareInfo object. fire passes the message to listeners on
 * OnHardwareInfoResponseReceived, and shouldFire is true only when that event has at least one
 * registered listener.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.HardwareInfo;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class HardwareInfoResponse extends ComTax2Message implements IAitpMessage
{
	public static String COMMAND = "H0";

	/**
	 * Created from field 0 on the first getHardwareInfo call and then kept, so later changes to
	 * the field are not seen through getHardwareInfo.
	 */
	private HardwareInfo _hardwareInfo = null;

	public HardwareInfoResponse()
	{
		super((byte)COMMAND.charAt(0),
				(byte)COMMAND.charAt(1),
				DestinationDevices.AITP,
				DestinationDevices.PC);
	}

	public HardwareInfoResponse(ComTax2Message message)
	{
		super(message);
	}

	public HardwareInfo getHardwareInfo()
	{
		if (_hardwareInfo == null) _hardwareInfo = new HardwareInfo((byte[])_fields[0].value);
		return _hardwareInfo;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(
			int bodyType)
	{
		return new MessageField[]
		{
				new MessageField<>(FieldType.CT2ByteArray, 0, new byte[]{})
		};
	}

	@Override
	public void fire(AitpManager aitpManager) {
		aitpManager.OnHardwareInfoResponseReceived.fire(aitpManager, this);
	}

	@Override
	public boolean shouldFire(AitpManager aitpManager) {
		return (aitpManager.OnHardwareInfoResponseReceived.getRegisteredListenersCount() > 0);
	}
}
