package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 0xFEE6,
/// Seconds, Minutes, Hours, Month, Day, Year,
/// Local Minute Offset, Local Hour Offset
/// </summary>
public class MsgTD_FEE6 extends MsgJ1939
{
    /// <summary>
    /// Seconds
    /// Range: 0-59.75 s
    /// Resolution: 1/4 s/bit, 0 s offset
    /// </summary>
    Iso11992ValueDouble _s;

    public Iso11992ValueDouble Seconds()
    {
        if (_s == null)
        {
            // Reads byte 0 at a quarter second per bit. A raw 239 gives 59.75 s, which is why this
            // is a double.
            _s = new Iso11992ValueDouble(_data,0,1,0,59.75,0.25,0,MeasureUnitEnum.None);
        }

        return _s;
    }

    /// <summary>
    /// Minutes
    /// Range: 0-59 min
    /// Resolution: 1 min/bit, 0 min offset
    /// </summary>
    Iso11992ValueInt _m;

    public Iso11992ValueInt Minutes()
    {
        if (_m == null)
        {
            // Minutes and hours take one byte each, bytes 1 and 2, with no scaling.
            _m = new Iso11992ValueInt(_data,1,1,0,59,1,0,MeasureUnitEnum.None);
        }

        return _m;
    }

    /// <summary>
    /// Hours
    /// Range: 0-23 hr
    /// Resolution: 1 hr/bit, 0 hr offset
    /// </summary>
    Iso11992ValueInt _h;

    public Iso11992ValueInt Hours()
    {
        if (_h == null)
        {
            _h = new Iso11992ValueInt(_data,2,1,0,23,1,0,MeasureUnitEnum.None);
        }

        return _h;
    }

    /// <summary>
    /// Month
    /// Range: 1-12 month
    /// Resolution: 1 month/bit, 0 month offset
    /// </summary>
    Iso11992ValueInt _mon;

    public Iso11992ValueInt Month()
    {
        if (_mon == null)
        {
            // Reads byte 3 as is, at one month per bit.
            _mon = new Iso11992ValueInt(_data,3,1,1,12,1,0,MeasureUnitEnum.None);
        }

        return _mon;
    }

    /// <summary>
    /// Day
    /// Range: 0-31.75 day
    /// Resolution: 1/4 day/bit, 0 day offset
    /// </summary>
    Iso11992ValueDouble _d;

    public Iso11992ValueDouble Day()
    {
        if (_d == null)
        {
            // Reads byte 4 at a quarter day per bit. A raw 4 gives 1.0 and a raw 127 gives 31.75.
            _d = new Iso11992ValueDouble(_data,4,1,0,31.75,0.25,0,MeasureUnitEnum.None);
        }

        return _d;
    }

    /// <summary>
    /// Year
    /// Range: 1985-2235
    /// Resolution: 1 year/bit, 1985 year offset
    /// </summary>
    Iso11992ValueInt _y;

    public Iso11992ValueInt Year()
    {
        if (_y == null)
        {
            // Reads byte 5 plus the 1985 offset, and the range spans 250 raw steps.
            _y = new Iso11992ValueInt(_data,5,1,1985,2235,1,1985,MeasureUnitEnum.None);
        }

        return _y;
    }


    /// <summary>
    /// Local Minute Offset
    /// Range: -59-59 min
    /// Resolution: 1 min/bit, -125 min offset
    /// </summary>
    Iso11992ValueInt _om;

    public Iso11992ValueInt LocalMinuteOffset()
    {
        if (_om == null)
        {
            // Reads byte 6 less 125. A raw 125 gives 0 min, a raw 184 gives 59, and a raw 66 gives
            // -59.
            _om = new Iso11992ValueInt(_data,6,1,-59,59,1,-125,MeasureUnitEnum.None);
        }

        return _om;
    }

    /// <summary>
    /// Local Hour Offset
    /// Range: -23-23 hr
    /// Resolution: 1 hr/bit, -125 hr offset
    /// </summary>
    Iso11992ValueInt _oh;

    public Iso11992ValueInt LocalHourOffset()
    {
        if (_oh == null)
        {
            // Reads byte 7 less 125. A raw 148 gives +23 hr and a raw 102 gives -23 hr.
            _oh = new Iso11992ValueInt(_data,7,1,-23,23,1,-125,MeasureUnitEnum.None);
        }

        return _oh;
    }

    //***************************************************************************************************
	public static List<MsgTD_FEE6> GetReadings(CanReadings readings)
	{

		List<MsgTD_FEE6> eofMsgs = new ArrayList<>(5);

		// Returns matches in input order, or an empty list when none match.
		for (int i=0;i<readings.Readings().length ;i++ )
		{
			if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
			{
        	 	MsgTD_FEE6 msgbal = new MsgTD_FEE6(readings.Readings()[i]);
        	 	eofMsgs.add(msgbal);
			}
		}

		return eofMsgs;
	}	

	public static MsgCodesJ1939Enum J1939MsgType()
	{
		return MsgCodesJ1939Enum.TD_FEE6;
	}	
	

//**********************************************************
	public MsgTD_FEE6(byte[] readBytes,int index)
	{
		super(readBytes,index);
	}

	public MsgTD_FEE6(CanData canMsg)
	{
		super(canMsg);
	}

}
