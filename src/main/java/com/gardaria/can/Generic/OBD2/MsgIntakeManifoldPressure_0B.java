/*
 * Wraps an OBD-II answer for the intake manifold pressure PID and reads its one data byte as
 * kilopascals through ODB2ValueInt. GetReadings filters a CanReadings buffer by response ID, mode
 * byte and PID byte, and Value() builds the value lazily from InitVal and then reuses it.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgIntakeManifoldPressure_0B extends MsgOBD2<ODB2ValueInt> {

    public static final PIDEnum PID = PIDEnum.PID_0B_IntakeManifoldPressure;

    public MsgIntakeManifoldPressure_0B(byte[] data, int id) {
        super(data, id);
    }

    /**
     * Extract list of readings from canBuffer
     *
     * @param buffer canBuffer to parse
     * @return list of readings
     */
    public static List<MsgIntakeManifoldPressure_0B> GetReadings(CanReadings buffer) {
        List<MsgIntakeManifoldPressure_0B> list = new ArrayList<>(ARRAY_LIST_SIZE);

        // Frames failing any part of CheckOBD2Answer are skipped without error, so an empty list
        // means no matching answer was found.
        for (int i = 0; i < buffer.Readings().length; i++) {
            CanData data = buffer.Readings()[i];
            if (MsgOBD2.CheckOBD2Answer(data, PID.Value())) {
                list.add(new MsgIntakeManifoldPressure_0B(data));
            }
        }

        return list;
    }

    @Override
    public ODB2ValueInt InitVal() {
        // The bounds 0 and 255 are the raw byte range with factor 1 and no offset, so the raw byte
        // is the reading.
        return new ODB2ValueInt(_data, ValIdx.A.Value(), 1, 0L, 255L, 1L, 0L, MeasureUnitEnum.KiloPascal);
    }

    public MsgIntakeManifoldPressure_0B(CanData data) {
        super(data);
    }

}
