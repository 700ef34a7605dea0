/*
 * Wraps an OBD-II answer for the calculated engine load PID and reads its one data byte as a
 * percentage through ODB2ValueDouble. GetReadings selects matching frames from a buffer, and
 * Value() builds and caches the result from InitVal on first use.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgEngineLoad_04 extends MsgOBD2<ODB2ValueDouble> {

    public static final PIDEnum PID = PIDEnum.PID_04_CalculatedEngineLoad;

    public MsgEngineLoad_04(byte[] data, int id) {
        super(data, id);
    }

    /**
     * Extract list of readings from canBuffer
     *
     * @param buffer canBuffer to parse
     * @return list of readings
     */
    public static List<MsgEngineLoad_04> GetReadings(CanReadings buffer) {
        List<MsgEngineLoad_04> list = new ArrayList<>(ARRAY_LIST_SIZE);

        // Frames are kept only when the ID, the 0x41/0x42 mode byte and the PID byte all match.
        // Other frames are skipped, so the list may be empty.
        for (int i = 0; i < buffer.Readings().length; i++) {
            CanData data = buffer.Readings()[i];
            if (MsgOBD2.CheckOBD2Answer(data, PID.Value())) {
                list.add(new MsgEngineLoad_04(data));
            }
        }

        return list;
    }

    @Override
    public ODB2ValueDouble InitVal() {
        // The factor 100.0 / 255.0 is about 0.392 per raw step, so 255 × 100/255 lands exactly on
        // the 100.0 upper bound.
        return new ODB2ValueDouble(_data, ValIdx.A.Value(), 1, 0.0, 100.0, 100.0 / 255.0, 0.0, MeasureUnitEnum.Percent);
    }

    public MsgEngineLoad_04(CanData data) {
        super(data);
    }

}
