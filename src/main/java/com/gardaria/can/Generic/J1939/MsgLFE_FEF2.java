/*
 * Decodes three fuel values from a J1939 frame of type LFE_FEF2: fuel rate in bytes 0-1,
 * instantaneous fuel economy in bytes 2-3 and average fuel economy in bytes 4-5. Each value object
 * is built on first call and cached in its own field. GetReadings wraps every matching frame from
 * a batch of readings.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 0xFEF2,
/// Fuel economies
/// Fuel rate, current fuel economy and fuel economy average.
/// </summary>
public class MsgLFE_FEF2 extends MsgJ1939
{
    /// <summary>
    /// Fuel rate
    /// Range: 0-3212.75 l/h
    /// Resolution: 0.05 l/h/bit, 0 l/h offset
    /// </summary>
    Iso11992ValueDouble _fr;

    public Iso11992ValueDouble FuelRate()
    {
        if (_fr == null)
        {
            // 0.05 l/h per bit with no offset: raw 2000 gives 100 l/h.
            _fr = new Iso11992ValueDouble(_data,0,2,0,3212.75,0.05,0,MeasureUnitEnum.LitresPerHour);
        }

        return _fr;
    }

    /**
     * Instantaneous fuel economy
     * Range: 0-125.5 km/l
     * Resolution: 1/512 km/l/bit, 0 km/l
     */
    Iso11992ValueDouble _fe;

    public Iso11992ValueDouble FuelEconomy()
    {
        if (_fe == null)
        {
            // 1.0/512 is written as a double division because the integer 1/512 would be 0. Raw
            // 512 gives 1 km/l, and raw 25600 gives 50 km/l.
            _fe = new Iso11992ValueDouble(_data,2,2,0,125.5,1.0/512,0,MeasureUnitEnum.KilometersPerLitre);
        }

        return _fe;
    }

    /**
     * Average fuel economy
     * Range: 0-125.5 km/l
     * Resolution: 1/512 km/l/bit, 0 km/l
     */
    Iso11992ValueDouble _fea;

    public Iso11992ValueDouble FuelEconomyAverage()
    {
        if (_fea == null)
        {
            // Same scaling as FuelEconomy, only read from bytes 4 and 5.
            _fea = new Iso11992ValueDouble(_data,4,2,0,125.5,1.0/512,0,MeasureUnitEnum.KilometersPerLitre);
        }

        return _fea;
    }

    //***************************************************************************************************
	public static List<MsgLFE_FEF2> GetReadings(CanReadings readings)
	{

		List<MsgLFE_FEF2> eofMsgs = new ArrayList<>(5);

		for (int i=0;i<readings.Readings().length ;i++ )
		{
			if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
			{
        	 	MsgLFE_FEF2 msgbal = new MsgLFE_FEF2(readings.Readings()[i]);
        	 	eofMsgs.add(msgbal);
			}
		}

		return eofMsgs;
	}	

	public static MsgCodesJ1939Enum J1939MsgType()
	{
		return MsgCodesJ1939Enum.LFE_FEF2;
	}	
	

//**********************************************************
	public MsgLFE_FEF2(byte[] readBytes,int index)
	{
		super(readBytes,index);
	}

	public MsgLFE_FEF2(CanData canMsg)
	{
		super(canMsg);
	}

}
