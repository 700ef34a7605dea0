/*
 * Reports the DC charging status from a J1939 frame of type EVSE1DCS1_FAB8. The status is re-read
 * from byte 0 on each call rather than cached. GetReadings wraps every matching frame in a batch
 * of readings.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.J1939.DataTypes.DCChargingStatusEnum;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 0xFAB8 EVSE1DCS1
/// DC Charging Status
/// Status indicating if DC charging system is in normal operation or failure state.
/// </summary>
public class MsgEVSE1DCS1 extends MsgJ1939
{
    public DCChargingStatusEnum DCChargingStatus()
    {
        // Only byte 0 is consulted. Utilities.SubByte, called with 0 and 4, narrows it before
        // DCChargingStatusEnum.Value maps the result, so a fresh lookup happens on every call.
        return  DCChargingStatusEnum.Value(Utilities.SubByte(_data[0],0,4));
    }


	//***************************************************************************************************
	public static List<MsgEVSE1DCS1> GetReadings(CanReadings readings)
	{

		List<MsgEVSE1DCS1> eofMsgs = new ArrayList<>(5);

		for (int i=0;i<readings.Readings().length ;i++ )
		{
			if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
			{
        	 	MsgEVSE1DCS1 msgbal = new MsgEVSE1DCS1(readings.Readings()[i]);
        	 	eofMsgs.add(msgbal);
			}
		}

		return eofMsgs;
	}	

	public static MsgCodesJ1939Enum J1939MsgType()
	{
		return MsgCodesJ1939Enum.EVSE1DCS1_FAB8;
	}	
	

//**********************************************************
	public MsgEVSE1DCS1(byte[] readBytes,int index)
	{
		super(readBytes,index);
	}

	public MsgEVSE1DCS1(CanData canMsg)
	{
		super(canMsg);
	}

}
