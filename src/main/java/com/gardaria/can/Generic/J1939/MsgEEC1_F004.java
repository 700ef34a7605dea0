/*
 * Reads engine speed and engine torque from frames matching the EEC1_F004 code. GetReadings
 * filters a readings batch by short identifier. Speed is a two-byte double wrapper in revolutions
 * per minute and torque a one-byte integer wrapper in percent, each built on the first getter call
 * and then reused.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgEEC1_F004 extends MsgJ1939 {
    /**
     * Cached wrappers, null until their getter is called.
     */
    Iso11992ValueDouble _enSpd;
    Iso11992ValueInt _enTrq;
    public MsgEEC1_F004(CanData data) {
        super(data);
    }

    public MsgEEC1_F004(byte[] data, int offS)
    {
        super(data, offS);
    }

    public static List<MsgEEC1_F004> GetReadings(CanReadings readings)
    {
        ArrayList<MsgEEC1_F004> rx = new ArrayList<MsgEEC1_F004>(5);
        for (int i = 0; i < readings.Readings().length; i++)
        {
            if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
                rx.add(new MsgEEC1_F004(readings.Readings()[i]));
        }
        return rx;
    }

    public static MsgCodesJ1939Enum J1939MsgType()
    {
        return MsgCodesJ1939Enum.EEC1_F004;
    }

    public Iso11992ValueDouble EngineSpeed()
    {
        if (_enSpd == null)
            _enSpd = new Iso11992ValueDouble(_data, 3, 2, 0, 8125, 0.125, 0, MeasureUnitEnum.RevolutionsPerMinutes);
        return _enSpd;
    }

    public Iso11992ValueInt EngineTorque()
    {
        if (_enTrq == null)
            _enTrq = new Iso11992ValueInt(_data, 2, 1, -1, 126, 1, -125, MeasureUnitEnum.Percent);
        return _enTrq;
    }
}
