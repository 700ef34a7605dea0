/*
 * Binds MsgPidSupportedBase's bitmap decoding to this PID through GetReadings. SupportedPID takes
 * its base from the frame's PID byte, which GetReadings has already checked, and maps base+n to
 * flag index 32−n of bytes A..D. Value() stays null, so callers use SupportedPIDs.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;

import java.util.ArrayList;
import java.util.List;

/**
 * PIDEnum 0x00: PIDs supported [01 - 20]
 */
public class MsgPidSupported_01_20_00 extends MsgPidSupportedBase {

    public static final PIDEnum PID = PIDEnum.PID_00_PidSupported_01_20;

    public MsgPidSupported_01_20_00(byte[] data, int id) {
        super(data, id);
    }

    /**
     * Extract list of readings from canBuffer
     *
     * @param buffer canBuffer to parse
     * @return list of readings
     */
    public static List<MsgPidSupported_01_20_00> GetReadings(CanReadings buffer) {
        List<MsgPidSupported_01_20_00> list = new ArrayList<>(ARRAY_LIST_SIZE);

        for (int i = 0; i < buffer.Readings().length; i++) {
            CanData data = buffer.Readings()[i];
            // With base 0x00, PID 0x0C gives offset 12 and is read from flag index 20, while PID
            // 0x00 itself returns true directly.
            if (MsgOBD2.CheckOBD2Answer(data, PID.Value())) {
                list.add(new MsgPidSupported_01_20_00(data));
            }
        }

        return list;
    }

    public MsgPidSupported_01_20_00(CanData data) {
        super(data);
    }

}
