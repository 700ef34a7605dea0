package com.gardaria.protocols;

import com.gardaria.protocols.Utils.RefInt;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Binary and hex conversions shared by the protocol classes. Numbers are stored little-endian
 * (least significant byte first): ShortSer((short)0x1234, b, 0) gives b[0] = 0x34, b[1] = 0x12.
 * Unsigned values travel in the next wider Java type (ushort in int, uint in long).
 * Hex text is upper case, two characters a byte, without separators.
 */
public class SerializeData {

    /**
     * Width of the length prefix written before a string or array.
     */
    public enum SuffixLength {
        Bit8(1);

        final int _bytes;

        SuffixLength(int bytes) {
            _bytes = bytes;
        }
    }

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    // ---- little-endian numbers ----

    private static void Ser(long value, byte[] buff, int offset, int bytes) {
        for (int i = 0; i < bytes; i++)
            buff[offset + i] = (byte) (value >>> (8 * i));
    }

    private static long DeSer(byte[] buff, int offset, int bytes) {
        long v = 0;
        for (int i = bytes - 1; i >= 0; i--)
            v = (v << 8) | (buff[offset + i] & 0xFF);
        return v;
    }

    public static void ShortSer(short value, byte[] buff, int offset) {
        Ser(value, buff, offset, 2);
    }

    public static short ShortDeSer(byte[] buff, int offset) {
        return (short) DeSer(buff, offset, 2);
    }

    public static void UshortSer(int value, byte[] buff, int offset) {
        Ser(value, buff, offset, 2);
    }

    public static int UshortDeSer(byte[] buff, int offset) {
        return (int) DeSer(buff, offset, 2);
    }

    public static void IntSer(int value, byte[] buff, int offset) {
        Ser(value, buff, offset, 4);
    }

    public static int IntDeSer(byte[] buff, int offset) {
        return (int) DeSer(buff, offset, 4);
    }

    /**
     * With bigEndian true the four bytes are read most significant first.
     */
    public static int IntDeSer(byte[] buff, int offset, boolean bigEndian) {
        if (!bigEndian)
            return IntDeSer(buff, offset);
        int v = 0;
        for (int i = 0; i < 4; i++)
            v = (v << 8) | (buff[offset + i] & 0xFF);
        return v;
    }

    public static void UintSer(long value, byte[] buff, int offset) {
        Ser(value, buff, offset, 4);
    }

    public static long UintDeSer(byte[] buff, int offset) {
        return DeSer(buff, offset, 4);
    }

    public static void LongSer(long value, byte[] buff, int offset) {
        Ser(value, buff, offset, 8);
    }

    public static long LongDeSer(byte[] buff, int offset) {
        return DeSer(buff, offset, 8);
    }

    public static void FloatSer(float value, byte[] buff, int offset) {
        IntSer(Float.floatToIntBits(value), buff, offset);
    }

    public static float FloatDeSer(byte[] buff, int offset) {
        return Float.intBitsToFloat(IntDeSer(buff, offset));
    }

    public static void DoubleSer(double value, byte[] buff, int offset) {
        LongSer(Double.doubleToLongBits(value), buff, offset);
    }

    public static double DoubleDeSer(byte[] buff, int offset) {
        return Double.longBitsToDouble(LongDeSer(buff, offset));
    }

    // ---- values to byte arrays ----

    public static byte[] ToByteArray(short value) {
        byte[] b = new byte[2];
        ShortSer(value, b, 0);
        return b;
    }

    public static byte[] ToByteArray(int value) {
        byte[] b = new byte[4];
        IntSer(value, b, 0);
        return b;
    }

    public static byte[] ToByteArray(long value) {
        byte[] b = new byte[8];
        LongSer(value, b, 0);
        return b;
    }

    /**
     * One byte a character (ISO-8859-1); null gives an empty array.
     */
    public static byte[] ToByteArray(String s) {
        return ToByteArray(s, StandardCharsets.ISO_8859_1);
    }

    public static byte[] ToByteArray(String s, Charset cs) {
        return s == null ? new byte[0] : s.getBytes(cs);
    }

    /**
     * Writes the string's bytes into buff from offset and returns how many were written.
     */
    public static int ToByteArray(String s, byte[] buff, int offset) {
        return ToByteArray(buff, offset, s, StandardCharsets.ISO_8859_1);
    }

    public static int ToByteArray(byte[] buff, int offset, String s, Charset cs) {
        byte[] b = ToByteArray(s, cs);
        System.arraycopy(b, 0, buff, offset, b.length);
        return b.length;
    }

    // ---- length-prefixed strings and arrays ----

    private static void LengthSer(int len, byte[] buff, int offset, SuffixLength sl) {
        Ser(len, buff, offset, sl._bytes);
    }

    private static int LengthDeSer(byte[] buff, int offset, SuffixLength sl) {
        return (int) DeSer(buff, offset, sl._bytes);
    }

    /**
     * Writes the byte count then the bytes; null or empty writes a count of 0. Returns the bytes
     * written, prefix included.
     */
    public static int ToByteArrayWithLength(byte[] buff, int offset, SuffixLength sl, String s, Charset cs) {
        byte[] b = ToByteArray(s, cs);
        LengthSer(b.length, buff, offset, sl);
        System.arraycopy(b, 0, buff, offset + sl._bytes, b.length);
        return sl._bytes + b.length;
    }

    /**
     * Writes the element count then each value as 4 bytes; null writes a count of 0.
     */
    public static int ToByteArrayWithLength(byte[] buff, int offset, SuffixLength sl, int[] values) {
        int n = values == null ? 0 : values.length;
        LengthSer(n, buff, offset, sl);
        for (int i = 0; i < n; i++)
            IntSer(values[i], buff, offset + sl._bytes + 4 * i);
        return sl._bytes + 4 * n;
    }

    /**
     * Writes the element count then each value as 4-byte unsigned; null writes a count of 0.
     */
    public static int ToByteArrayWithLength(byte[] buff, int offset, SuffixLength sl, long[] values) {
        int n = values == null ? 0 : values.length;
        LengthSer(n, buff, offset, sl);
        for (int i = 0; i < n; i++)
            UintSer(values[i], buff, offset + sl._bytes + 4 * i);
        return sl._bytes + 4 * n;
    }

    /**
     * Reads what ToByteArrayWithLength wrote; read.V gets the bytes taken, prefix included.
     */
    public static String FromByteArrayWithLength(byte[] buff, int offset, SuffixLength sl, Charset cs, RefInt read) {
        int len = LengthDeSer(buff, offset, sl);
        read.V = sl._bytes + len;
        return new String(buff, offset + sl._bytes, len, cs);
    }

    /**
     * The array argument only selects the element type; a new array of the read count is returned.
     */
    public static int[] FromByteArrayWithLength(byte[] buff, int offset, SuffixLength sl, RefInt read, int[] type) {
        int n = LengthDeSer(buff, offset, sl);
        int[] r = new int[n];
        for (int i = 0; i < n; i++)
            r[i] = IntDeSer(buff, offset + sl._bytes + 4 * i);
        read.V = sl._bytes + 4 * n;
        return r;
    }

    public static long[] FromByteArrayWithLength(byte[] buff, int offset, SuffixLength sl, RefInt read, long[] type) {
        int n = LengthDeSer(buff, offset, sl);
        long[] r = new long[n];
        for (int i = 0; i < n; i++)
            r[i] = UintDeSer(buff, offset + sl._bytes + 4 * i);
        read.V = sl._bytes + 4 * n;
        return r;
    }

    // ---- byte arrays to strings ----

    /** The number in decimal digits. */
    public static String ToString(int value) {
        return Integer.toString(value);
    }

    public static String ToString(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.ISO_8859_1);
    }

    public static String ToString(byte[] data, int offset, int length) {
        return new String(data, offset, length, StandardCharsets.ISO_8859_1);
    }

    public static String ToString(Byte[] data, Charset cs) {
        byte[] b = new byte[data.length];
        for (int i = 0; i < b.length; i++)
            b[i] = data[i];
        return new String(b, cs);
    }

    // ---- hex ----

    private static String Hex(long value, int bytes) {
        char[] c = new char[bytes * 2];
        for (int i = 0; i < c.length; i++)
            c[c.length - 1 - i] = HEX[(int) (value >>> (4 * i)) & 0x0F];
        return new String(c);
    }

    public static String Byte2Hex(byte value) {
        return Hex(value, 1);
    }

    public static String ToHexString(byte value) {
        return Hex(value, 1);
    }

    public static String ToHexString(short value) {
        return Hex(value, 2);
    }

    public static String ToHexString(int value) {
        return Hex(value, 4);
    }

    public static String ToHexString(long value) {
        return Hex(value, 8);
    }

    public static String ToHexString(byte[] data) {
        return data == null ? "" : ToHexString(data, 0, data.length);
    }

    public static String ToHexString(byte[] data, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++)
            sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        return sb.toString();
    }

    /**
     * With reverse true the last byte is printed first (a little-endian number read as hex).
     */
    public static String ByteArray2Hex(byte[] data, boolean reverse) {
        if (data == null || !reverse)
            return ToHexString(data);
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = data.length - 1; i >= 0; i--)
            sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        return sb.toString();
    }

    /**
     * The byte written by the two hex characters at chars[index] and chars[index + 1].
     */
    public static byte HexChars2Byte(char[] chars, int index) {
        int hi = Character.digit(chars[index], 16), lo = Character.digit(chars[index + 1], 16);
        if (hi < 0 || lo < 0)
            throw new NumberFormatException("not hex: " + chars[index] + chars[index + 1]);
        return (byte) ((hi << 4) | lo);
    }

    /**
     * Decodes pairs of hex characters into buff from offset; returns the bytes written.
     */
    public static int HexString2ByteArray(char[] chars, byte[] buff, int offset) {
        int n = chars.length / 2;
        for (int i = 0; i < n; i++)
            buff[offset + i] = HexChars2Byte(chars, 2 * i);
        return n;
    }

    /**
     * "0A1B" gives {0x0A, 0x1B}; spaces between the pairs are skipped.
     */
    public static byte[] HexString2ByteArray(String hex) {
        char[] c = hex.replace(" ", "").toCharArray();
        byte[] b = new byte[c.length / 2];
        HexString2ByteArray(c, b, 0);
        return b;
    }
}
