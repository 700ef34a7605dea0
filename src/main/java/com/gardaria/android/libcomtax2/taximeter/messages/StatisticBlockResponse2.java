/*
 * Parses the "BB" response by hand instead of through declared fields: a five-byte header
 * (version, block index, flags, money count, other count) followed by 6-byte entries, each a
 * 2-byte short then a 4-byte int. The parse runs once, on the first getStatisticBlock call, and
 * its result is cached.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.StatisticBlockData;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.FlagContainerByte;
import com.gardaria.protocols.Utils.Utilities;

public class StatisticBlockResponse2 extends ComTax2Message implements ITaximeterMessage
{
	public static final String COMMAND = "BB";
	
	public StatisticBlockResponse2 ()
	{
		super (
			(byte)COMMAND.charAt (0),
			(byte)COMMAND.charAt (1),
			DestinationDevices.TAX,
			DestinationDevices.PC
		);
	}

	public StatisticBlockResponse2 (ComTax2Message instance)
	{
		super(instance);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int pAdditionalParameter)
	{
		return new MessageField[0];
	}	
	
	private StatisticBlockData _data;
	
	public StatisticBlockData getStatisticBlock ()
	{
		if (_data == null)
		{
			_data = new StatisticBlockData ();
			
			_data.Version = bodyByte(0);
			_data.BlockIndex = bodyByte(1);
			_data.Flags = new FlagContainerByte (bodyByte(2));
			
			// Number of whole 6-byte entries after the header; a body under 5 bytes gives 0, since
			// integer division truncates toward zero and max clamps negatives. A 30-byte body
			// gives (30 - 5) / 6 = 4.
			int available = Math.max(0, (_body.length - 5) / 6);
			// Header counts are read unsigned and capped by what the body holds: with 4 entries
			// available and counts 3 and 5, money gets 3 and other gets min(5, 4 - 3) = 1.
			int moneyCount = Math.min(Utilities.Unsigned2Int(bodyByte(3)), available);
			int otherCount = Math.min(Utilities.Unsigned2Int(bodyByte(4)), available - moneyCount);
			
			_data.MoneyMemories = new StatisticBlockData.MemoryElement[moneyCount];
			_data.OtherMemories = new StatisticBlockData.MemoryElement[otherCount];
			
			int bodyPos = 5;
			
			for (int i = 0; i < _data.MoneyMemories.length; ++i)
			{
				_data.MoneyMemories[i] = _data.new MemoryElement(SerializeData.ShortDeSer(_body, bodyPos), SerializeData.IntDeSer(_body, bodyPos + 2));
				bodyPos += 6;
			}
			
			// Other entries start right after the money entries because bodyPos carries on from
			// the first loop.
			for (int i = 0; i < _data.OtherMemories.length; ++i)
			{
				_data.OtherMemories[i] = _data.new MemoryElement(SerializeData.ShortDeSer(_body, bodyPos), SerializeData.IntDeSer(_body, bodyPos + 2));
				bodyPos += 6;
			}
		}
		
		return _data;
	}

	private byte bodyByte (int pIndex)
	{
		// Missing header bytes read as 0, so a short body yields empty arrays rather than an index
		// error.
		return pIndex < _body.length ? _body[pIndex] : 0;
	}

	@Override
	public void fire(TaximeterManager pTaximeterManager)
	{
		pTaximeterManager.OnStatisticBlockResponse2Received.fire (pTaximeterManager, this);
	}

	@Override
	public boolean shouldFire(TaximeterManager pTaximeterManager)
	{
		return pTaximeterManager.OnStatisticBlockResponse2Received.getRegisteredListenersCount() > 0;
	}	
}
