/*
 * Decodes the "KE" key press notification, whose body is one CT2UInt16 mask with one bit per key,
 * into one boolean query per key. Keys OP and K1 to K4 sit in bits 0 to 4 of the low byte, while
 * CANC, ENTER, DOWN and UP sit in bits 8 to 11, and bits 5 to 7 and 12 to 15 are read by no query.
 * fire delivers the message to listeners on OnHardwareKeyFOPressedReceived.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class HardwareKeyFOPressed extends ComTax2Message implements IAitpMessage
{
	public static String COMMAND = "KE";

	/**
	 * Single-bit masks: a key counts as pressed when ANDing the field with its mask gives the mask
	 * back, so one message can report several keys at once.
	 */
	private static final short FORCEONE_KEY_OP    = 0x0001;
	private static final short FORCEONE_KEY_K1    = 0x0002;
	private static final short FORCEONE_KEY_K2    = 0x0004;
	private static final short FORCEONE_KEY_K3    = 0x0008;
	private static final short FORCEONE_KEY_K4    = 0x0010;
	private static final short FORCEONE_KEY_CANC  = 0x0100;
	private static final short FORCEONE_KEY_ENTER = 0x0200;
	private static final short FORCEONE_KEY_DOWN  = 0x0400;
	private static final short FORCEONE_KEY_UP    = 0x0800;

	public HardwareKeyFOPressed()
	{
		super((byte)COMMAND.charAt(0),
				(byte)COMMAND.charAt(1),
				DestinationDevices.AITP,
				DestinationDevices.PC);
	}

	public HardwareKeyFOPressed(ComTax2Message message)
	{
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(
			int bodyType)
	{
		return new MessageField[]
		{
				new MessageField<>(FieldType.CT2UInt16, 2, (short)0)
		};
	}

	/**
	 * For example, a field value of 0x0201 sets bits 0 and 9, so this query and isEnterKeyPressed
	 * return true while every other query returns false.
	 */
	public boolean isOPKeyPressed()
	{
		return (((int)_fields[0].value & FORCEONE_KEY_OP) == FORCEONE_KEY_OP);
	}

	public boolean isK1KeyPressed()
	{
		return (((int)_fields[0].value & FORCEONE_KEY_K1) == FORCEONE_KEY_K1);
	}

	public boolean isK2KeyPressed()
	{
		return (((int)_fields[0].value & FORCEONE_KEY_K2) == FORCEONE_KEY_K2);
	}

	public boolean isK3KeyPressed()
	{
		return (((int)_fields[0].value & FORCEONE_KEY_K3) == FORCEONE_KEY_K3);
	}

	public boolean isK4KeyPressed()
	{
		return (((int)_fields[0].value & FORCEONE_KEY_K4) == FORCEONE_KEY_K4);
	}

	public boolean isEnterKeyPressed()
	{
		return (((int)_fields[0].value & FORCEONE_KEY_ENTER) == FORCEONE_KEY_ENTER);
	}

	public boolean isCancKeyPressed()
	{
		return (((int)_fields[0].value & FORCEONE_KEY_CANC) == FORCEONE_KEY_CANC);
	}

	public boolean isUpKeyPressed()
	{
		return (((int)_fields[0].value & FORCEONE_KEY_UP) == FORCEONE_KEY_UP);
	}

	public boolean isDownKeyPressed()
	{
		return (((int)_fields[0].value & FORCEONE_KEY_DOWN) == FORCEONE_KEY_DOWN);
	}

	@Override
	public void fire(AitpManager aitpManager) {
		aitpManager.OnHardwareKeyFOPressedReceived.fire(aitpManager, this);
	}

	@Override
	public boolean shouldFire(AitpManager aitpManager) {
		return (aitpManager.OnHardwareKeyFOPressedReceived.getRegisteredListenersCount() > 0);
	}
}
