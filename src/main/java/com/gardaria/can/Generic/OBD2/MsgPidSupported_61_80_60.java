/*
 * Typed message for answers to the PID held in PID, built on MsgPidSupportedBase. GetReadings
 * scans a CanReadings batch, keeps the frames that CheckOBD2Answer matches to that PID's value and
 * wraps each one through the CanData constructor.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;

import java.util.ArrayList;
import java.util.List;

public class MsgPidSupported_61_80_60 extends MsgPidSupportedBase {

    public final static PIDEnum PID = PIDEnum.PID_60_PidSupported_61_80;


    public MsgPidSupported_61_80_60 (byte[] data, int index)
    {
        super (data, index);
    }


    public static List<MsgPidSupported_61_80_60> GetReadings (CanReadings CanReading)
    {
        // Capacity 1 only presizes the list; several matches grow it, and no match returns it
        // empty.
        List<MsgPidSupported_61_80_60> readings = new ArrayList<MsgPidSupported_61_80_60> (1);

        for (int i = 0; i < CanReading.Readings().length; i++)
        {
            CanData cr = CanReading.Readings()[i];
            if (CheckOBD2Answer (cr, PID.Value ()))
            {
                MsgPidSupported_61_80_60 mr = new MsgPidSupported_61_80_60 (cr);
                readings.add (mr);
            }
        }

        return readings;
    }

    public MsgPidSupported_61_80_60 (CanData data)
    {
        super (data);
    }
}
