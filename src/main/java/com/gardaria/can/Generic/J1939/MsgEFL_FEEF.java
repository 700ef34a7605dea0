/*
 * Wraps one J1939 frame of type EFL_FEEF and exposes engine oil pressure, decoded from byte 3 of
 * the frame data. GetReadings filters a batch of CAN readings down to frames of this type and
 * wraps each one. The value object is built on the first getter call and cached in its field.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgEFL_FEEF extends MsgJ1939
{
	/**
	 * Engine Oil Pressure <br>
	 * Range: 0-1000.0 kPa <br>
	 * Resolution: 4 kPa/bit 
	 */
	Iso11992ValueInt _ect;

	public Iso11992ValueInt EngineOilPressure()
	{
		if (_ect == null)
		{
			// A single byte at index 3; the 4 passed matches the documented 4 kPa/bit, so a raw
			// 100 would read as 400 kPa.
			_ect = new Iso11992ValueInt(_data,3,1,0,250,4,0,MeasureUnitEnum.KiloPascal);
		}

		return _ect;
	}

	//***************************************************************************************************
	public static List<MsgEFL_FEEF> GetReadings(CanReadings readings)
	{

		List<MsgEFL_FEEF> eofMsgs = new ArrayList<>(5);

		for (int i=0;i<readings.Readings().length ;i++ )
		{
			// Only readings whose short id passes CheckCode are wrapped, in batch order; a batch
			// with no match gives an empty list.
			if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
			{
        	 	MsgEFL_FEEF msgbal = new MsgEFL_FEEF(readings.Readings()[i]);
        	 	eofMsgs.add(msgbal);
			}
		}

		return eofMsgs;
	}	

	public static MsgCodesJ1939Enum J1939MsgType()
	{
		return MsgCodesJ1939Enum.EFL_FEEF;
	}	
	

//**********************************************************
	public MsgEFL_FEEF(byte[] readBytes,int index)
	{
		super(readBytes,index);
	}

	public MsgEFL_FEEF(CanData canMsg)
	{
		super(canMsg);
	}

}
