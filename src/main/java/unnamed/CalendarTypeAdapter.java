/*
 * Serializes a Calendar as a JSON object of six integer fields and rebuilds a GregorianCalendar
 * from such an object. write emits year, month, dayOfMonth, hourOfDay, minute and second in that
 * order, or a JSON null for a null calendar, and read accepts the same keys in any order.
 * Milliseconds and the time zone are not written, so a round trip keeps only these six fields and
 * rebuilds them in the default time zone.
 */
package unnamed;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarTypeAdapter extends TypeAdapter {

    @Override
    public final void write(JsonWriter2 source, Object o) throws IOException {
        Calendar value = (Calendar) o;
        if (value == null) {
            source.nullValue();
            return;
        }
        source.beginObject();
        source.name("year");
        source.value(value.get(Calendar.YEAR));
        source.name("month");
        // Calendar.MONTH is zero-based, so March is written as 2; the GregorianCalendar
        // constructor in read takes the same zero-based month, which keeps the round trip
        // consistent.
        source.value(value.get(Calendar.MONTH));
        source.name("dayOfMonth");
        source.value(value.get(Calendar.DAY_OF_MONTH));
        source.name("hourOfDay");
        source.value(value.get(Calendar.HOUR_OF_DAY));
        source.name("minute");
        source.value(value.get(Calendar.MINUTE));
        source.name("second");
        source.value(value.get(Calendar.SECOND));
        source.endObject();
    }

    @Override
    public final Object read(JsonReader2 source) throws ParseException2 {
        // peek() reports a null value as 9 and the end of an object as 4
        if (source.peek() == 9) {
            source.nextNull();
            return null;
        }

        source.beginObject();
        // Keys missing from the input stay 0, and GregorianCalendar is lenient by default, so
        // {"year":2020} gives day 0 of January, which rolls back to 31 December 2019 at 00:00:00.
        int year = 0;
        int month = 0;
        int dayOfMonth = 0;
        int hourOfDay = 0;
        int minute = 0;
        int second = 0;

        while (source.peek() != 4) {
            String name = source.nextName();
            // The value is read as an int before its key is matched, so an unknown key is consumed
            // and ignored but must still hold a value nextInt accepts; a repeated key keeps its
            // last value.
            int value = source.nextInt();
            switch (name) {
                case "year":
                    year = value;
                    break;
                case "month":
                    month = value;
                    break;
                case "dayOfMonth":
                    dayOfMonth = value;
                    break;
                case "hourOfDay":
                    hourOfDay = value;
                    break;
                case "minute":
                    minute = value;
                    break;
                case "second":
                    second = value;
                    break;
            }
        }

        source.endObject();
        return new GregorianCalendar(year, month, dayOfMonth, hourOfDay, minute, second);
    }
}
