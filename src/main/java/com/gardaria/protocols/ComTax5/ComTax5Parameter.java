/*
 * Encodes and decodes a tag-length-value parameter format. Each parameter starts with a type tag
 * byte. A fixed-size payload follows, or, for strings and byte arrays, a two-byte length and then
 * that many bytes. A ComTax5Parameter is only a view, a buffer plus an offset, so reads and writes
 * act on that buffer in place, and decoded parameters share the frame they came from.
 * DecodeParameters walks a frame by adding each parameter's total length to an offset. Static
 * helpers then sum those lengths to locate fields, check the header and body CRC and length
 * fields, and read header values by list position.
 */
package com.gardaria.protocols.ComTax5;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefType;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommandCodeMapper;
import unnamed.MultiTypeFactory;

/**
 * Holds no bytes of its own: every accessor goes through _array at _idx, so the backing buffer
 * must stay alive and unchanged in layout while the parameter is used.
 */
public class ComTax5Parameter {

    /* DataType
     * 0x00 = Boolean (1 byte)
     * 0x01 = U1 (1 byte)
      * 0x02 = S1 (1 byte)
     * 0x03 = S2 (2 byte)
     * 0x04 = U2 (2 byte)
     * 0x05 = S4 (4 byte)
     * 0x06 = U4 (4 byte)
     * 0x07 = S8 (8 byte)
     * 0x08 = U8 (8 byte)
     * 0x09 = FL (4 byte)
     * 0x0A = DB (8 byte)
     * 0x0B = DT (8 byte) [DateTime.Net]
     * 0x0C = String; max 65535 chars
     * 0x0D = Array of byte; max 65535 items
     * 0x10 = GUID FC101CCD9D3C5E2DFED73510424F7E13 (16 bytes)
     */
    public static final byte CT5DataType_Bool = 0x00;
    /**
     * Each tag, like the Bool tag above, is stored as the first byte of a parameter; LengthGet,
     * LengthTotalGet and the Read/Write methods all switch on it to know the payload size and
     * encoding.
     */
    public static final byte CT5DataType_Byte = 0x01;
    public static final byte CT5DataType_SByte = 0x02;
    public static final byte CT5DataType_Short = 0x03;
    public static final byte CT5DataType_UShort = 0x04;
    public static final byte CT5DataType_Int = 0x05;
    public static final byte CT5DataType_UInt = 0x06;
    public static final byte CT5DataType_Long = 0x07;
    public static final byte CT5DataType_ULong = 0x08;
    public static final byte CT5DataType_Float = 0x09;
    public static final byte CT5DataType_Double = 0x0A;
    public static final byte CT5DataType_DateTime = 0x0B;
    public static final byte CT5DataType_Array = 0x0D;
    public static final byte CT5DataType_String = 0x0C;
    public static final byte CT5DataType_Guid = 0x10;

    /**
     * Backing buffer, which may be shared with other parameters (DecodeParameters points every
     * decoded parameter at the same frame array); null until Init or ArraySet.
     */
    private byte[] _array;
    /**
     * Offset of this parameter's tag byte inside _array; the payload starts at _idx + 1, or at
     * _idx + 3 for strings and arrays after the length field.
     */
    private int _idx;

    /**
     * With a null array, LengthGet, LengthTotalGet and TypeGet return -1 until Init or ArraySet
     * supplies a buffer.
     */
    public ComTax5Parameter() {
        this._array = null;
        this._idx = 0;
    }

    /**
     * Only records the buffer and offset, so it reads whatever parameter is already encoded there.
     */
    public ComTax5Parameter(byte[] array, int idx) {
        Init(array, idx);
    }

    /**
     * Writes the tag at idx and then a zeroed payload of that type, so the buffer must have room
     * for the whole parameter.
     */
    public ComTax5Parameter(byte[] array, int idx, byte type) {
        Init(array, idx, type);
    }

    /**
     * Passing length 0 means strings and arrays are sized as empty, giving 3 bytes (tag plus
     * length field).
     */
    public static int GetParameterLengthFromType(int dataType) {
        return GetParameterLengthFromType(dataType, 0);
    }

    /**
     * Same totals as LengthTotalGet, tag byte included, but for strings and arrays the payload
     * length comes from the caller instead of the buffer; for example a 10-byte string gives 10 +
     * 3 = 13. Unknown tags give 0.
     */
    public static int GetParameterLengthFromType(int dataType, int length) {
        switch (dataType) {
            case CT5DataType_Bool:
            case CT5DataType_Byte:
            case CT5DataType_SByte:
                return 2;
            case CT5DataType_Short:
            case CT5DataType_UShort:
                return 3;
            case CT5DataType_Int:
            case CT5DataType_UInt:
            case CT5DataType_Float:
                return 5;
            case CT5DataType_Long:
            case CT5DataType_ULong:
            case CT5DataType_Double:
            case CT5DataType_DateTime:
                return 9;
            case CT5DataType_String:
            case CT5DataType_Array:
                return length + 3;
            case CT5DataType_Guid:
                return 17;
            default:
                return 0;
        }
    }

    /**
     * Two bytes, tag plus one, which also fits the Bool and SByte tags.
     */
    public static int GetParameterLengthFromValue(byte value) {
        return 2;
    }

    /**
     * A null array is sized as an empty one: 3 bytes for the tag and the length field.
     */
    public static int GetParameterLengthFromValue(byte[] value) {
        return value == null ? 3 : value.length + 3;
    }

    public static int GetParameterLengthFromValue(double value) {
        return 9;
    }

    public static int GetParameterLengthFromValue(float value) {
        return 5;
    }

    public static int GetParameterLengthFromValue(int value) {
        return 5;
    }

    public static int GetParameterLengthFromValue(long value) {
        return 9;
    }

    public static int GetParameterLengthFromValue(short value) {
        return 3;
    }

    /**
     * Counts chars, the same count Write_String stores in the length field; null is sized as
     * empty.
     */
    public static int GetParameterLengthFromValue(String value) {
        return value == null ? 3 : value.length() + 3;
    }

    /**
     * Sums LengthTotalGet over every entry, so an entry with no buffer adds -1 and an unknown tag
     * adds -2.
     */
    public static int GetParameterTotalLength(List<ComTax5Parameter> params) {
        int totalLength = 0;

        for (int i = 0; i < params.size(); i++)
            totalLength += params.get(i).LengthTotalGet();

        return totalLength;
    }

    /**
     * Both ends are inclusive and toIdx is clamped to the last entry; for 5 entries and range
     * 2..10 it sums entries 2, 3 and 4. A fromIdx past the end gives 0, and toIdx below fromIdx
     * (e.g. 0..-1) sums nothing, which CheckCrc relies on when its range starts at 0.
     */
    public static int GetParameterTotalLength(List<ComTax5Parameter> params, int fromIdx, int toIdx) {
        int totalLength = 0;

        if (fromIdx >= params.size()) return 0;
        if (toIdx >= params.size()) toIdx = params.size() - 1;

        for (int i = fromIdx; i <= toIdx; i++)
            totalLength += params.get(i).LengthTotalGet();

        return totalLength;
    }

    public static String ParameterTypeToString(byte dataType) {
        switch (dataType) {
            case ComTax5Parameter.CT5DataType_Bool:
                return "BO";
            case ComTax5Parameter.CT5DataType_Byte:
                return "U1";
            case ComTax5Parameter.CT5DataType_SByte:
                return "S1";
            case ComTax5Parameter.CT5DataType_UShort:
                return "U2";
            case ComTax5Parameter.CT5DataType_Short:
                return "S2";
            case ComTax5Parameter.CT5DataType_UInt:
                return "U4";
            case ComTax5Parameter.CT5DataType_Int:
                return "S4";
            case ComTax5Parameter.CT5DataType_ULong:
                return "U8";
            case ComTax5Parameter.CT5DataType_Long:
                return "S8";
            case ComTax5Parameter.CT5DataType_Float:
                return "FL";
            case ComTax5Parameter.CT5DataType_Double:
                return "DB";
            case ComTax5Parameter.CT5DataType_DateTime:
                return "DT";
            case ComTax5Parameter.CT5DataType_Array:
                return "AR";
            case ComTax5Parameter.CT5DataType_String:
                return "ST";
            case ComTax5Parameter.CT5DataType_Guid:
                return "GU";
            default:
                return "UK";
        }
    }

    /**
     * The whole frame is treated as back-to-back parameters from offset 0; each parameter is a
     * view into frame, not a copy.
     */
    public static List<ComTax5Parameter> DecodeParameters(byte[] frame) {
        List<ComTax5Parameter> params = new ArrayList<ComTax5Parameter>(200);

        int ptr = 0;
        ComTax5Parameter param = null;

        // Only the start of each parameter is checked against the frame length, so a last
        // parameter whose declared length runs past the end is still added.
        while (ptr < frame.length) {
            param = new ComTax5Parameter();
            param.Init(frame, ptr);
            int len = param.LengthTotalGet();
            // An unknown tag gives -2 and would leave ptr unchanged, looping forever, so decoding
            // stops after MultiTypeFactory.throwException is called.
            if (len <= 0) {
                MultiTypeFactory.throwException("Ct5 invalid parameter type");
                break;
            }
            ptr += len;
            params.add(param);
        }

        return params;
    }

    /**
     * count is a number of bytes from ptr, not a number of parameters; results are appended to
     * arrParam.V, which is created when null, so entries already in the list are kept.
     */
    public static void DecodeParameters(byte[] frame, int ptr, int count, RefType<List<ComTax5Parameter>> arrParam) {
        ComTax5Parameter param = null;

        if (arrParam.V == null) arrParam.V = new ArrayList<ComTax5Parameter>(200);

        int end = ptr + count;
        while (ptr < end) {
            param = new ComTax5Parameter();
            param.Init(frame, ptr);
            int len = param.LengthTotalGet();
            if (len <= 0) {
                MultiTypeFactory.throwException("Ct5 invalid parameter type");
                break;
            }
            ptr += len;
            arrParam.V.add(param);
        }
    }

    /**
     * Copies the summed length from offset 0 of the first parameter's buffer, so the result is the
     * encoded list only when every parameter lives in that one buffer, laid out contiguously from
     * offset 0; an empty list fails on get(0).
     */
    public static byte[] EncodeParameters(List<ComTax5Parameter> params) {
        byte[] buff = new byte[GetParameterTotalLength(params)];
        Utilities.ArrayCopy(params.get(0)._array, 0, buff, 0, buff.length);
        return buff;
    }

    /**
     * Returns true only when the parameter at idx_crc has the UShort tag and its value equals the
     * CRC-16 over the bytes of parameters idx_from..idx_to; any exception, such as an index
     * outside the list or frame, yields false.
     */
    public static boolean CheckCrc(List<ComTax5Parameter> params, int idx_crc, int idx_from, int idx_to, byte[] frame) {
        int idx = 0;
        try {
            // Start offset of the CRC parameter: sum of 0..idx_crc minus its own length. With
            // seven header parameters whose first six take 20 bytes, entry 6 begins at offset 20.
            idx = GetParameterTotalLength(params, 0, idx_crc) - params.get(idx_crc).LengthTotalGet();
            // 0x04 is the UShort tag, so the two bytes after it hold the CRC value.
            if (!(frame[idx + 0] == 0x04)) return false;

            // The CRC starts at the summed length of parameters before idx_from, which is their
            // byte offset because parameters are contiguous from 0, and covers the summed length
            // of idx_from..idx_to.
            if (SerializeData.ShortDeSer(frame, idx + 1) == Utilities.EvaluateCrc16(frame, GetParameterTotalLength(params, 0, idx_from - 1), GetParameterTotalLength(params, idx_from, idx_to)))
                return true;

        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * Same offset logic as CheckCrc, but the field must carry the UInt tag (0x06) and its 4-byte
     * value must equal the byte length of parameters idx_from..idx_to; exceptions yield false.
     */
    public static boolean CheckLenght(List<ComTax5Parameter> params, int idx_lenght, int idx_from, int idx_to, byte[] frame) {
        int idx = 0;
        try {
            idx = GetParameterTotalLength(params, 0, idx_lenght) - params.get(idx_lenght).LengthTotalGet();
            if (!(frame[idx + 0] == 0x06)) return false;

            if (SerializeData.IntDeSer(frame, idx + 1) == GetParameterTotalLength(params, idx_from, idx_to))
                return true;

        } catch (Exception ex) {
        }

        return false;
    }

    /**
     * Reads list position 2 and returns -1 if it is not a Byte or SByte parameter; the list needs
     * at least 3 entries because get is outside the fallback.
     */
    public static byte ParameterListCommandVersionGet(List<ComTax5Parameter> params) {
        return params.get(2).Read_Byte((byte) -1);
    }

    /**
     * Reads list position 1 as a Short or UShort, -1 on a tag mismatch.
     */
    public static short ParameterListCommandGet(List<ComTax5Parameter> params) {
        return params.get(1).Read_Short((short) -1);
    }

    /**
     * Reads list position 3 as a Short or UShort, -1 on a tag mismatch.
     */
    public static short ParameterListMessageIDGet(List<ComTax5Parameter> params) {
        return params.get(3).Read_Short((short) -1);
    }

    /**
     * Reads list position 4 as a Bool, false on a tag mismatch.
     */
    public static boolean ParameterListAckRequiredGet(List<ComTax5Parameter> params) {
        return params.get(4).Read_Bool(false);
    }

    /**
     * Positions 0..6 form the header: entry 6 is a CRC over entries 0..5, and entry 5 holds the
     * byte length of everything from entry 7 to the end (MAX_VALUE is clamped), including the
     * final body CRC. A zero length with exactly 7 entries passes; otherwise the last entry must
     * be a CRC over entries 7..size-2. The checks short-circuit in that order.
     */
    public static boolean ParameterListCheck(List<ComTax5Parameter> params, byte[] frame) {
        return (CheckCrc(params, 6, 0, 5, frame)
                && CheckLenght(params, 5, 7, Integer.MAX_VALUE, frame)
                && (params.get(5).Read_Int(0) == 0 && params.size() == 7 || CheckCrc(params, params.size() - 1, 7, params.size() - 2, frame)));
    }

    /**
     * Entries are joined with "." except after entry 6, where " {BODY}:" is inserted when more
     * entries follow, matching the 7-entry header layout used by ParameterListCheck.
     */
    public static String ParameterListPrint(List<ComTax5Parameter> params, boolean DisplayValues, int max_value_len) {
        StringBuilder strBld = new StringBuilder(2046);
        strBld.append("{HEADER}:");

        for (int i = 0; i < params.size(); i++) {
            strBld.append(params.get(i).toString(DisplayValues));
            if (i != 6 && i < params.size() - 1) strBld.append(".");
            if (i == 6 && params.size() > 7) strBld.append(" {BODY}:");
        }

        return strBld.toString();
    }

    public byte[] ArrayGet() {
        return this._array;
    }

    public int ArrayIndexGet() {
        return this._idx;
    }

    /**
     * Replaces the buffer but keeps _idx, so the same offset is then read from the new array.
     */
    public void ArraySet(byte[] array) {
        this._array = array;
    }

    /**
     * Stores the tag first because Write_Default reads the type back from _array[idx] to pick the
     * zeroed payload; strings and arrays get a zero length field.
     */
    public void Init(byte[] array, int idx, byte type) {
        this._array = array;
        this._idx = idx;
        this._array[idx] = type;
        Write_Default();
    }

    /**
     * No bytes are written; the parameter already encoded at idx is used as is.
     */
    public void Init(byte[] array, int idx) {
        this._array = array;
        this._idx = idx;
    }

    /**
     * For strings and arrays count sets the payload size, zero-filled, so the parameter occupies
     * count + 3 bytes; other types ignore count.
     */
    public void Init(byte[] array, int idx, byte type, int count) {
        this._array = array;
        this._idx = idx;
        this._array[idx] = type;
        Write_Default(type, count);
    }

    /**
     * Payload length without the tag, or -1 with no buffer and -2 for an unknown tag.
     */
    public int LengthGet() {
        if (this._array == null) return -1;

        switch (_array[_idx]) {
            case CT5DataType_Bool:
            case CT5DataType_Byte:
            case CT5DataType_SByte:
                return 1;
            case CT5DataType_UShort:
            case CT5DataType_Short:
                return 2;
            case CT5DataType_Int:
            case CT5DataType_UInt:
            case CT5DataType_Float:
                return 4;
            case CT5DataType_Long:
            case CT5DataType_ULong:
            case CT5DataType_Double:
            case CT5DataType_DateTime:
                return 8;
            case CT5DataType_Array:
            case CT5DataType_String:
                // Strings and arrays take their length from the two bytes after the tag.
                return SerializeData.UshortDeSer(_array, _idx + 1);
            case CT5DataType_Guid:
                return 16;
            default:
                return -2;
        }
    }

    /**
     * Tag plus payload, the step DecodeParameters uses to move to the next parameter; a string of
     * 3 chars gives 3 + 3 = 6. Returns -1 with no buffer, -2 for an unknown tag.
     */
    public int LengthTotalGet() {
        if (this._array == null) return -1;

        switch (_array[_idx]) {
            case CT5DataType_Bool:
            case CT5DataType_Byte:
            case CT5DataType_SByte:
                return 2;
            case CT5DataType_UShort:
            case CT5DataType_Short:
                return 3;
            case CT5DataType_Int:
            case CT5DataType_UInt:
            case CT5DataType_Float:
                return 5;
            case CT5DataType_Long:
            case CT5DataType_ULong:
            case CT5DataType_Double:
            case CT5DataType_DateTime:
                return 9;
            case CT5DataType_Array:
            case CT5DataType_String:
                return 3 + SerializeData.UshortDeSer(_array, _idx + 1);
            case CT5DataType_Guid:
                return 17;
            default:
                return -2;
        }
    }

    /**
     * Offset just past this parameter; for an unknown tag it adds -2 and lands before _idx.
     */
    public int NextParameterIndexGet() {
        return this._idx + LengthTotalGet();
    }

    /**
     * The stored 8 bytes are a .NET-style DateTime value, converted by
     * Utilities.DateTimeDotNet2Android; Write_DateTime applies the reverse conversion.
     */
    public long Read_AndroidDateTime() {
        if (this._array[_idx] == CT5DataType_DateTime) {
            return Utilities.DateTimeDotNet2Android(SerializeData.LongDeSer(this._array, this._idx + 1));
        } else {
            MultiTypeFactory.throwException("Ct5 type mismatch");
            return 0L;
        }
    }

    /**
     * Each fallback overload catches any exception from the checked read, prints its stack trace
     * and returns the given default.
     */
    public long Read_AndroidDateTime(long _default) {
        try {
            return Read_AndroidDateTime();
        } catch (Exception ex) {
            ex.printStackTrace();
            return _default;
        }
    }

    /**
     * Returns a fresh copy of the payload, so changes to it do not touch the frame.
     */
    public byte[] Read_Array() {
        if (this._array[_idx] == CT5DataType_Array) {
            // The two-byte length field is turned into a non-negative count, allowing up to 65535
            // bytes.
            int len = Utilities.Unsigned2Int(SerializeData.ShortDeSer(_array, _idx + 1));
            byte[] buff = new byte[len];
            System.arraycopy(_array, _idx + 3, buff, 0, len);
            return buff;
        } else {
            MultiTypeFactory.throwException("Ct5 type mismatch");
            return null;
        }
    }

    /**
     * Decodes the array payload as UTF-8, the encoding Write_Array(String) uses.
     */
    public String Read_Array_UTF8(String _default) {
        try {
            return new String(Read_Array(), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return _default;
        }
    }

    public byte[] Read_Array(byte[] _default) {
        try {
            return Read_Array();
        } catch (Exception ex) {
            ex.printStackTrace();
            return _default;
        }
    }

    /**
     * Any nonzero payload byte reads as true.
     */
    public boolean Read_Bool() {
        if (this._array[_idx] == CT5DataType_Bool)
            return this._array[_idx + 1] != 0;
        else {
            MultiTypeFactory.throwException("Ct5 type mismatch");
            return false;
        }
    }

    public boolean Read_Bool(boolean _default) {
        try {
            return Read_Bool();
        } catch (Exception ex) {
            ex.printStackTrace();
            return _default;
        }
    }

    /**
     * Accepts both the Byte and SByte tags, but not Bool.
     */
    public byte Read_Byte() {
        if (this._array[_idx] == CT5DataType_Byte || this._array[_idx] == CT5DataType_SByte)
            return this._array[_idx + 1];
        else {
            MultiTypeFactory.throwException("Ct5 type mismatch");
            return 0;
        }
    }

    public byte Read_Byte(byte _default) {
        try {
            return Read_Byte();
        } catch (Exception ex) {
            ex.printStackTrace();
            return _default;
        }
    }

    public double Read_Double() {
        if (this._array[_idx] == CT5DataType_Double)
            return SerializeData.DoubleDeSer(this._array, this._idx + 1);
        else {
            MultiTypeFactory.throwException("Ct5 type mismatch");
            return 0d;
        }
    }

    public double Read_Double(double _default) {
        try {
            return Read_Double();
        } catch (Exception ex) {
            ex.printStackTrace();
            return _default;
        }
    }

    public float Read_Float() {
        if (this._array[_idx] == CT5DataType_Float)
            return SerializeData.FloatDeSer(this._array, this._idx + 1);
        else {
            MultiTypeFactory.throwException("Ct5 type mismatch");
            return 0f;
        }
    }

    public float Read_Float(float _default) {
        try {
            return Read_Float();
        } catch (Exception ex) {
            ex.printStackTrace();
            return _default;
        }
    }

    public byte[] Read_Guid() {
        if (this._array[_idx] == CT5DataType_Guid) {
            byte[] buff = new byte[16];
            System.arraycopy(this._array, this._idx + 1, buff, 0, 16);
            return buff;
        } else {
            MultiTypeFactory.throwException("Ct5 type mismatch");
            return null;
        }
    }

    public byte[] Read_Guid(byte[] _default) {
        try {
            return Read_Guid();
        } catch (Exception ex) {
            ex.printStackTrace();
            return _default;
        }
    }

    /**
     * Signed and unsigned tags are read the same way and returned as the same Java type.
     */
    public int Read_Int() {
        if (this._array[_idx] == CT5DataType_Int || this._array[_idx] == CT5DataType_UInt) {
            return SerializeData.IntDeSer(this._array, this._idx + 1);
        } else {
            MultiTypeFactory.throwException("Ct5 type mismatch");
            return 0;
        }
    }

    public int Read_Int(int _default) {
        try {
            return Read_Int();
        } catch (Exception ex) {
            ex.printStackTrace();
            return _default;
        }
    }

    /**
     * Long and ULong are read the same way, as one 8-byte value.
     */
    public long Read_Long() {
        if (this._array[_idx] == CT5DataType_Long || this._array[_idx] == CT5DataType_ULong) {
            return SerializeData.LongDeSer(this._array, this._idx + 1);
        } else {
            MultiTypeFactory.throwException("Ct5 type mismatch");
            return 0;
        }
    }

    public long Read_Long(long _default) {
        try {
            return Read_Long();
        } catch (Exception ex) {
            ex.printStackTrace();
            return _default;
        }
    }

    /**
     * Short and UShort are read the same way, as one 2-byte value.
     */
    public short Read_Short() {
        if (this._array[_idx] == CT5DataType_Short || this._array[_idx] == CT5DataType_UShort) {
            return SerializeData.ShortDeSer(this._array, this._idx + 1);
        } else {
            MultiTypeFactory.throwException("Ct5 type mismatch");
            return 0;
        }
    }

    public short Read_Short(short _default) {
        try {
            return Read_Short();
        } catch (Exception ex) {
            ex.printStackTrace();
            return _default;
        }
    }

    /**
     * The payload is decoded as US-ASCII.
     */
    public String Read_String() {
        if (this._array[_idx] == CT5DataType_String) {
            int len = Utilities.Unsigned2Int(SerializeData.ShortDeSer(_array, _idx + 1));
            byte[] buff = new byte[len];
            System.arraycopy(_array, _idx + 3, buff, 0, len);
            return new String(buff, StandardCharsets.US_ASCII);
        } else {
            MultiTypeFactory.throwException("Ct5 type mismatch");
            return null;
        }
    }

    public String Read_String(String _default) {
        try {
            return Read_String();
        } catch (Exception ex) {
            ex.printStackTrace();
            return _default;
        }
    }

    /**
     * -1 means no buffer is set; -1 is not one of the defined tags.
     */
    public byte TypeGet() {
        if (this._array == null) return -1;
        return this._array[this._idx];
    }

    public String ParameterTypeToString() {
        return ParameterTypeToString(this._array[this._idx]);
    }

    /**
     * Formats the payload by its tag through the fallback reads, so a bad read shows the fallback
     * value rather than throwing; integers and byte data are shown in hex.
     */
    public String ValueToString() {
        switch (this._array[this._idx]) {
            case CT5DataType_Bool:
                return Read_Bool(false) ? "01" : "00";
            case CT5DataType_Byte:
            case CT5DataType_SByte:
                return SerializeData.ToHexString(Read_Byte((byte) -1));
            case CT5DataType_UShort:
            case CT5DataType_Short:
                return SerializeData.ToHexString(Read_Short((short) -1));
            case CT5DataType_UInt:
            case CT5DataType_Int:
                return SerializeData.ToHexString(Read_Int(-1));
            case CT5DataType_ULong:
            case CT5DataType_Long:
                // A Long or ULong read that throws shows as Long.MAX_VALUE in hex.
                return SerializeData.ToHexString(Read_Long(Long.MAX_VALUE));
            case CT5DataType_Float:
                return Float.valueOf(Read_Float(0f)).toString();
            case CT5DataType_Double:
                return Double.valueOf(Read_Double(0d)).toString();
            case CT5DataType_DateTime:
                return Utilities.DateTimePrint(Utilities.DateTimeAndroidGet(Read_AndroidDateTime(0l)));
            case CT5DataType_Array:
                return SerializeData.ToHexString(Read_Array(new byte[0]));
            case CT5DataType_String:
                return Read_String("");
            case CT5DataType_Guid:
                return SerializeData.ToHexString(Read_Guid(new byte[16]));
            default:
                return "UK";
        }
    }

    /**
     * Combines the offset, the type code, the payload length and the value text through
     * CommandCodeMapper.concat.
     */
    @Override
    public String toString() {
        if (this._array == null) return "null";

        int idx = this._idx;
        String type = ParameterTypeToString();
        int lengh = LengthGet();

        return CommandCodeMapper.concat("] Value: ", ValueToString(),
                new StringBuilder().append(idx).append(" - ").append(type).append(" [").append(lengh));
    }

    public String toString(boolean displayValue) {
        if (this._array == null) return "null";

        if (displayValue) ValueToString();
        ParameterTypeToString();
        ValueToString();

        return "{0}:{1}";
    }

    /**
     * The buffer must have room for value.length + 3 bytes at _idx; a null value is written as an
     * empty array.
     */
    public void Write_Array(byte[] value) {
        this._array[_idx] = CT5DataType_Array;
        short len = (value == null ? 0 : Utilities.ToUnsigned(value.length));
        SerializeData.ShortSer(len, this._array, _idx + 1);
        // A zero length skips the copy, which also avoids touching a null value.
        if (len != 0) System.arraycopy(value, 0, this._array, _idx + 3, value.length);
    }

    /**
     * Encodes as UTF-8, so the stored length counts bytes, not chars; null becomes an empty array.
     */
    public void Write_Array(String value) {
        Write_Array(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Stores 1 or 0, which Read_Bool reads back as nonzero or zero.
     */
    public void Write_Bool(boolean value) {
        this._array[_idx] = CT5DataType_Bool;
        this._array[_idx + 1] = (byte) (value ? 1 : 0);
    }

    public void Write_Byte(byte value) {
        this._array[_idx] = CT5DataType_Byte;
        this._array[_idx + 1] = value;
    }

    /**
     * value is converted with Utilities.DateTimeAndroid2DotNet before it is stored, the reverse of
     * Read_AndroidDateTime.
     */
    public void Write_DateTime(long value) {
        this._array[_idx] = CT5DataType_DateTime;
        SerializeData.LongSer(Utilities.DateTimeAndroid2DotNet(value), this._array, _idx + 1);
    }

    /**
     * Rewrites the payload as zeros for whatever tag is already at _idx, with strings and arrays
     * given length 0.
     */
    public void Write_Default() {
        Write_Default(this._array[this._idx]);
    }

    public void Write_Default(byte type) {
        Write_Default(type, 0);
    }

    /**
     * Does nothing with no buffer or with an unknown tag; each case calls the matching Write
     * method, which also rewrites the tag.
     */
    public void Write_Default(byte dataType, int arrLen) {
        if (this._array == null) return;

        switch (dataType) {
            case CT5DataType_Bool:
                Write_Bool(false);
                break;
            case CT5DataType_Byte:
                Write_Byte((byte) 0);
                break;
            case CT5DataType_SByte:
                Write_SByte((byte) 0);
                break;
            case CT5DataType_Short:
                Write_Short((short) 0);
                break;
            case CT5DataType_UShort:
                Write_UShort((short) 0);
                break;
            case CT5DataType_Int:
                Write_Int(0);
                break;
            case CT5DataType_UInt:
                Write_UInt(0);
                break;
            case CT5DataType_Long:
                Write_Long(0l);
                break;
            case CT5DataType_ULong:
                Write_ULong(0l);
                break;
            case CT5DataType_Float:
                Write_Float(0f);
                break;
            case CT5DataType_Double:
                Write_Double(0d);
                break;
            case CT5DataType_DateTime:
                Write_DateTime(0l);
                break;

            // arrLen zero chars, so the string parameter takes arrLen + 3 bytes.
            case CT5DataType_String:
                Write_String(new String(new byte[arrLen]));
                break;

            case CT5DataType_Array:
                Write_Array(new byte[arrLen]);
                break;
            case CT5DataType_Guid:
                Write_Guid(new byte[16]);
                break;
        }
    }

    public void Write_Double(double value) {
        this._array[_idx] = CT5DataType_Double;
        SerializeData.DoubleSer(value, this._array, _idx + 1);
    }

    public void Write_Float(float value) {
        this._array[_idx] = CT5DataType_Float;
        SerializeData.FloatSer(value, this._array, _idx + 1);
    }

    /**
     * Always copies exactly 16 bytes, so value must hold at least 16.
     */
    public void Write_Guid(byte[] value) {
        this._array[_idx] = CT5DataType_Guid;
        System.arraycopy(value, 0, this._array, _idx + 1, 16);
    }

    public void Write_Int(int value) {
        this._array[_idx] = CT5DataType_Int;
        SerializeData.IntSer(value, this._array, _idx + 1);
    }

    public void Write_Long(long value) {
        this._array[_idx] = CT5DataType_Long;
        SerializeData.LongSer(value, this._array, _idx + 1);
    }

    public void Write_SByte(byte value) {
        this._array[_idx] = CT5DataType_SByte;
        this._array[_idx + 1] = value;
    }

    public void Write_Short(short value) {
        this._array[_idx] = CT5DataType_Short;
        SerializeData.ShortSer(value, this._array, _idx + 1);
    }

    /**
     * The length field stores value.length(), the same count GetParameterLengthFromValue(String)
     * uses; null is written as an empty string.
     */
    public void Write_String(String value) {
        this._array[_idx] = CT5DataType_String;
        short len = (value == null ? 0 : Utilities.ToUnsigned(value.length()));
        SerializeData.ShortSer(len, this._array, _idx + 1);
        if (len != 0) System.arraycopy(value.getBytes(), 0, this._array, _idx + 3, value.length());
    }

    public void Write_UInt(int value) {
        this._array[_idx] = CT5DataType_UInt;
        SerializeData.IntSer(value, this._array, _idx + 1);
    }

    public void Write_ULong(long value) {
        this._array[_idx] = CT5DataType_ULong;
        SerializeData.LongSer(value, this._array, _idx + 1);
    }

    public void Write_UShort(short value) {
        this._array[_idx] = CT5DataType_UShort;
        SerializeData.ShortSer(value, this._array, _idx + 1);
    }
}
