/*
 * Binds an OBD2Manager to a ComTax6ChannelOBD2 and passes requests straight to the channel.
 * Answers come back through OnOBD2DataReceived, which turns each reading into a result, collects
 * them in one OBD2Readings and fires it to the registered handlers. The constructor registers this
 * object with the channel, and Dispose removes it and closes the channel.
 */
package com.gardaria.can.Elm327Parser.OBD2Manager;

import com.gardaria.can.Elm327Parser.Elm327MessageResult;
import com.gardaria.can.Elm327Parser.Elm327MessageResultBinary;
import com.gardaria.can.Elm327Parser.Elm327MessageResultParsedGeneric;
import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Elm327Parser.OBDData.PIDMap;
import com.gardaria.protocols.ComTax6.ComTax6ChannelOBD2;
import com.gardaria.protocols.ComTax6.OBD2.OBD2Reading;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

class	OBD2ManagerCT6 extends	OBD2Manager implements	ComTax6ChannelOBD2.IChannelOBD2Handler
{
	ComTax6ChannelOBD2	_obd2Ch;
	
	public	OBD2ManagerCT6(ComTax6ChannelOBD2 obd)
	{
		this._obd2Ch=obd;
		obd.ChannelOBD2HandlerAdd(this);
	}

	@Override
	public void Dispose()
	{
		this._obd2Ch.ChannelOBD2HandlerRemove(this);
		this._obd2Ch.ChannelClose();
	}

	@Override
	public void OBD2RequestListSet(OBD2ManagerRequestList list)
	{
		this._obd2Ch.OBD2ListRequest(list);
	}

	@Override
	public void OBD2RequestSingle(byte[] data, byte flags)
	{
		this._obd2Ch.OBD2ImmediateRequest(data,flags);
	}

	@Override
	public void OnOBD2DataReceived(Object sender, ComTax6ChannelOBD2.OBD2RequestAnswer ev)
	{
		OBD2Readings rd=new OBD2Readings();
		
		// These carry over between readings. A reading whose mode and PID cannot be parsed is
		// added with the previous reading's values, or with 0 if it is the first.
		byte	mode=0;
		byte	pid=0;

		for(int i=0;i<ev.Readings().length;i++)
		{
			OBD2Reading ra=ev.Readings()[i];
			String[]	ll=null;
			
			// Single-line binary answers become typed results. A mode 1 answer whose PID is in
			// PIDMap gets its specific result class, and any other gets a plain binary result.
			if(ra.Flags().Binary() && ra.Lines()==1)
			{
				Elm327MessageResultBinary res;
				
				if(ra.RawData().length>=2 && ra.RawData()[0]==(byte)0x41)	//0x41 is the answer to mode 01, followed by the PID
				{
					// Masking clears bit 0x40, so 0x41 yields mode 1.
					mode=(byte)(ra.RawData()[0]&0x3F);
					pid=ra.RawData()[1];
					
					PIDEnum	pide;
					
					pide=PIDEnum.Value(pid);
					if(mode==1 && pide!=null && PIDMap.PidClass().containsKey(pide))
						res=PIDMap.ResultClass(pide);
					else
						res=new Elm327MessageResultBinary();
				}
				else
					res=new Elm327MessageResultBinary();
				
				ll=new String[]{SerializeData.ToHexString(ra.RawData())};

				res._answerStrings=ll;
				res._answerBytes=new byte[][]{ra.RawData()};
				res._messageResult=ra.Flags().SendDataResult();

				res._messageType=Elm327MessageResult.MessageTypeEnum.OBD;

				// Only parsed results with an OK status are loaded, after skipping the first four
				// characters. A load failure marks the result DEVICE_ERROR.
				if(res instanceof Elm327MessageResultParsedGeneric && res._messageResult==SendDataResult.OK)
				{
					if(res._answerStrings!=null && res._answerStrings[0]!=null && res._answerStrings[0].length()>4)
					{
						try
						{
							((Elm327MessageResultParsedGeneric)res).ObdDataAbstractGet().Load(res._answerStrings[0].substring(4));
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							
							res._messageResult=SendDataResult.DEVICE_ERROR;
						}
					}
				}
				
				rd.Add(mode,pid,res);
			}
			else
			{
				if(ra.Flags().Binary())
				{
					ll=new String[ra.Lines()];

					if(ll.length>0)
					{
						// The data is split into equal chunks, one per line, and any remainder
						// from uneven division is dropped.
						int	lineLength=ra.RawData().length/ll.length;
						
						for(int j=0;j<ll.length;j++)
						{
							ll[j]=SerializeData.ToHexString(ra.RawData(),lineLength*j,lineLength);
						}
					}
				}
				else
					ll=Utilities.StringSplit(SerializeData.ToString(ra.RawData()),new char[]{'\r'});
				
				// Reads the mode from the first two hex characters of the first line and the PID
				// from the next two. If the second line starts with "0:", both are read after that
				// prefix instead.
				if(ll!=null && ll.length>0 && ll[0]!=null && ll[0].length()>4)
				{
					pid=SerializeData.HexChars2Byte(ll[0].toCharArray(),2);
					mode=(byte)(SerializeData.HexChars2Byte(ll[0].toCharArray(),0)&0x3F);
				}
				else if(ll!=null && ll.length>1 && ll[1]!=null && ll[1].length()>=6 && ll[1].startsWith("0:"))
				{
					pid=SerializeData.HexChars2Byte(ll[1].toCharArray(),4);
					mode=(byte)(SerializeData.HexChars2Byte(ll[1].toCharArray(),2)&0x3F);
				}
				
				rd.Add(mode,pid,ll,ra.Flags().SendDataResult());
			}
		}
		
		this.OBD2ManagerHandlerFire(this,rd);
	}
}
