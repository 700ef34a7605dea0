/*
 * Wraps an OBD-II answer for the engine speed PID, whose value spans two data bytes, A and B, and
 * is reported in revolutions per minute. GetReadings filters a CanReadings buffer into instances,
 * and Value() lazily builds and caches the ODB2ValueDouble.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgEngineSpeed_0C extends MsgOBD2<ODB2ValueDouble> {

    public static final PIDEnum PID = PIDEnum.PID_0C_EngineSpeed;

    public MsgEngineSpeed_0C(byte[] data, int id) {
        super(data, id);
    }

    /**
     * Extract list of readings from canBuffer
     *
     * @param buffer canBuffer to parse
     * @return list of readings
     */
    public static List<MsgEngineSpeed_0C> GetReadings(CanReadings buffer) {
        List<MsgEngineSpeed_0C> list = new ArrayList<>(ARRAY_LIST_SIZE);

        // Each frame must pass the ID range check, carry a mode byte of 0x41 or 0x42, and carry
        // this PID at index 2.
        for (int i = 0; i < buffer.Readings().length; i++) {
            CanData data = buffer.Readings()[i];
            if (MsgOBD2.CheckOBD2Answer(data, PID.Value())) {
                list.add(new MsgEngineSpeed_0C(data));
            }
        }

        return list;
    }

    @Override
    public ODB2ValueDouble InitVal() {
        // Two bytes are read from index 3. The bound 16383.75 equals 65535 × 0.25, the largest
        // two-byte raw value times the 0.25 factor.
        return new ODB2ValueDouble(_data, ValIdx.A.Value(), 2, 0.0, 16383.75, 0.25, 0.0, MeasureUnitEnum.RevolutionsPerMinutes);
    }

    public MsgEngineSpeed_0C(CanData data) {
        super(data);
    }
}
