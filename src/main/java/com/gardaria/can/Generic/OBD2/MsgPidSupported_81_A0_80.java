/*
 * Typed message for answers to the PID held in PID, built on MsgPidSupportedBase. GetReadings
 * walks a CanReadings batch and wraps, through the CanData constructor, each frame that
 * CheckOBD2Answer matches to that PID's value.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;

import java.util.ArrayList;
import java.util.List;

public class MsgPidSupported_81_A0_80 extends MsgPidSupportedBase {

    public final static PIDEnum PID = PIDEnum.PID_80_PidSupported_81_A0;


    public MsgPidSupported_81_A0_80 (byte[] data, int index)
    {
        super (data, index);
    }


    public static List<MsgPidSupported_81_A0_80> GetReadings (CanReadings CanReading)
    {
        List<MsgPidSupported_81_A0_80> readings = new ArrayList<MsgPidSupported_81_A0_80> (1);

        for (int i = 0; i < CanReading.Readings().length; i++)
        {
            CanData cr = CanReading.Readings()[i];
            // Frames answering any other PID are skipped, so the list keeps input order but holds
            // only this PID's answers.
            if (CheckOBD2Answer (cr, PID.Value ()))
            {
                MsgPidSupported_81_A0_80 mr = new MsgPidSupported_81_A0_80 (cr);
                readings.add (mr);
            }
        }

        return readings;
    }

    public MsgPidSupported_81_A0_80 (CanData data)
    {
        super (data);
    }
}
