/*
 * Decodes an OBD-II answer whose first data byte names the OBD standard a vehicle reports, mapping
 * that byte to ODBStandardEnum. GetReadings filters a buffer by response ID, mode byte and PID
 * byte, and Value() caches the enum that InitVal returns.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;

import java.util.ArrayList;
import java.util.List;

/**
 * PIDEnum 0x1C: OBD standards the vehicle conforms to
 */
public class MsgOBDStandards_1C extends MsgOBD2<MsgOBDStandards_1C.ODBStandardEnum> {

    public static final PIDEnum PID = PIDEnum.PID_1C_OBDStandards;

    public MsgOBDStandards_1C(byte[] data, int id) {
        super(data, id);
    }

    /**
     * Extract list of readings from canBuffer
     *
     * @param buffer canBuffer to parse
     * @return list of readings
     */
    public static List<MsgOBDStandards_1C> GetReadings(CanReadings buffer) {
        List<MsgOBDStandards_1C> list = new ArrayList<>(ARRAY_LIST_SIZE);

        for (int i = 0; i < buffer.Readings().length; i++) {
            CanData data = buffer.Readings()[i];
            if (MsgOBD2.CheckOBD2Answer(data, PID.Value())) {
                list.add(new MsgOBDStandards_1C(data));
            }
        }

        return list;
    }

    @Override
    public ODBStandardEnum InitVal() {
        // Reads _data[3] directly, so the frame must carry at least four bytes.
        return ODBStandardEnum.Value(_data[ValIdx.A.Value()]);
    }

    public MsgOBDStandards_1C(CanData data) {
        super(data);
    }

    /**
     * Codes 14 to 16, 22, 27 and anything above 33 have no constant of their own.
     */
    public enum ODBStandardEnum {
        Reserved((byte) 0), OBD2_CARB((byte) 1), OBD_EPA((byte) 2), OBD_OBD2((byte) 3),
        OBD((byte) 4), Not_OBD_compliant((byte) 5), EOBD((byte) 6), EOBD_OBD2((byte) 7),
        EOBD_OBD((byte) 8), EOBD_OBD_OBD2((byte) 9), JOBD((byte) 10), JOBD_OBD2((byte) 11),
        JOBD_EOBD((byte) 12), JOBD_EOBD_OBD2((byte) 13), EMD((byte) 17), EMD_Plus((byte) 18),
        HD_OBDC((byte) 19), HD_OBD((byte) 20), WWH_OBD((byte) 21), HD_EOBD((byte) 23),
        HD_EOBD_N((byte) 24), HD_EOBD2((byte) 25), HD_EOBD2N((byte) 26),
        OBDBr((byte) 28), OBDBr2((byte) 29), KOBD((byte) 30), IOBD((byte) 31),
        IOBD2((byte) 32), HD_EOBD4((byte) 33);

        /**
         * Every code fits in a signed byte because the largest is 33.
         */
        private byte _value;

        ODBStandardEnum(byte value) {
            _value = value;
        }

        /**
         * A linear search over values(). A code with no constant falls back to Reserved, so it
         * cannot be told apart from a true 0. For example, byte 6 returns EOBD and byte 22 returns
         * Reserved.
         */
        public static ODBStandardEnum Value(byte val) {
            for (ODBStandardEnum i : values()) {
                if (i.Value() == val) {
                    return i;
                }
            }
            return Reserved;
        }

        public byte Value() {
            return _value;
        }

    }


}
