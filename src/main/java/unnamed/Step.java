package unnamed;

import java.util.ArrayList;
import java.util.Date;

/**
 * A driver's shift as stored in the table Shift: when it began, and its events (breaks, pauses)
 * from the table ShiftEvent, each with a start and an end. The shift screens read the events as
 * events or as areas.
 */
public class Step extends DatabaseRecord {
    public Date date;
    public final ArrayList events = new ArrayList();
    public final ArrayList areas = events;

    public Step() {
        super("Shift", 0L);
    }

    @Override
    public void readFields() {
        date = readDate(date, "ShiftStartDate");
    }

    @Override
    public void putFields() {
        putDate(date, "ShiftStartDate");
    }
}
