package com.gardaria.protocols.Utils;

import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.LogEventArgs;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * General helpers of the protocol libraries: bit masks, unsigned conversions, arrays, strings,
 * parsing with defaults, checksums and the time bases the devices use.
 * Taximeter time counts seconds from 2008-01-01 00:00 local time; .NET time counts 100 ns ticks
 * from 0001-01-01 UTC; Android time counts milliseconds from 1970-01-01 UTC.
 */
public class Utilities {

    /** Milliseconds from 0001-01-01 to 1970-01-01, in .NET ticks. */
    private static final long DOTNET_EPOCH_TICKS = 621355968000000000L;
    private static final long TICKS_PER_MS = 10000L;
    /** 2008-01-01 00:00 UTC in Unix seconds. */
    private static final long TAX_BASE_UNIX_UTC = 1199145600L;

    // ---- limits ----

    public static int Limit(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static short Limit(short value, short min, short max) {
        return value < min ? min : (value > max ? max : value);
    }

    // ---- bit masks ----

    /**
     * True when every bit of flag is set in mask.
     */
    public static boolean MaskFlagCheck(long mask, long flag) {
        return (mask & flag) == flag;
    }

    public static boolean MaskFlagCheck(byte mask, byte flag) {
        return MaskFlagCheck(mask & 0xFFL, flag & 0xFFL);
    }

    public static boolean MaskFlagCheck(byte mask, int flag) {
        return MaskFlagCheck(mask & 0xFFL, flag & 0xFFL);
    }

    public static boolean MaskFlagCheck(short mask, short flag) {
        return MaskFlagCheck(mask & 0xFFFFL, flag & 0xFFFFL);
    }

    public static boolean MaskFlagCheck(int mask, int flag) {
        return MaskFlagCheck(mask & 0xFFFFFFFFL, flag & 0xFFFFFFFFL);
    }

    /**
     * True when bit index (0 = least significant) is set.
     */
    public static boolean MaskFlagCheckByIndex(long mask, int index) {
        return ((mask >>> index) & 1) != 0;
    }

    public static byte MaskFlagSet(byte mask, byte flag, boolean value) {
        return (byte) (value ? (mask | flag) : (mask & ~flag));
    }

    public static short MaskFlagSet(short mask, short flag, boolean value) {
        return (short) (value ? (mask | flag) : (mask & ~flag));
    }

    public static int MaskFlagSet(int mask, int flag, boolean value) {
        return value ? (mask | flag) : (mask & ~flag);
    }

    public static long MaskFlagSet(long mask, long flag, boolean value) {
        return value ? (mask | flag) : (mask & ~flag);
    }

    public static byte MaskFlagSetByIndex(byte mask, int index, boolean value) {
        return MaskFlagSet(mask, (byte) (1 << index), value);
    }

    public static short MaskFlagSetByIndex(short mask, int index, boolean value) {
        return MaskFlagSet(mask, (short) (1 << index), value);
    }

    public static int MaskFlagSetByIndex(int mask, int index, boolean value) {
        return MaskFlagSet(mask, 1 << index, value);
    }

    public static long MaskFlagSetByIndex(long mask, int index, boolean value) {
        return MaskFlagSet(mask, 1L << index, value);
    }

    /**
     * The length bits of value starting at bit start (0 = least significant), moved down to bit 0:
     * SubByte(0b1011_0000, 4, 2) gives 0b11.
     */
    public static byte SubByte(byte value, int start, int length) {
        return (byte) (((value & 0xFF) >>> start) & ((1 << length) - 1));
    }

    // ---- unsigned conversions ----

    /** The value (0..255) of a byte read as unsigned. */
    public static int Unsigned2Int(byte value) {
        return value & 0xFF;
    }

    /** The value (0..65535) of a short read as unsigned. */
    public static int Unsigned2Int(short value) {
        return value & 0xFFFF;
    }

    public static long Unsigned2Long(byte value) {
        return value & 0xFFL;
    }

    public static long Unsigned2Long(short value) {
        return value & 0xFFFFL;
    }

    public static long Unsigned2Long(int value) {
        return value & 0xFFFFFFFFL;
    }

    /**
     * The unsigned value held in a wider type, stored in the next narrower one: 200 gives (byte)0xC8
     * from a short, 40000 gives (short)0x9C40 from an int, 3000000000L gives (int)0xB2D05E00.
     */
    public static byte ToUnsigned(short value) {
        return (byte) value;
    }

    public static short ToUnsigned(int value) {
        return (short) value;
    }

    public static int ToUnsigned(long value) {
        return (int) value;
    }

    // ---- arrays ----

    public static void ArrayCopy(Object src, int srcIndex, Object dst, int dstIndex, int length) {
        System.arraycopy(src, srcIndex, dst, dstIndex, length);
    }

    public static void ArraySet(byte[] array, int start, int length, byte value) {
        Arrays.fill(array, start, start + length, value);
    }

    public static byte[] ArraySegmentGet(byte[] array, int start, int length) {
        return Arrays.copyOfRange(array, start, start + length);
    }

    public static void ArrayReverse(byte[] array) {
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            byte t = array[i];
            array[i] = array[j];
            array[j] = t;
        }
    }

    /** True when the array holds a non-null element at index. */
    public static <T> boolean ArrayHasValue(T[] array, int index) {
        return array != null && index >= 0 && index < array.length && array[index] != null;
    }

    public static <T> List<T> Array2List(T[] array) {
        return new ArrayList<T>(Arrays.asList(array));
    }

    public static byte[] ToByteArray(List<Byte> list) {
        byte[] b = new byte[list.size()];
        for (int i = 0; i < b.length; i++)
            b[i] = list.get(i);
        return b;
    }

    public static boolean Equal(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    /**
     * The items joined by separator. A single array argument (of objects or primitives) prints its
     * elements.
     */
    public static String ArrayPrint(String separator, Object... items) {
        if (items != null && items.length == 1 && items[0] != null && items[0].getClass().isArray())
            return ArrayPrint(separator, false, items[0]);
        return ArrayPrint(separator, false, (Object) items);
    }

    /**
     * The elements of array (of objects or primitives) joined by separator; with printIndex each
     * is preceded by its index and ':'.
     */
    public static String ArrayPrint(String separator, boolean printIndex, Object array) {
        if (array == null)
            return "null";
        StringBuilder sb = new StringBuilder();
        int n = Array.getLength(array);
        for (int i = 0; i < n; i++) {
            if (i > 0)
                sb.append(separator);
            if (printIndex)
                sb.append(i).append(':');
            sb.append(Array.get(array, i));
        }
        return sb.toString();
    }

    // ---- strings ----

    public static boolean StringIsNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The object's text, "null" for null. */
    public static String StringPrint(Object o) {
        return o == null ? "null" : o.toString();
    }

    public static String StringPrint(String s, String ifNull) {
        return s == null ? ifNull : s;
    }

    /**
     * Splits at any of the separators, keeping empty parts: "a,,b*7" split at ',' and '*' gives
     * "a", "", "b", "7". With no separators given it splits at white space.
     */
    public static String[] StringSplit(String s, char... separators) {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean sep = false;
            if (separators == null || separators.length == 0)
                sep = Character.isWhitespace(c);
            else
                for (char x : separators)
                    if (x == c) {
                        sep = true;
                        break;
                    }
            if (sep) {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    /**
     * length characters from start, cut to what the string holds; null gives "".
     */
    public static String SubString(String s, int start, int length) {
        if (s == null || start >= s.length() || length <= 0)
            return "";
        if (start < 0)
            start = 0;
        return s.substring(start, Math.min(s.length(), start + length));
    }

    /** Not empty and only hex digits. */
    public static boolean StringIsHex(String s) {
        if (StringIsNullOrEmpty(s))
            return false;
        for (int i = 0; i < s.length(); i++)
            if (Character.digit(s.charAt(i), 16) < 0)
                return false;
        return true;
    }

    /** Not empty and only decimal digits. */
    public static boolean StringIsNumeric(String s) {
        if (StringIsNullOrEmpty(s))
            return false;
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) < '0' || s.charAt(i) > '9')
                return false;
        return true;
    }

    /** Four dot-separated decimal numbers of 0 to 255, as "192.168.1.10". */
    public static boolean StringIsIPv4(String s) {
        if (StringIsNullOrEmpty(s))
            return false;
        String[] p = StringSplit(s, '.');
        if (p.length != 4)
            return false;
        for (String x : p) {
            if (!StringIsNumeric(x) || x.length() > 3 || Integer.parseInt(x) > 255)
                return false;
        }
        return true;
    }

    /** ".", "..", "..." and again "" as count goes on: progress shown in a status text. */
    public static String Dots(int count) {
        return "...".substring(0, Math.abs(count) % 4);
    }

    // ---- parsing with defaults ----

    public static int TryParseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static long TryParseLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static short TryParseShort(String s, short def) {
        try {
            return Short.parseShort(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static byte TryParseByte(String s, byte def) {
        try {
            return Byte.parseByte(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static double TryParseDouble(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static float TryParseFloat(String s, float def) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    // ---- checksums ----

    /**
     * CRC-16, polynomial 0x1021, start value 0, most significant bit first (XMODEM):
     * "123456789" gives 0x31C3.
     */
    public static short EvaluateCrc16(byte[] data, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++)
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return (short) crc;
    }

    /** NMEA checksum: the XOR of the bytes. */
    public static byte NMEAcrcEvaluate(byte[] data, int offset, int length) {
        byte crc = 0;
        for (int i = offset; i < offset + length; i++)
            crc ^= data[i];
        return crc;
    }

    /**
     * NMEA checksum of a sentence: the XOR of the characters after a leading '$' up to '*' or the
     * end.
     */
    public static byte NMEAcrcEvaluate(String sentence) {
        int start = sentence.startsWith("$") ? 1 : 0;
        int end = sentence.indexOf('*');
        if (end < 0)
            end = sentence.length();
        byte crc = 0;
        for (int i = start; i < end; i++)
            crc ^= (byte) sentence.charAt(i);
        return crc;
    }

    /**
     * The sentence with its checksum after '*' set to the one of its text ("*XX" is added when
     * missing); what follows the checksum (as "\r\n") stays.
     */
    public static String NMEAcrcSetGps(String sentence) {
        String hex = String.format("%02X", NMEAcrcEvaluate(sentence) & 0xFF);
        int star = sentence.indexOf('*');
        if (star < 0) {
            int end = sentence.length();
            while (end > 0 && (sentence.charAt(end - 1) == '\r' || sentence.charAt(end - 1) == '\n'))
                end--;
            return sentence.substring(0, end) + "*" + hex + sentence.substring(end);
        }
        int after = Math.min(sentence.length(), star + 3);
        return sentence.substring(0, star + 1) + hex + sentence.substring(after);
    }

    // ---- logging ----

    /**
     * Hands the event to the handler; with alsoToSystemLog (or no handler) it goes to the Android
     * log too.
     */
    public static void LogRaise(ILoggerHandler handler, int level, String tag, String message, boolean alsoToSystemLog) {
        if (handler != null)
            handler.Log(new LogEventArgs(level, tag, message));
        if (handler == null || alsoToSystemLog)
            android.util.Log.println(level, tag, message == null ? "null" : message);
    }

    // ---- time ----

    /** Monotonic milliseconds, for measuring intervals. */
    public static long GetTickCount() {
        return System.nanoTime() / 1000000L;
    }

    public static Date DateTimeNow() {
        return new Date();
    }

    public static Date DateTimeAndroidGet(long millis) {
        return new Date(millis);
    }

    /** Local time; month from 0. */
    public static Calendar DateTimeAndroidGet(int year, int month, int day) {
        return DateTimeAndroidGet(year, month, day, false);
    }

    public static Calendar DateTimeAndroidGet(int year, int month, int day, boolean utc) {
        return DateTimeAndroidGet(year, month, day, 0, 0, 0, 0, utc);
    }

    public static Calendar DateTimeAndroidGet(int year, int month, int day, int hour, int minute, int second) {
        return DateTimeAndroidGet(year, month, day, hour, minute, second, 0, false);
    }

    public static Calendar DateTimeAndroidGet(int year, int month, int day, int hour, int minute, int second, int millis, boolean utc) {
        Calendar c = utc ? new GregorianCalendar(TimeZone.getTimeZone("UTC")) : new GregorianCalendar();
        c.clear();
        c.set(year, month, day, hour, minute, second);
        c.set(Calendar.MILLISECOND, millis);
        return c;
    }

    public static Calendar DateTimeAndroid2Calendar(Date date) {
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        return c;
    }

    public static Date DateTimeAddMilliseconds(Date date, long millis) {
        return new Date(date.getTime() + millis);
    }

    /** Moves the calendar itself by minutes and returns it. */
    public static Calendar DateTimeAddMinutes(Calendar date, int minutes) {
        date.add(Calendar.MINUTE, minutes);
        return date;
    }

    /** 2008-01-01 00:00 in the zone, the start of taximeter time. */
    public static Calendar DateTimeTaximeterBase(TimeZone zone) {
        Calendar c = new GregorianCalendar(zone);
        c.clear();
        c.set(2008, Calendar.JANUARY, 1, 0, 0, 0);
        return c;
    }

    /** Taximeter seconds (unsigned) to a local calendar. */
    public static Calendar DateTimeTax2Calendar(int seconds) {
        Calendar c = DateTimeTaximeterBase(TimeZone.getDefault());
        c.setTimeInMillis(c.getTimeInMillis() + Unsigned2Long(seconds) * 1000L);
        return c;
    }

    /** Taximeter seconds (local base) to Android milliseconds. */
    public static long DateTimeTax2Android(long seconds) {
        return DateTimeTaximeterBase(TimeZone.getDefault()).getTimeInMillis() + seconds * 1000L;
    }

    /** Android milliseconds to taximeter seconds (local base). */
    public static long DateTimeAndroid2Tax(long millis) {
        return (millis - DateTimeTaximeterBase(TimeZone.getDefault()).getTimeInMillis()) / 1000L;
    }

    /** With utc the base is 2008-01-01 UTC, else local time. */
    public static long DateTimeAndroid2Tax(Date date, boolean utc) {
        TimeZone z = utc ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault();
        return (date.getTime() - DateTimeTaximeterBase(z).getTimeInMillis()) / 1000L;
    }

    /** Unix seconds to taximeter seconds counted from 2008-01-01 UTC. */
    public static long DateTimeUnix2Tax(long unixSeconds) {
        return unixSeconds - TAX_BASE_UNIX_UTC;
    }

    public static long DateTimeAndroid2Unix(long millis) {
        return millis / 1000L;
    }

    public static long DateTimeAndroid2DotNet(long millis) {
        return millis * TICKS_PER_MS + DOTNET_EPOCH_TICKS;
    }

    public static long DateTimeDotNet2Android(long ticks) {
        return (ticks - DOTNET_EPOCH_TICKS) / TICKS_PER_MS;
    }

    /** As "2024-03-05 14:07:09". */
    public static String DateTimePrint(Date date) {
        return DateTimePrint(date, false);
    }

    /** With millis the milliseconds are added: "2024-03-05 14:07:09.250". */
    public static String DateTimePrint(Date date, boolean millis) {
        return DateTimePrint(date, millis ? "yyyy-MM-dd HH:mm:ss.fff" : "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Formats with a .NET style pattern: y M d H h m s f are fields (f = fractions of a second),
     * every other letter is copied as it stands. A literal 'Z' (as in "yyyy-MM-ddTHH:mm:ssZ")
     * prints the time in UTC.
     */
    public static String DateTimePrint(Date date, String format) {
        if (date == null)
            return "null";
        StringBuilder p = new StringBuilder();
        boolean utc = false;
        for (char c : format.toCharArray()) {
            if ("yMdHhms".indexOf(c) >= 0)
                p.append(c);
            else if (c == 'f')
                p.append('S');
            else if (Character.isLetter(c) || c == '\'') {
                if (c == 'Z')
                    utc = true;
                p.append('\'').append(c == '\'' ? "''" : String.valueOf(c)).append('\'');
            } else
                p.append(c);
        }
        SimpleDateFormat f = new SimpleDateFormat(p.toString(), Locale.US);
        if (utc)
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }
}
