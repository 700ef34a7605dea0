/*
 * Decodes the AITP-to-PC UB reply into a variable number of 16-bit flag words and exposes the
 * first three as flag containers. getMessageBodyDefinition sizes the field list from the body
 * length. Each getFlags method checks that its field exists, then builds its container from that
 * word and caches it. shouldFire and fire deliver the message to
 * OnControlSignalsStatusResponseReceived listeners only when some are registered.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.ControlSignalFlagContainer1;
import com.gardaria.android.libcomtax2.aitp.objects.ControlSignalFlagContainer2;
import com.gardaria.android.libcomtax2.aitp.objects.ControlSignalFlagContainer3;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class ControlSignalsStatusResponse extends ComTax2Message implements IAitpMessage
{
	public static String COMMAND = "UB";

	public ControlSignalsStatusResponse()
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
	}
	
	public ControlSignalsStatusResponse(ComTax2Message msg) { super(msg); }

	/**
	 * Access FlagContainer1 or returns null if no flags were sent
	 */
	ControlSignalFlagContainer1 _fc1;
	/**
	 * Returns null when the body held no full 2-byte word. Otherwise the container is built on the
	 * first call and reused, so later changes to the field are not seen.
	 */
	public ControlSignalFlagContainer1 getFlags1()
	{
		if(_fields.length < 1)
			return null; // Not available
		
		if(_fc1 == null)
		{
			_fc1 = new ControlSignalFlagContainer1();
			// shortValue keeps the low 16 bits, so a reading of 0xFFFF becomes -1 with the same
			// bit pattern.
			_fc1.MaskSet(((Integer)_fields[0].value).shortValue());
		}
		
		return _fc1;
	}
	
	/**
	 * Access FlagContainer2 or returns null if no flags were sent
	 */
	ControlSignalFlagContainer2 _fc2;
	/**
	 * Follows the same pattern as getFlags1 for the second word, so a body shorter than 4 bytes
	 * yields null.
	 */
	public ControlSignalFlagContainer2 getFlags2()
	{
		if(_fields.length < 2)
			return null; // Not available
		
		if(_fc2 == null)
		{
			_fc2 = new ControlSignalFlagContainer2();
			_fc2.MaskSet(((Integer)_fields[1].value).shortValue());
		}
		
		return _fc2;
	}
	
	/**
	 * Access FlagContainer3 or returns null if no flags were sent
	 */
	ControlSignalFlagContainer3 _fc3;
	/**
	 * Third word; a body shorter than 6 bytes yields null.
	 */
	public ControlSignalFlagContainer3 getFlags3()
	{
		if(_fields.length < 3)
			return null; // Not available
		
		if(_fc3 == null)
		{
			_fc3 = new ControlSignalFlagContainer3();
			_fc3.MaskSet(((Integer)_fields[2].value).shortValue());
		}
		
		return _fc3;
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLength)
	{
		// There is one field per whole word: a 6-byte body gives three fields, and a 5-byte body
		// gives two, leaving its last byte out.
		MessageField defs[] = new MessageField[bodyLength / 2];
		for(int i=0;i<defs.length;++i)
			defs[i] = new MessageField<Integer>(FieldType.CT2UInt16, 2, 0);
		
		return defs;
	}
	
	@Override
	public boolean shouldFire(AitpManager manager)
	{
		return manager.OnControlSignalsStatusResponseReceived.getRegisteredListenersCount() > 0;
	}
	
	@Override
	public void fire(AitpManager manager)
	{
		manager.OnControlSignalsStatusResponseReceived.fire(manager, this);
	}
}
