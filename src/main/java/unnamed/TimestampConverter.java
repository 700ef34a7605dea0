package unnamed;

import java.util.Calendar;

/** Turns the taximeter's timestamps (seconds since 1 January 1970) into calendars. */
public final class TimestampConverter {

    public static Calendar fromTimestamp(int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((seconds & 0xFFFFFFFFL) * 1000L);
        return calendar;
    }
}
