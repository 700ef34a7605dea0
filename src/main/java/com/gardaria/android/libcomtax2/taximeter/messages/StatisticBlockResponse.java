/*
 * Declares the "BH" response body as 45 unsigned 32-bit values, 180 bytes in all, and on the first
 * getShiftInfo call turns them into a ShiftInfo that is kept for later calls. The message
 * dispatches itself to the manager's OnStatisticBlockResponseReceived event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.ShiftInfo;

public class StatisticBlockResponse extends ComTax2Message implements ITaximeterMessage
{
	public static final String COMMAND = "BH";
	
	public StatisticBlockResponse ()
	{
		super (
			(byte)COMMAND.charAt (0),
			(byte)COMMAND.charAt (1),
			DestinationDevices.TAX,
			DestinationDevices.PC
		);
	}

	public StatisticBlockResponse (ComTax2Message instance)
	{
		super(instance);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int pAdditionalParameter)
	{
		final int N = 45;
		
		MessageField[] fields = new MessageField[N];
		
		for (int i = 0; i < N; i ++)
		{
			// Values are held as Long because an unsigned 32-bit number can exceed the int range;
			// 4294967295 fits a long but not an int.
			fields[i] = new MessageField<Long>(4, FieldType.CT2UInt32, (long)0);
		}
		
		return fields;
	}	
	
	private ShiftInfo _shift;
	
	public ShiftInfo getShiftInfo ()
	{
		// Built once from the field values, so later changes to _fields are not reflected in the
		// cached object.
		if (_shift == null)
		{
			_shift = ShiftInfo.fromStatisticBlockResponse (_fields);
		}
		
		return _shift;
	}

	@Override
	public void fire(TaximeterManager pTaximeterManager)
	{
		pTaximeterManager.OnStatisticBlockResponseReceived.fire (pTaximeterManager, this);
	}

	@Override
	public boolean shouldFire(TaximeterManager pTaximeterManager)
	{
		// True only when at least one listener is registered on that event.
		return pTaximeterManager.OnStatisticBlockResponseReceived.getRegisteredListenersCount() > 0;
	}	
}
