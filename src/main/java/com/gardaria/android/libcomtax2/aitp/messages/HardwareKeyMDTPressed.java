/*
 * Decodes the "KT" key press notification, whose body is one CT2Byte mask, into a query for each
 * of keys T1 to T5 held in bits 0 to 4, with bits 5 to 7 read by no query. fire delivers the
 * message to listeners on OnHardwareKeyMDTPressedReceived.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class HardwareKeyMDTPressed extends ComTax2Message implements IAitpMessage
{
	public static String COMMAND = "KT";

	/**
	 * A key is reported pressed when the byte ANDed with its mask equals the mask, so each mask
	 * has to stay a single bit.
	 */
	private static final short MDT_KEY_T1 = 0x01;
	private static final short MDT_KEY_T2 = 0x02;
	private static final short MDT_KEY_T3 = 0x04;
	private static final short MDT_KEY_T4 = 0x08;
	private static final short MDT_KEY_T5 = 0x10;

	public HardwareKeyMDTPressed()
	{
		super((byte)COMMAND.charAt(0),
				(byte)COMMAND.charAt(1),
				DestinationDevices.AITP,
				DestinationDevices.PC);
	}

	public HardwareKeyMDTPressed(ComTax2Message message)
	{
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(
			int bodyType)
	{
		return new MessageField[]
		{
				new MessageField<>(FieldType.CT2Byte, 1, (byte)0)
		};
	}

	/**
	 * For example, a mask of 0x11 sets bits 0 and 4, making this query and isT5KeyPressed true and
	 * T2 to T4 false.
	 */
	public boolean isT1KeyPressed()
	{
		return (((byte)_fields[0].value & MDT_KEY_T1) == MDT_KEY_T1);
	}

	public boolean isT2KeyPressed()
	{
		return (((byte)_fields[0].value & MDT_KEY_T2) == MDT_KEY_T2);
	}

	public boolean isT3KeyPressed()
	{
		return (((byte)_fields[0].value & MDT_KEY_T3) == MDT_KEY_T3);
	}

	public boolean isT4KeyPressed()
	{
		return (((byte)_fields[0].value & MDT_KEY_T4) == MDT_KEY_T4);
	}

	public boolean isT5KeyPressed()
	{
		return (((byte)_fields[0].value & MDT_KEY_T5) == MDT_KEY_T5);
	}

	@Override
	public void fire(AitpManager aitpManager) {
		aitpManager.OnHardwareKeyMDTPressedReceived.fire(aitpManager, this);
	}

	@Override
	public boolean shouldFire(AitpManager aitpManager) {
		return (aitpManager.OnHardwareKeyMDTPressedReceived.getRegisteredListenersCount() > 0);
	}
}
