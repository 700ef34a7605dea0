package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DurationFormatter {
    public static final StringBuilder SHARED_BUILDER;
    public static final SimpleDateFormat TIMESTAMP_FORMAT;

    static {
        Locale locale = Locale.ROOT;
        TIMESTAMP_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", locale);
        new SimpleDateFormat("MM-dd HH:mm:ss", locale);
        SHARED_BUILDER = new StringBuilder(33);
    }

    /**
     * Appends milliseconds as days, hours, minutes, seconds and ms, skipping zero units. For
     * example, 90061001 gives "1d1h1m1s1ms", 0 gives "0s", and negatives get a leading "-".
     */
    public static void appendDuration(long j, StringBuilder sb) {
        if (j == 0) {
            sb.append("0s");
            return;
        }
        sb.ensureCapacity(sb.length() + 27);
        boolean wasMinValue = false;
        if (j < 0) {
            sb.append("-");
            if (j == Long.MIN_VALUE) {
                // This magnitude cannot be negated. MAX_VALUE gives the same day count, and the
                // remainder is replaced below with 25975808, which is 2^63 modulo one day.
                j = Long.MAX_VALUE;
                wasMinValue = true;
            } else {
                j = -j;
            }
        }
        if (j >= 86400000) {
            sb.append(j / 86400000);
            sb.append("d");
            j %= 86400000;
        }
        // Long.MIN_VALUE has a magnitude one larger than Long.MAX_VALUE
        if (wasMinValue) {
            j = 25975808L;
        }
        if (j >= 3600000) {
            sb.append(j / 3600000);
            sb.append("h");
            j %= 3600000;
        }
        if (j >= 60000) {
            sb.append(j / 60000);
            sb.append("m");
            j %= 60000;
        }
        if (j >= 1000) {
            sb.append(j / 1000);
            sb.append("s");
            j %= 1000;
        }
        if (j > 0) {
            sb.append(j);
            sb.append("ms");
        }
    }
}
