/*
 * Wraps an OBD-II answer for the intake air temperature PID and reads its single data byte as
 * Celsius degrees, using the same layout as coolant temperature. GetReadings turns matching frames
 * from a buffer into instances, and Value() caches the ODB2ValueInt built by InitVal.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgIntakeAirTemperature_0F extends MsgOBD2<ODB2ValueInt> {

    public static final PIDEnum PID = PIDEnum.PID_0F_IntakeAirTemperature;

    public MsgIntakeAirTemperature_0F(byte[] data, int id) {
        super(data, id);
    }

    /**
     * Extract list of readings from canBuffer
     *
     * @param buffer canBuffer to parse
     * @return list of readings
     */
    public static List<MsgIntakeAirTemperature_0F> GetReadings(CanReadings buffer) {
        List<MsgIntakeAirTemperature_0F> list = new ArrayList<>(ARRAY_LIST_SIZE);

        // A frame is kept only when its ID, its 0x41/0x42 mode byte and its PID byte match. A
        // buffer with no such frames gives an empty list.
        for (int i = 0; i < buffer.Readings().length; i++) {
            CanData data = buffer.Readings()[i];
            if (MsgOBD2.CheckOBD2Answer(data, PID.Value())) {
                list.add(new MsgIntakeAirTemperature_0F(data));
            }
        }

        return list;
    }

    @Override
    public ODB2ValueInt InitVal() {
        // The upper bound 215 is what raw byte 255 gives with factor 1 and offset −40, so raw 0
        // maps to the −40 lower bound.
        return new ODB2ValueInt(_data, ValIdx.A.Value(), 1, -40L, 215L, 1L, -40L, MeasureUnitEnum.CelsiusDegree);
    }

    public MsgIntakeAirTemperature_0F(CanData data) {
        super(data);
    }

}
