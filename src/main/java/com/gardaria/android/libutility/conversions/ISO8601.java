package com.gardaria.android.libutility.conversions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ISO-8601 date and time text ("2024-03-01T12:30:15.250+01:00"). format writes the local time with
 * its offset and milliseconds; parse reads seconds and fractions as optional and the zone as "Z",
 * "+hh:mm", "+hhmm" or "+hh" (no zone means local time).
 */
public final class ISO8601
{
    private static final Pattern PATTERN = Pattern.compile(
            "(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2})(:\\d{2}(\\.\\d{1,9})?)?(Z|[+-]\\d{2}(:?\\d{2})?)?");

    private ISO8601()
    {
    }

    public static String format(Date date)
    {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(date);
    }

    public static boolean isValid(String value)
    {
        return value != null && PATTERN.matcher(value).matches();
    }

    public static Date parse(String value) throws ParseException
    {
        Matcher m = value == null ? null : PATTERN.matcher(value);
        if (m == null || !m.matches())
            throw new ParseException("Not an ISO-8601 date: '" + value + "'", 0);

        String seconds = m.group(2) == null ? ":00" : m.group(2);
        String fraction = m.group(3);
        if (fraction != null)
            seconds = seconds.substring(0, seconds.length() - fraction.length());
        // Milliseconds: the fraction's first three digits, padded on the right
        String millis = fraction == null ? "000" : (fraction.substring(1) + "00").substring(0, 3);

        String zone = m.group(4);
        String text = m.group(1) + seconds + "." + millis;
        if (zone == null)
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).parse(text);
        if (zone.equals("Z"))
            zone = "+00:00";
        else if (zone.length() == 3)
            zone = zone + ":00";
        else if (zone.length() == 5)
            zone = zone.substring(0, 3) + ":" + zone.substring(3);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(text + zone);
    }
}
