/*
 * Decodes vehicle speed answers for PID in km/h on MsgOBD2. GetReadings wraps each frame that
 * CheckOBD2Answer matches to the PID, and InitVal describes byte A as a one-byte ODB2ValueInt.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgVehicleSpeed_0D extends MsgOBD2<ODB2ValueInt>{

	public final static PIDEnum PID = PIDEnum.PID_0D_VehicleSpeed;
	

	public MsgVehicleSpeed_0D (byte[] data, int index)
	{
		super (data, index);
	}


	public static List<MsgVehicleSpeed_0D> GetReadings (CanReadings CanReading)
	{
		List<MsgVehicleSpeed_0D> readings = new ArrayList<MsgVehicleSpeed_0D> (1);
		
		for (int i = 0; i < CanReading.Readings().length; i++)
		{
			CanData cr = CanReading.Readings()[i];
			if (CheckOBD2Answer (cr, PID.Value ()))
			{
				MsgVehicleSpeed_0D mr = new MsgVehicleSpeed_0D (cr);
				readings.add (mr);
			}			
		}
		
		return readings;
	}	
	

	@Override
	public ODB2ValueInt InitVal ()
	{
		// Factor 1 and offset 0 apply no scaling, so raw 0x3C reads as 60 km/h; the 0 to 255 range
		// covers every one-byte value.
		return new ODB2ValueInt (_data, ValIdx.A.Value (), 1, 0, 255, 1, 0, MeasureUnitEnum.KilometerPerHour);
	}	
	

	public MsgVehicleSpeed_0D (CanData data)
	{
		super (data);
	}	
}
