/*
 * Uses MsgPidSupportedBase to answer which PIDs after this base the vehicle reports, from a frame
 * GetReadings has matched on ID, mode and PID byte. SupportedPID maps base+n to flag index 32−n of
 * bytes A..D. Value() returns null here, so SupportedPIDs holds the decoded flags.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;

import java.util.ArrayList;
import java.util.List;

/**
 * PIDEnum 0x20: PIDs supported [21 - 40]
 */
public class MsgPidSupported_21_40_20 extends MsgPidSupportedBase {

    public static final PIDEnum PID = PIDEnum.PID_20_PidSupported_21_40;

    public MsgPidSupported_21_40_20(byte[] data, int id) {
        super(data, id);
    }

    /**
     * Extract list of readings from canBuffer
     *
     * @param buffer canBuffer to parse
     * @return list of readings
     */
    public static List<MsgPidSupported_21_40_20> GetReadings(CanReadings buffer) {
        List<MsgPidSupported_21_40_20> list = new ArrayList<>(ARRAY_LIST_SIZE);

        for (int i = 0; i < buffer.Readings().length; i++) {
            CanData data = buffer.Readings()[i];
            // For this base, PID 0x21 has offset 1 and reads flag index 31, and PID 0x40 has
            // offset 32 and reads index 0.
            if (MsgOBD2.CheckOBD2Answer(data, PID.Value())) {
                list.add(new MsgPidSupported_21_40_20(data));
            }
        }

        return list;
    }

    public MsgPidSupported_21_40_20(CanData data) {
        super(data);
    }

}
