/*
 * Exposes the remaining distance carried in a J1939 frame of type EVOI1_FC69, decoded on first
 * call and cached. GetReadings picks out the frames of this type from a batch of readings and
 * wraps each one.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgEVOI1_FC69 extends MsgJ1939
{
    /**
     * Remaining distance
     * Range: 0-16000 km
     * Resolution: 0.25 km/bit,
     */
    Iso11992ValueDouble _dist;

    public Iso11992ValueDouble RemainingDistance()
    {
        if (_dist == null)
        {
            // Two bytes from byte 0 at 0.25 km per bit with no offset: raw 4000 gives 1000 km. The
            // 16000 passed matches the documented upper bound.
            _dist = new Iso11992ValueDouble(_data,0,2,0,16000,0.25,0,MeasureUnitEnum.Kilometer);
        }

        return _dist;
    }

    //***************************************************************************************************
	public static List<MsgEVOI1_FC69> GetReadings(CanReadings readings)
	{

		List<MsgEVOI1_FC69> eofMsgs = new ArrayList<>(5);

		for (int i=0;i<readings.Readings().length ;i++ )
		{
			if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
			{
        	 	MsgEVOI1_FC69 msgbal = new MsgEVOI1_FC69(readings.Readings()[i]);
        	 	eofMsgs.add(msgbal);
			}
		}

		return eofMsgs;
	}	

	public static MsgCodesJ1939Enum J1939MsgType()
	{
		return MsgCodesJ1939Enum.EVOI1_FC69;
	}	
	

//**********************************************************
	public MsgEVOI1_FC69(byte[] readBytes,int index)
	{
		super(readBytes,index);
	}

	public MsgEVOI1_FC69(CanData canMsg)
	{
		super(canMsg);
	}

}
