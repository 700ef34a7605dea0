/*
 * Maps a generic CAN manager interface onto one ComTax6 channel. Each outgoing call builds a
 * sub-protocol body tagged with its command code and this channel's value, wraps it in a
 * ComTax6Message and hands it to MessageEnqueueAndWaitAck, whose result is returned to the caller.
 * Incoming messages are checked by command byte, and CAN receive messages are parsed into
 * CanReadings and passed to every registered handler. The body classes are inner classes, so they
 * read the channel through ChannelTypeGet of their enclosing instance.
 */
package com.gardaria.protocols.ComTax6;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanFilter;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Manager.CanDataGen;
import com.gardaria.can.Generic.Manager.CanGenericBaudEnum;
import com.gardaria.can.Generic.Manager.ICanGenericDataReceived;
import com.gardaria.can.Generic.Manager.ICanGenericHandler;
import com.gardaria.can.Generic.Manager.ICanGenericManager;
import com.gardaria.can.Generic.TimedRequest;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ComTax6ChannelCanGeneric extends ComTax6ChannelSubProtocol implements ICanGenericManager
{
	/**
	 * Command codes returned by each body's CMD(); code 4 is also compared with raw byte 7 of
	 * incoming messages.
	 */
	static final byte CMD_CANGEN_SEND_CAN_CFG=1;
	
	static final byte CMD_CANGEN_SEND_CAN_MSG_FILTER=2;
	static final byte CMD_CANGEN_SEND_CAN_MSG=3;
	static final byte CMD_CANGEN_RECEIVE_CAN_MSGS=4;
	static final byte CMD_CANGEN_SEND_FILTER_CLEAR=5;
	
	
	/**
	 * Copy-on-write, so dispatch loops over a snapshot and handlers can add or remove themselves
	 * while being notified without a ConcurrentModificationException.
	 */
	private List<ICanGenericHandler> _evList=new CopyOnWriteArrayList<ICanGenericHandler>();
	
	ComTax6ChannelEnum _ch;
	
	public ComTax6ChannelCanGeneric(ComTax6ChannelEnum ch){_ch=ch;}
	
	private void CanGenericHReceivedFire(Object sender,ICanGenericDataReceived ill)
	{
		// A failing handler does not stop the others from being notified
		for (ICanGenericHandler il:_evList ){
			try{
				il.OnCanDataReceived(sender, ill);
			}catch(Exception err){
				err.printStackTrace();
			}
		}
	}
	
	@Override
	public void CanGenericHandlerAdd(ICanGenericHandler hr)
	{
		_evList.add(hr);
	}

	@Override
	public void  CanGenericHandlerRemove(ICanGenericHandler hr)
	{
		_evList.remove(hr);
	}
	
	@Override
	public ComTax6ChannelEnum ChannelTypeGet(){return _ch;}
	
	@Override
	public void OnMessageReceived(ComTax6MessageBase ms)
	{
		// Raw byte 7 holds the command code, so any message other than a CAN receive is ignored
		// here.
		if (ms._rawData[7] != CMD_CANGEN_RECEIVE_CAN_MSGS) {return;}
		CanGenericHReceivedFire(this,new CanGenericDataReceived(ms._rawData));
	}
	
	@Override
	public SendDataResult SendSetup(CanGenericBaudEnum cb, boolean enable)
	{
		// The enable flag is sent as a single byte, 1 or 0, right after the baud value.
		return MessageEnqueueAndWaitAck(new ComTax6Message(new CanGenericSetup(cb.Value(),(enable)?((byte)1):((byte)0))));
	}
	
	@Override
	public <T extends CanData> SendDataResult SendTimedRequest(boolean enable, TimedRequest<T>... timedR) { return null;}
	
	@Override
	public <T extends CanData> SendDataResult SendCanMessage(T... canData)
	{
		return MessageEnqueueAndWaitAck(new ComTax6Message(new CanMessage(canData)));
	}
	
	
	@Override
	public <T extends CanFilter> SendDataResult SendFilters(T... filters)
	{
		return MessageEnqueueAndWaitAck(new ComTax6Message(new CanGenericFilters(filters)));
	}
	
	@Override
	public SendDataResult SendFiltersClear()
	{
		return MessageEnqueueAndWaitAck(new ComTax6Message(new FiltersClear()));
	}
	
	public class CanGenericSetup extends ComTax6BodySubProtocol
	{
		public CanGenericSetup(byte canBaud,byte enable) 
		{
			SetupArray(4,(byte)0,true,ChannelTypeGet().Value());
			_rawData[GetSubBodyIndex(0)]=canBaud;
			_rawData[GetSubBodyIndex(1)]=enable;	 
		}
		
		public CanGenericSetup(byte[] rRaw){super( rRaw);}

		@Override
		public byte CMD(){return CMD_CANGEN_SEND_CAN_CFG;}

	}
	
	
	public class CanGenericFilters extends ComTax6BodySubProtocol
	{
		public CanGenericFilters(CanFilter[] filters) 
		{
			// The array is sized for 10 bytes per filter, but the stride written into the header
			// and used for copying is taken from the first filter's raw data when
			// Utilities.ArrayHasValue accepts index 0. With no filters, the count byte is 0 and
			// the stride stays 10.
			int intFilters=10;
			
			SetupArray(4+filters.length*intFilters,(byte)0,true,ChannelTypeGet().Value());
			_rawData[GetSubBodyIndex(0)]=(byte)(filters.length);
			
			if (Utilities.ArrayHasValue(filters,0)) {intFilters=filters[0].RawFilterData().length;}
			
			_rawData[GetSubBodyIndex(1)]=(byte)(intFilters);
			
			for (int k=0;k<filters.length;k++)
			{
				// Filter k is copied to sub-body index 2 + k*stride, so with a stride of 10 the
				// third filter starts at index 22.
				Utilities.ArrayCopy(filters[k].RawFilterData(), 0, _rawData, GetSubBodyIndex(2)+ (k*intFilters), intFilters);
			}
			
		}
		
		public CanGenericFilters(byte[] rRaw){super( rRaw);}

		@Override
		public byte CMD(){return CMD_CANGEN_SEND_CAN_MSG_FILTER;}

	}
	
	
	public class CanMessage extends ComTax6BodySubProtocol
	{
		public<T extends CanData> CanMessage(T... canData)
		{
			
			// The 5 per message covers one length/flag byte and four id bytes. For example, two
			// messages carrying 8 and 3 data bytes give 5 + 10 + 11 = 26, and the length field
			// written below is 26 - 5 = 21.
			int maxLen=5+canData.length*5;
			for (int k=0;k<canData.length;k++)
			{
				if (canData[k]!=null)
				{
					if (canData[k].Data()!=null)
					{
						maxLen+=canData[k].Data().length;
					}
				}
			}
			
			
			SetupArray(maxLen,(byte)0,true,ChannelTypeGet().Value());
			int subIndex=0;
			
			// Sub-body byte 0 holds the message count; bytes 1-2 hold the per-message byte total,
			// so the entries start at index 3.
			_rawData[GetSubBodyIndex(subIndex++)]=Utilities.ToUnsigned(Utilities.ToUnsigned(canData.length));
			SerializeData.UshortSer(maxLen-5, _rawData, GetSubBodyIndex(1));
			subIndex=3;
			
			for (int k=0;k<canData.length;k++)
			{
				//DataLen;Standard;Id
				if (null!=canData[k])
				{
					_rawData[GetSubBodyIndex(subIndex)]=(canData[k].Data()==null ? ((byte)0x0) :   ((byte)canData[k].Data().length));
										
					// Bit 7 of the length byte marks an extended identifier; the low bits carry
					// the data length.
					if (canData[k].IsExtended()) {_rawData[GetSubBodyIndex(subIndex)]|=(byte)0x80;}
					
					subIndex++;
					
					Utilities.ArrayCopy(canData[k].Id(), 0, _rawData, GetSubBodyIndex(subIndex), 4);
					subIndex+=4;
				
					if (canData[k].Data()!=null)
					{
						Utilities.ArrayCopy(canData[k].Data(), 0, _rawData, GetSubBodyIndex(subIndex), canData[k].Data().length);
						subIndex+=canData[k].Data().length;
					}
				}//if
				else
				{
					// A null entry still takes its five header bytes, which stay zero, so it
					// decodes as a standard frame with id 0 and no data.
					subIndex+=5;
				}
				
			}//for
			
		}//CanMessage
		
		public CanMessage(byte[] rRaw){super( rRaw);}

		@Override
		public byte CMD(){return CMD_CANGEN_SEND_CAN_MSG;}
		
		
	}
	
	
	
	public class FiltersClear extends ComTax6BodySubProtocol
	{
		public FiltersClear()
		{
			
			SetupArray(2,(byte)0,true,ChannelTypeGet().Value());
			
		}
		
		public FiltersClear(byte[] rRaw){super( rRaw);}

		@Override
		public byte CMD(){return CMD_CANGEN_SEND_FILTER_CLEAR;}
	}
	
	
	
	
	public class CanGenericDataReceived extends ComTax6BodySubProtocol implements ICanGenericDataReceived 
	{
		CanReadings _data;
		
		@Override
		public CanReadings CanReadings() {return _data;}
		
		
		public CanGenericDataReceived(byte[] rRaw)
		{
			super( rRaw);
			Init();
		}
		
		public void Init()
		{
			// The count byte sets the number of readings. The 2-byte length is read but not used,
			// and the entries start after it at index 3.
			_data=new CanReadings(Utilities.Unsigned2Int(_rawData[GetSubBodyIndex(0)]));
			SerializeData.UshortDeSer(_rawData, GetSubBodyIndex(1));
			int rawIndex=GetSubBodyIndex(3);
			
			for (int k=0;k<_data.Readings().length;k++)
			{
				CanDataGen elem=new CanDataGen();
				// CanDataGen.Init returns the number of bytes it consumed, which moves the cursor
				// on to the next entry.
				rawIndex+=elem.Init(_rawData, rawIndex);
				_data.Readings()[k]=elem;
			}//for
			
		}
		
		@Override
		public byte CMD(){return CMD_CANGEN_RECEIVE_CAN_MSGS;}
	}
	
	
}
