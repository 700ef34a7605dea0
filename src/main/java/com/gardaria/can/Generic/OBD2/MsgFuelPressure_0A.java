/*
 * Wraps an OBD-II answer for the fuel pressure PID and reads its one data byte as a kilopascal
 * value through ODB2ValueInt. GetReadings picks matching frames out of a buffer, and Value()
 * creates the value from InitVal on first call and reuses it.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgFuelPressure_0A extends MsgOBD2<ODB2ValueInt> {

    public static final PIDEnum PID = PIDEnum.PID_0A_FuelPressure;

    public MsgFuelPressure_0A(byte[] data, int id) {
        super(data, id);
    }

    /**
     * Extract list of readings from canBuffer
     *
     * @param buffer canBuffer to parse
     * @return list of readings
     */
    public static List<MsgFuelPressure_0A> GetReadings(CanReadings buffer) {
        List<MsgFuelPressure_0A> list = new ArrayList<>(ARRAY_LIST_SIZE);

        // Only frames on an OBD-II response ID with mode byte 0x41 or 0x42 and this PID are turned
        // into messages.
        for (int i = 0; i < buffer.Readings().length; i++) {
            CanData data = buffer.Readings()[i];
            if (MsgOBD2.CheckOBD2Answer(data, PID.Value())) {
                list.add(new MsgFuelPressure_0A(data));
            }
        }

        return list;
    }

    @Override
    public ODB2ValueInt InitVal() {
        // The bound 765 equals 255 × 3, the largest raw byte times the factor 3 with no offset.
        return new ODB2ValueInt(_data, ValIdx.A.Value(), 1, 0L, 765L, 3L, 0L, MeasureUnitEnum.KiloPascal);
    }

    public MsgFuelPressure_0A(CanData data) {
        super(data);
    }

}
