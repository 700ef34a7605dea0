/*
 * Reads a water-in-fuel flag and a vehicle distance from a J1939 frame of type OI_FEFF. The flag
 * is decoded from byte 0 on every call, while the distance object is built once on first call and
 * cached. GetReadings wraps each frame of this type found in a batch of readings.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.can.Generic.J1939.DataTypes.YesNoStatusEnum;
import com.gardaria.protocols.Utils.MeasureUnitEnum;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 0xFEFF,
/// Operators information
/// High Resolution Vehicle Distance, Water in Fuel
/// </summary>
public class MsgOI_FEFF extends MsgJ1939
{
    public YesNoStatusEnum WaterInFuel()
    {
        // Only byte 0 is consulted. Utilities.SubByte narrows it with 0 and 2 before
        // YesNoStatusEnum.Value maps the result.
        return YesNoStatusEnum.Value(Utilities.SubByte(_data[0],0,2));
    }

    /// <summary>
    /// High Resolution Vehicle Distance
    /// Range: 0-65000 km
    /// Resolution: 1.0 km/bit
    /// </summary>
    Iso11992ValueInt _dist;

    public Iso11992ValueInt HigResolutionVehicleDistance()
    {
        if (_dist == null)
        {
            // Bytes 2 and 3 at 1 km per bit with no offset: raw 12345 gives 12345 km.
            _dist = new Iso11992ValueInt(_data,2,2,0,65000,1,0,MeasureUnitEnum.Kilometer);
        }

        return _dist;
    }

    //***************************************************************************************************
	public static List<MsgOI_FEFF> GetReadings(CanReadings readings)
	{

		List<MsgOI_FEFF> eofMsgs = new ArrayList<>(5);

		for (int i=0;i<readings.Readings().length ;i++ )
		{
			if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
			{
        	 	MsgOI_FEFF msgbal = new MsgOI_FEFF(readings.Readings()[i]);
        	 	eofMsgs.add(msgbal);
			}
		}

		return eofMsgs;
	}	

	public static MsgCodesJ1939Enum J1939MsgType()
	{
		return MsgCodesJ1939Enum.OI_FEFF;
	}	
	

//**********************************************************
	public MsgOI_FEFF(byte[] readBytes,int index)
	{
		super(readBytes,index);
	}

	public MsgOI_FEFF(CanData canMsg)
	{
		super(canMsg);
	}

}
