/*
 * Base for OBD-II answers laid out as a length byte, a mode byte, a PID byte and data bytes from
 * index 3 (ValIdx A to E). Subclasses call the static CheckOBD2Answer overloads in GetReadings
 * before constructing themselves. Value() runs the subclass's InitVal on first use and caches the
 * result, and ValueRaw caches the payload bytes in the same way.
 */
package com.gardaria.can.Generic.OBD2;

import com.gardaria.can.Elm327Parser.OBDData.PIDEnum;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanFilter;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

/**
 * Base class for OBD messages polling
 *
 * @param <T> result type
 */
public abstract class MsgOBD2<T> extends CanData {

    static final int ARRAY_LIST_SIZE = 1;
    /**
     * Static fields are hidden, not overridden: each subclass declares its own PID, and this one
     * stays null.
     */
    public static final PIDEnum PID = null;
    protected T _val;
    private byte[] _rawVal;

    public MsgOBD2(byte[] data, int id) {
        Init(data, id);
    }

    public MsgOBD2(CanData data) {
        Init(data);
    }

    /**
     * Create OBD2 filter
     *
     * @param pid      search value
     * @param busID    bus id
     * @param extended extended CAN id
     * @return filter object
     */
    static public CanFilter CanFilterObd2Get(byte pid, int busID, boolean extended) {
        return extended ? new CanFilter(new byte[]{}, new byte[]{}, pid, extended, busID, true, true) : new CanFilter(new byte[]{}, new byte[]{}, pid, extended, busID, true, true);
    }

    /**
     * check that we received obd2 answer
     *
     * @param msg object to check
     * @return true if obd2 message
     */
    public static boolean CheckOBD2Answer(CanData msg) {
        if (msg.IsExtended()) {
            // Extended IDs 0x18DAF100–0x18DAF1FF and standard IDs 0x7E8–0x7EF are the OBD-II ECU
            // response ranges, so a 0x7DF request frame fails.
            return msg.IdInt() >= 0x18DAF100 && msg.IdInt() <= 0x18DAF1FF;
        }

        return (msg.IdShort() >= 0x7E8 && msg.IdShort() <= 0x7EF);
    }

    public static boolean CheckOBD2Answer(CanData msg, byte pid) {
        // Mode bytes 0x41 and 0x42 answer requests in modes 0x01 and 0x02 (request mode plus
        // 0x40). Data() must hold at least three bytes once the ID check passes.
        return CheckOBD2Answer(msg) && msg.Data()[2] == pid && (msg.Data()[1] == 0x41 || msg.Data()[1] == 0x42);
    }

    public abstract T InitVal();

    public static boolean CheckOBD2Answer(CanData msg, PIDEnum pid) {
        return MsgOBD2.CheckOBD2Answer(msg, pid.Value());
    }

    public static boolean CheckOBD2Answer(CanData msg, byte pid, byte mode) {
        // Unlike the overload above, the mode is matched exactly, so callers pass a response byte
        // such as 0x41.
        return CheckOBD2Answer(msg) && msg.Data()[2] == pid && msg.Data()[1] == mode;
    }

    public int Len() {
        return (int) _data[0];
    }

    public int Mode() {
        return Utilities.Unsigned2Int(_data[1]);
    }

    public int PID() {
        return Utilities.Unsigned2Int(_data[2]);
    }

    /**
     * Returns null, not a byte, when the frame is not an OBD-II answer, so callers must check
     * before unboxing.
     */
    public static Byte Mode(CanData msg) {
        if (CheckOBD2Answer(msg)) {
            return msg.Data()[1];
        }
        return null;
    }

    public static Byte PID(CanData msg) {
        if (CheckOBD2Answer(msg)) {
            return msg.Data()[2];
        }
        return null;
    }

    public PIDEnum PIDType() {
        return PIDEnum.Value(_data[2]);
    }

    public T Value() {
        // If InitVal returns null, it runs again on the next call.
        if (_val == null) {
            _val = InitVal();
        }
        return _val;
    }

    public byte[] ValueRaw() {
        if (_rawVal == null) {
            // The length byte counts mode and PID, so the payload is two bytes shorter. For data
            // 03 41 05 7B, _rawVal is the single byte 7B copied from index 3.
            _rawVal = new byte[_data[0] - 2];
            Utilities.ArrayCopy(_data, 3, _rawVal, 0, _rawVal.length);
        }
        return _rawVal;
    }

    public byte A() {
        // Each letter accessor returns 0 when the frame is too short, which looks the same as a
        // real zero byte. The U variants widen the byte to 0..255.
        return _data.length > ValIdx.A.Value() ? _data[ValIdx.A.Value()] : 0;
    }

    public int AU() {
        return _data.length > ValIdx.A.Value() ? Utilities.Unsigned2Int(_data[ValIdx.A.Value()]) : 0;
    }

    public byte B() {
        return _data.length > ValIdx.B.Value() ? _data[ValIdx.B.Value()] : 0;
    }

    public int BU() {
        return _data.length > ValIdx.B.Value() ? Utilities.Unsigned2Int(_data[ValIdx.B.Value()]) : 0;
    }

    public byte C() {
        return _data.length > ValIdx.C.Value() ? _data[ValIdx.C.Value()] : 0;
    }

    public int CU() {
        return _data.length > ValIdx.C.Value() ? Utilities.Unsigned2Int(_data[ValIdx.C.Value()]) : 0;
    }

    public byte D() {
        return _data.length > ValIdx.D.Value() ? _data[ValIdx.D.Value()] : 0;
    }

    public int DU() {
        return _data.length > ValIdx.D.Value() ? Utilities.Unsigned2Int(_data[ValIdx.D.Value()]) : 0;
    }

    public byte E() {
        return _data.length > ValIdx.E.Value() ? _data[ValIdx.E.Value()] : 0;
    }

    public int EU() {
        return _data.length > ValIdx.E.Value() ? Utilities.Unsigned2Int(_data[ValIdx.E.Value()]) : 0;
    }

    public String getHeader() {
        // Only the low nibble of the mode byte is printed, so 0x41 shows as 01, followed by the
        // PID and the payload bytes from index 3.
        return "" + SerializeData.ToHexString((byte) (_data[1] & 0x0F)) + "_" + SerializeData.ToHexString(_data[2]) + ":" +
                SerializeData.ToHexString(_data, ValIdx.A.Value(), (int) _data[0] - 2);
    }

    @Override
    public String toString() {
        return getHeader() + " " + Value().toString();
    }

    public enum ValIdx {
        A(3), B(4), C(5), D(6), E(7);
        private int _value;

        ValIdx(int value) {
            _value = value;
        }

        public int Value() {
            return _value;
        }
    }

}
