/*
 * Decodes the "KX" key press notification, a single CT2UInt16 mask whose bits 0 to 8 stand for
 * keys F1 to F9, into one boolean query per key. bodyToString builds a text view of the body from
 * those same queries, and fire hands the message to listeners on OnHardwareKeyXOPressedReceived.
 * Bits 9 to 15 are read by no query.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class HardwareKeyXOPressed extends ComTax2Message implements IAitpMessage
{
	public static String COMMAND = "KX";

	/**
	 * Each constant is one bit, doubling from F1 at 0x0001 up to F9 at 0x0100, so F9 is the only
	 * key held in the upper byte.
	 */
	private static final short XONE_KEY_F1 = 0x0001;
	private static final short XONE_KEY_F2 = 0x0002;
	private static final short XONE_KEY_F3 = 0x0004;
	private static final short XONE_KEY_F4 = 0x0008;
	private static final short XONE_KEY_F5 = 0x0010;
	private static final short XONE_KEY_F6 = 0x0020;
	private static final short XONE_KEY_F7 = 0x0040;
	private static final short XONE_KEY_F8 = 0x0080;
	private static final short XONE_KEY_F9 = 0x0100;
	
	public HardwareKeyXOPressed()
	{
		super((byte)COMMAND.charAt(0),
				(byte)COMMAND.charAt(1),
				DestinationDevices.AITP,
				DestinationDevices.PC);
	}

	public HardwareKeyXOPressed(ComTax2Message message)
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
	 * Each of the nine keys becomes a four-character token, bracketed when pressed and padded with
	 * spaces when not, and the tokens are joined by single spaces in F1 to F9 order. For example,
	 * a mask of 0x0101 gives "[F1]" first and "[F9]" last, with the seven keys between shown as "
	 * F2 " to " F8 ".
	 */
	@Override
	public String bodyToString() {
		return String.format("%1$s %2$s %3$s %4$s %5$s %6$s %7$s %8$s %9$s", this.isF1KeyPressed()?"[F1]":" F1 ",
															   this.isF2KeyPressed()?"[F2]":" F2 ",
															   this.isF3KeyPressed()?"[F3]":" F3 ",
															   this.isF4KeyPressed()?"[F4]":" F4 ",
                                                               this.isF5KeyPressed()?"[F5]":" F5 ",
				                                               this.isF6KeyPressed()?"[F6]":" F6 ",
				                                               this.isF7KeyPressed()?"[F7]":" F7 ",
				                                               this.isF8KeyPressed()?"[F8]":" F8 ",
				                                               this.isF9KeyPressed()?"[F9]":" F9 ");
	}

	/**
	 * A key counts as pressed when the field ANDed with its mask equals the mask; for a value of
	 * 0x0003 this query and isF2KeyPressed are true.
	 */
	public boolean isF1KeyPressed()
	{
		return (((int)_fields[0].value & XONE_KEY_F1) == XONE_KEY_F1);
	}

	public boolean isF2KeyPressed()
	{
		return (((int)_fields[0].value & XONE_KEY_F2) == XONE_KEY_F2);
	}

	public boolean isF3KeyPressed()
	{
		return (((int)_fields[0].value & XONE_KEY_F3) == XONE_KEY_F3);
	}

	public boolean isF4KeyPressed()
	{
		return (((int)_fields[0].value & XONE_KEY_F4) == XONE_KEY_F4);
	}

	public boolean isF5KeyPressed()
	{
		return (((int)_fields[0].value & XONE_KEY_F5) == XONE_KEY_F5);
	}

	public boolean isF6KeyPressed()
	{
		return (((int)_fields[0].value & XONE_KEY_F6) == XONE_KEY_F6);
	}

	public boolean isF7KeyPressed()
	{
		return (((int)_fields[0].value & XONE_KEY_F7) == XONE_KEY_F7);
	}
	
	public boolean isF8KeyPressed()
	{
		return (((int)_fields[0].value & XONE_KEY_F8) == XONE_KEY_F8);
	}

	public boolean isF9KeyPressed()
	{
		return (((int)_fields[0].value & XONE_KEY_F9) == XONE_KEY_F9);
	}

	@Override
	public void fire(AitpManager aitpManager) {
		aitpManager.OnHardwareKeyXOPressedReceived.fire(aitpManager, this);
	}

	@Override
	public boolean shouldFire(AitpManager aitpManager) {
		return (aitpManager.OnHardwareKeyXOPressedReceived.getRegisteredListenersCount() > 0);
	}
}
