/*
 * Reads two service brake air pressures from frames matching the AIR1_FEAE code. GetReadings
 * filters a batch of readings by short identifier. Each pressure is an integer-valued wrapper over
 * one payload byte in kilopascals, built on first access and cached.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueInt;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgAIR1_FEAE extends MsgJ1939 {
    /**
     * Cached wrappers for pressures 1 and 2, null until their getter first runs.
     */
    Iso11992ValueInt _sba1;
    Iso11992ValueInt _sba2;

    public MsgAIR1_FEAE(CanData data) {
        super(data);
    }

    public MsgAIR1_FEAE(byte[] data, int offS)
    {
        super(data, offS);
    }

    public static List<MsgAIR1_FEAE> GetReadings(CanReadings readings)
    {
        ArrayList<MsgAIR1_FEAE> rx = new ArrayList<MsgAIR1_FEAE>(5);
        for (int i = 0; i < readings.Readings().length; i++)
        {
            // Keeps readings whose IdShort equals this type's code, in their original order.
            if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
                rx.add(new MsgAIR1_FEAE(readings.Readings()[i]));
        }
        return rx;
    }

    public static MsgCodesJ1939Enum J1939MsgType()
    {
        return MsgCodesJ1939Enum.AIR1_FEAE;
    }

    public Iso11992ValueInt ServiceBrakeAirPressure1()
    {
        if (_sba1 == null)
            _sba1 = new Iso11992ValueInt(_data, 2, 1, 0, 2000, 8, 0, MeasureUnitEnum.KiloPascal);
        return _sba1;
    }

    public Iso11992ValueInt ServiceBrakeAirPressure2()
    {
        if (_sba2 == null)
            _sba2 = new Iso11992ValueInt(_data, 3, 1, 0, 2000, 8, 0, MeasureUnitEnum.KiloPascal);
        return _sba2;
    }
}
