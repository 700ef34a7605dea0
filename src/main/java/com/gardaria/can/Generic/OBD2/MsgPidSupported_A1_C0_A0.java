/*
 * Typed message for answers to the PID held in PID, built on MsgPidSupportedBase. GetReadings
 * checks every frame of a CanReadings batch with CheckOBD2Answer against that PID's value and
 * wraps each match through the CanData constructor.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;

import java.util.ArrayList;
import java.util.List;

public class MsgPidSupported_A1_C0_A0 extends MsgPidSupportedBase {

    public final static PIDEnum PID = PIDEnum.PID_A0_PidSupported_A1_C0;


    public MsgPidSupported_A1_C0_A0 (byte[] data, int index)
    {
        super (data, index);
    }


    public static List<MsgPidSupported_A1_C0_A0> GetReadings (CanReadings CanReading)
    {
        List<MsgPidSupported_A1_C0_A0> readings = new ArrayList<MsgPidSupported_A1_C0_A0> (1);

        // Readings() is called and indexed afresh on each pass; an empty array yields an empty
        // list.
        for (int i = 0; i < CanReading.Readings().length; i++)
        {
            CanData cr = CanReading.Readings()[i];
            if (CheckOBD2Answer (cr, PID.Value ()))
            {
                MsgPidSupported_A1_C0_A0 mr = new MsgPidSupported_A1_C0_A0 (cr);
                readings.add (mr);
            }
        }

        return readings;
    }

    public MsgPidSupported_A1_C0_A0 (CanData data)
    {
        super (data);
    }
}
