/*
 * Decodes throttle position answers for PID as percentages on MsgOBD2. GetReadings wraps each
 * frame of a CanReadings batch that CheckOBD2Answer matches to the PID, and InitVal describes byte
 * A as a one-byte ODB2ValueDouble.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgThrottlePosition_11 extends MsgOBD2<ODB2ValueDouble> {

	public final static PIDEnum PID = PIDEnum.PID_11_ThrottlePosition;
	

	public MsgThrottlePosition_11 (byte[] data, int index)
	{
		super (data, index);
	}


	public static List<MsgThrottlePosition_11> GetReadings (CanReadings CanReading)
	{
		List<MsgThrottlePosition_11> readings = new ArrayList<MsgThrottlePosition_11> (1);
		
		for (int i = 0; i < CanReading.Readings().length; i++)
		{
			CanData cr = CanReading.Readings()[i];
			if (CheckOBD2Answer (cr, PID.Value ()))
			{
				MsgThrottlePosition_11 mr = new MsgThrottlePosition_11 (cr);
				readings.add (mr);
			}			
		}
		
		return readings;
	}	
	

	@Override
	public ODB2ValueDouble InitVal ()
	{
		// The (double) cast keeps 100/255 out of integer division, which would give 0; the factor
		// is about 0.392, so full-scale raw 255 times it gives 100, the declared maximum.
		return new ODB2ValueDouble (_data, ValIdx.A.Value (), 1, 0, 100, (double)100/255, 0, MeasureUnitEnum.Percent);
	}	
	

	public MsgThrottlePosition_11 (CanData data)
	{
		super (data);
	}	
}
