/*
 * Represents the "IR" status reply, which shares its command code with IOStatusRequest but lists
 * AITP before PC. Its body holds two CT2Byte masks, field 0 for eight inputs and field 1 for eight
 * outputs. The per-line getters each test one bit, and the two mask getters return the raw bytes.
 * fire passes the message to listeners on OnIOStatusResponseReceived.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class IOStatusResponse extends ComTax2Message implements IAitpMessage
{
	public static String COMMAND = "IR";

	public IOStatusResponse()
	{
		super((byte)COMMAND.charAt(0),
				(byte)COMMAND.charAt(1),
				DestinationDevices.AITP,
				DestinationDevices.PC);
	}

	public IOStatusResponse(ComTax2Message message)
	{
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(
			int bodyType)
	{
		return new MessageField[]
		{
				new MessageField<>(FieldType.CT2Byte, 1, (byte)0),
				new MessageField<>(FieldType.CT2Byte, 1, (byte)0)
		};
	}

	/**
	 * Input n maps to bit n-1 of field 0; for a mask of 0x81, inputs 1 and 8 read true and inputs
	 * 2 to 7 read false.
	 */
	public boolean getStatusInput1()
	{
		return (((byte)_fields[0].value & 0x01) == 0x01);
	}

	public boolean getStatusInput2()
	{
		return (((byte)_fields[0].value & 0x02) == 0x02);
	}

	public boolean getStatusInput3()
	{
		return (((byte)_fields[0].value & 0x04) == 0x04);
	}

	public boolean getStatusInput4()
	{
		return (((byte)_fields[0].value & 0x08) == 0x08);
	}

	public boolean getStatusInput5()
	{
		return (((byte)_fields[0].value & 0x10) == 0x10);
	}

	public boolean getStatusInput6()
	{
		return (((byte)_fields[0].value & 0x20) == 0x20);
	}

	public boolean getStatusInput7()
	{
		return (((byte)_fields[0].value & 0x40) == 0x40);
	}

	public boolean getStatusInput8()
	{
		// The byte is sign-extended when widened for the AND, but masking with 0x80 keeps only bit
		// 7, so a set top bit still yields 0x80 and true.
		return (((byte)_fields[0].value & 0x80) == 0x80);
	}

	/**
	 * Outputs follow the same order on field 1, with output n at bit n-1.
	 */
	public boolean getStatusOutput1()
	{
		return (((byte)_fields[1].value & 0x01) == 0x01);
	}

	public boolean getStatusOutput2()
	{
		return (((byte)_fields[1].value & 0x02) == 0x02);
	}

	public boolean getStatusOutput3()
	{
		return (((byte)_fields[1].value & 0x04) == 0x04);
	}

	public boolean getStatusOutput4()
	{
		return (((byte)_fields[1].value & 0x08) == 0x08);
	}

	public boolean getStatusOutput5()
	{
		return (((byte)_fields[1].value & 0x10) == 0x10);
	}

	public boolean getStatusOutput6()
	{
		return (((byte)_fields[1].value & 0x20) == 0x20);
	}

	public boolean getStatusOutput7()
	{
		return (((byte)_fields[1].value & 0x40) == 0x40);
	}

	public boolean getStatusOutput8()
	{
		return (((byte)_fields[1].value & 0x80) == 0x80);
	}

	public byte getInputStatusMask()
	{
		// Returned as a signed Java byte, so a mask with bit 7 set reads as negative, for example
		// 0x81 as -127; callers needing 0 to 255 must AND it with 0xFF.
		return (byte)_fields[0].value;
	}

	public byte getOutputStatusMask()
	{
		return (byte)_fields[1].value;
	}

	@Override
	public void fire(AitpManager aitpManager) {
		aitpManager.OnIOStatusResponseReceived.fire(aitpManager, this);
	}

	@Override
	public boolean shouldFire(AitpManager aitpManager) {
		return (aitpManager.OnIOStatusResponseReceived.getRegisteredListenersCount() > 0);
	}
}
