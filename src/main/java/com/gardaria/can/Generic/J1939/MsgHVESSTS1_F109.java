/*
 * Reports the HVESS thermal management mode from a J1939 frame of type HVESSTS1_F109, re-reading
 * byte 6 on each call. GetReadings wraps every matching frame from a batch of readings, keeping
 * their order.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.J1939.DataTypes.ThermalManagementSystemModeEnum;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 0xF109
/// Thermal Management System Mode
/// Current Thermal Management mode of the HVESS
/// </summary>
public class MsgHVESSTS1_F109 extends MsgJ1939
{
    public ThermalManagementSystemModeEnum ThermalManagementSystemMode()
    {
        // Utilities.SubByte narrows byte 6 with 4 and 4 before
        // ThermalManagementSystemModeEnum.Value maps it. MsgHSS1_FCC2 reads the same byte and
        // arguments into a yes/no enum instead.
        return ThermalManagementSystemModeEnum.Value(Utilities.SubByte(_data[6],4,4));
    }


	//***************************************************************************************************
	public static List<MsgHVESSTS1_F109> GetReadings(CanReadings readings)
	{

		List<MsgHVESSTS1_F109> eofMsgs = new ArrayList<>(5);

		for (int i=0;i<readings.Readings().length ;i++ )
		{
			if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
			{
        	 	MsgHVESSTS1_F109 msgbal = new MsgHVESSTS1_F109(readings.Readings()[i]);
        	 	eofMsgs.add(msgbal);
			}
		}

		return eofMsgs;
	}	

	public static MsgCodesJ1939Enum J1939MsgType()
	{
		return MsgCodesJ1939Enum.HVESSTS1_F109;
	}	
	

//**********************************************************
	public MsgHVESSTS1_F109(byte[] readBytes,int index)
	{
		super(readBytes,index);
	}

	public MsgHVESSTS1_F109(CanData canMsg)
	{
		super(canMsg);
	}

}
