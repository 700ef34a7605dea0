/*
 * Formats a millisecond span as compact unit text, appending days, hours, minutes, seconds and
 * milliseconds in that order and skipping zero units. Callers pass their own StringBuilder to
 * append to.
 */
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
     * Example: 90061001 appends "1d1h1m1s1ms", 3600000 appends "1h", and -1500 appends "-1s500ms".
     */
    public static void appendDuration(long millis, StringBuilder sb) {
        if (millis == 0) {
            sb.append("0s");
            return;
        }
        sb.ensureCapacity(sb.length() + 27);
        boolean wasMinValue = false;
        if (millis < 0) {
            sb.append("-");
            // Negating Long.MIN_VALUE overflows back to itself, so it is clamped to Long.MAX_VALUE
            // and flagged instead.
            if (millis == Long.MIN_VALUE) {
                millis = Long.MAX_VALUE;
                wasMinValue = true;
            } else {
                millis = -millis;
            }
        }
        if (millis >= 86400000) {
            sb.append(millis / 86400000);
            sb.append("d");
            millis %= 86400000;
        }
        // Long.MIN_VALUE has a magnitude one larger than Long.MAX_VALUE
        if (wasMinValue) {
            // Long.MAX_VALUE leaves 25975807 ms after the day step; this sets 25975808, the
            // remainder of the true magnitude.
            millis = 25975808L;
        }
        if (millis >= 3600000) {
            sb.append(millis / 3600000);
            sb.append("h");
            millis %= 3600000;
        }
        if (millis >= 60000) {
            sb.append(millis / 60000);
            sb.append("m");
            millis %= 60000;
        }
        if (millis >= 1000) {
            sb.append(millis / 1000);
            sb.append("s");
            millis %= 1000;
        }
        if (millis > 0) {
            sb.append(millis);
            sb.append("ms");
        }
    }
}
