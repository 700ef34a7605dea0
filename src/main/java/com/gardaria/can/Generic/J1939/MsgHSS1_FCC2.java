/*
 * Reads one yes/no status from a J1939 frame of type HSS1_FCC2, taking it from byte 6 on every
 * call with nothing cached. GetReadings wraps each frame of this type found in a batch of
 * readings.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.J1939.DataTypes.YesNoStatusEnum;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 0xFCC2
/// Thermal Management System Mode
/// </summary>
public class MsgHSS1_FCC2 extends MsgJ1939
{
    public YesNoStatusEnum ThermalManagementSystemMode()
    {
        // Utilities.SubByte narrows byte 6 with 4 and 4, and YesNoStatusEnum.Value maps the
        // result. MsgHVESSTS1_F109 reads the same byte with the same arguments but maps them
        // through a different enum.
        return YesNoStatusEnum.Value(Utilities.SubByte(_data[6],4,4));
    }

	//***************************************************************************************************
	public static List<MsgHSS1_FCC2> GetReadings(CanReadings readings)
	{

		List<MsgHSS1_FCC2> eofMsgs = new ArrayList<>(5);

		for (int i=0;i<readings.Readings().length ;i++ )
		{
			if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
			{
        	 	MsgHSS1_FCC2 msgbal = new MsgHSS1_FCC2(readings.Readings()[i]);
        	 	eofMsgs.add(msgbal);
			}
		}

		return eofMsgs;
	}	

	public static MsgCodesJ1939Enum J1939MsgType()
	{
		return MsgCodesJ1939Enum.HSS1_FCC2;
	}	
	

//**********************************************************
	public MsgHSS1_FCC2(byte[] readBytes,int index)
	{
		super(readBytes,index);
	}

	public MsgHSS1_FCC2(CanData canMsg)
	{
		super(canMsg);
	}

}
