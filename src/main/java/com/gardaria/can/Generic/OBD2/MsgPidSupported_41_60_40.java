/*
 * Ties MsgPidSupportedBase's supported-PID bitmap to this base PID. GetReadings keeps only frames
 * whose ID, mode and PID byte match, so PIDType, and with it SupportedPID's base, comes from that
 * checked byte. Value() is null here, and SupportedPIDs returns the decoded flags instead.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;

import java.util.ArrayList;
import java.util.List;

/**
 * PIDEnum 0x40: PIDs supported [41 - 60]
 */
public class MsgPidSupported_41_60_40 extends MsgPidSupportedBase {

    public static final PIDEnum PID = PIDEnum.PID_40_PidSupported_41_60;

    public MsgPidSupported_41_60_40(byte[] data, int id) {
        super(data, id);
    }

    /**
     * Extract list of readings from canBuffer
     *
     * @param buffer canBuffer to parse
     * @return list of readings
     */

    public static List<MsgPidSupported_41_60_40> GetReadings(CanReadings buffer) {
        List<MsgPidSupported_41_60_40> list = new ArrayList<>(ARRAY_LIST_SIZE);

        for (int i = 0; i < buffer.Readings().length; i++) {
            CanData data = buffer.Readings()[i];
            // For base 0x40, PID 0x42 has offset 2 and reads flag index 30, while PID 0x40 itself
            // returns true without any lookup.
            if (MsgOBD2.CheckOBD2Answer(data, PID.Value())) {
                list.add(new MsgPidSupported_41_60_40(data));
            }
        }

        return list;
    }

    public MsgPidSupported_41_60_40(CanData data) {
        super(data);
    }

}
