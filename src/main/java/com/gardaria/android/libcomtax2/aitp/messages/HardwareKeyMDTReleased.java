/*
 * Decodes the "KR" notification, which uses the same one-byte mask and the same T1 to T5 layout in
 * bits 0 to 4 as the "KT" press message, with bits 5 to 7 read by no query. The queries keep the
 * isTnKeyPressed names but read this message's own mask, and fire delivers it to listeners on
 * OnHardwareKeyMDTReleasedReceived.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class HardwareKeyMDTReleased extends ComTax2Message implements IAitpMessage
{
	public static String COMMAND = "KR";

	/**
	 * These hold the same values as the masks in the press message, so a change to the bit layout
	 * has to be made in both classes to keep them in step.
	 */
	private static final short MDT_KEY_T1 = 0x01;
	private static final short MDT_KEY_T2 = 0x02;
	private static final short MDT_KEY_T3 = 0x04;
	private static final short MDT_KEY_T4 = 0x08;
	private static final short MDT_KEY_T5 = 0x10;

	public HardwareKeyMDTReleased()
	{
		super((byte)COMMAND.charAt(0),
				(byte)COMMAND.charAt(1),
				DestinationDevices.AITP,
				DestinationDevices.PC);
	}

	public HardwareKeyMDTReleased(ComTax2Message message)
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
	 * For example, a mask of 0x04 sets only bit 2, so isT3KeyPressed is the only query that
	 * returns true.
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
		aitpManager.OnHardwareKeyMDTReleasedReceived.fire(aitpManager, this);
	}

	@Override
	public boolean shouldFire(AitpManager aitpManager) {
		return (aitpManager.OnHardwareKeyMDTReleasedReceived.getRegisteredListenersCount() > 0);
	}
}
