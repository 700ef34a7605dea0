/*
 * Reads ambient air and cab interior temperatures in degrees Celsius from frames matching the
 * AMB_FEF5 code. Each temperature is a two-byte scaled wrapper over the payload, created on first
 * call and then reused. GetReadings selects matching frames from a readings batch.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgAMB_FEF5 extends MsgJ1939 {
    /**
     * Cached temperature wrappers, null until the matching getter is called.
     */
    Iso11992ValueDouble _at;
    Iso11992ValueDouble _ct;

    public MsgAMB_FEF5(CanData data) {
        super(data);
    }

    public MsgAMB_FEF5(byte[] data, int offS)
    {
        super(data, offS);
    }

    public static List<MsgAMB_FEF5> GetReadings(CanReadings readings)
    {
        ArrayList<MsgAMB_FEF5> rx = new ArrayList<MsgAMB_FEF5>(5);
        for (int i = 0; i < readings.Readings().length; i++)
        {
            if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
                rx.add(new MsgAMB_FEF5(readings.Readings()[i]));
        }
        return rx;
    }

    public static MsgCodesJ1939Enum J1939MsgType()
    {
        return MsgCodesJ1939Enum.AMB_FEF5;
    }

    public Iso11992ValueDouble AmbientAirTemperature()
    {
        // Ambient temperature starts at byte index 3 and cab temperature at index 1, each two
        // bytes wide; the two differ only in start index and in the upper number passed, 1735
        // against 1700.
        if (_at == null)
            _at = new Iso11992ValueDouble(_data, 3, 2, -273, 1735, 0.03125, -273, MeasureUnitEnum.CelsiusDegree);
        return _at;
    }

    public Iso11992ValueDouble CabInteriorTemperature()
    {
        if (_ct == null)
            _ct = new Iso11992ValueDouble(_data, 1, 2, -273, 1700, 0.03125, -273, MeasureUnitEnum.CelsiusDegree);
        return _ct;
    }
}
