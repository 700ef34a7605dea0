/*
 * Reports the engine fuel type from frames matching the EEC14_FDC2 code; GetReadings picks those
 * frames out of a readings batch and FuelType maps one payload byte.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.J1939.DataTypes.FuelTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgEEC14_FDC2 extends MsgJ1939 {
    public MsgEEC14_FDC2(CanData data) {
        super(data);
    }

    public MsgEEC14_FDC2(byte[] data, int offS)
    {
        super(data, offS);
    }

    public static List<MsgEEC14_FDC2> GetReadings(CanReadings readings)
    {
        ArrayList<MsgEEC14_FDC2> rx = new ArrayList<MsgEEC14_FDC2>(5);
        for (int i = 0; i < readings.Readings().length; i++)
        {
            if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
                rx.add(new MsgEEC14_FDC2(readings.Readings()[i]));
        }
        return rx;
    }

    public static MsgCodesJ1939Enum J1939MsgType()
    {
        return MsgCodesJ1939Enum.EEC14_FDC2;
    }

    public FuelTypeEnum FuelType()
    {
        // The whole of byte 6 goes to FuelTypeEnum.Value as a signed Java byte, so raw values
        // above 0x7F arrive negative.
        return FuelTypeEnum.Value(_data[6]);
    }
}
