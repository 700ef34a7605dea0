/*
 * Exposes the total energy throughput of a J1939 frame of type HVESSHIST_FC5E as a value object
 * built on first call and cached. GetReadings filters a batch of readings down to frames of this
 * type and wraps each one.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 0xFC5E
/// </summary>
public class MsgHVESSHIST_FC5E extends MsgJ1939
{
    Iso11992ValueInt _pt;

    /// <summary>
    /// Total Energy Throughput
    /// Range: 0-4.2e11 W
    /// Resolution: 100 W/bit, 0 W offset
    /// </summary>
    public Iso11992ValueInt TotalEnergyThroughput()
    {
        if (_pt == null)
        {
            // Four bytes from byte 3 at 100 W per bit. The upper bound needs the L suffix because
            // 420000000000 is beyond int range. A full four-byte raw value of 4294967295 would
            // scale to about 4.29e11.
            _pt = new Iso11992ValueInt(_data,3,4,0,420000000000L,100,0,MeasureUnitEnum.Watt);
        }

        return _pt;
    }

	//***************************************************************************************************
	public static List<MsgHVESSHIST_FC5E> GetReadings(CanReadings readings)
	{

		List<MsgHVESSHIST_FC5E> eofMsgs = new ArrayList<>(5);

		for (int i=0;i<readings.Readings().length ;i++ )
		{
			if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
			{
        	 	MsgHVESSHIST_FC5E msgbal = new MsgHVESSHIST_FC5E(readings.Readings()[i]);
        	 	eofMsgs.add(msgbal);
			}
		}

		return eofMsgs;
	}	

	public static MsgCodesJ1939Enum J1939MsgType()
	{
		return MsgCodesJ1939Enum.HVESSHIST_FC5E;
	}	
	

//**********************************************************
	public MsgHVESSHIST_FC5E(byte[] readBytes,int index)
	{
		super(readBytes,index);
	}

	public MsgHVESSHIST_FC5E(CanData canMsg)
	{
		super(canMsg);
	}

}
