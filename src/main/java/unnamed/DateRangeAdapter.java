/*
 * Shows the events of the first Step as a single list row. getCount allows at most one row, so
 * getView is asked only for position 0. It stacks, in a vertical LinearLayout, one inflated
 * shift_event_item per event whose end time is not zero. Each of these rows shows the start, the
 * end and the elapsed hours and minutes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class DateRangeAdapter extends ArrayAdapter {

    /**
     * One Calendar is reused for every duration row. It stays correct only because each row clears
     * it before setting its span.
     */
    public final Calendar cal = Calendar.getInstance(Locale.getDefault());
    public final Context context;
    public final LayoutInflater inflater;
    public final int resource;

    public DateRangeAdapter(Context context, ArrayList steps) {
        super(context, R.layout.shift_event_item, steps);
        this.context = context;
        this.resource = R.layout.shift_event_item;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // Only the first step ever counts: the result is 1 when it exists and has at least one
        // event, otherwise 0, however many steps the list holds.
        Step step0 = super.getCount() == 0 ? null : (Step) getItem(0);
        return step0 != null && step0.events != null && !step0.events.isEmpty() ? 1 : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A non-null convertView is returned as is, without being filled again for this position.
        if (view == null) {
            LinearLayout layout = new LinearLayout(this.context);
            layout.setOrientation(LinearLayout.VERTICAL);
            Step step = (Step) getItem(position);
            if (step != null) {
                DateFormat dateFormat = new SimpleDateFormat("HH:mm   dd.MM.yyyy", Locale.getDefault());
                Iterator it = step.events.iterator();
                while (it.hasNext()) {
                    ShiftEventImpl area = (ShiftEventImpl) it.next();
                    Date start = area.start;
                    Date end = area.end;
                    long dateTime = end.getTime();
                    // areas without an end time get no row
                    if (dateTime != 0) {
                        View rowView = this.inflater.inflate(this.resource, parent, false);
                        layout.addView(rowView);
                        long spanMillis = end.getTime() - start.getTime();
                        ((TextView) rowView.findViewById(R.id.shiftEventStart)).setText(dateFormat.format(start));
                        ((TextView) rowView.findViewById(R.id.shiftEventEnd)).setText(dateFormat.format(end));
                        Calendar calendar = this.cal;
                        // Clearing resets the calendar to the epoch in local time. Setting
                        // Calendar.MILLISECOND to the span lets the lenient calendar roll it into
                        // hours and minutes. For example, 5,400,000 ms shows as 01:30.
                        calendar.clear();
                        // HH:mm shows only the hour of the day, so spans of 24 hours or more wrap
                        // around; 90,000,000 ms (25 hours) shows as 01:00.
                        calendar.set(Calendar.MILLISECOND, (int) spanMillis);
                        ((TextView) rowView.findViewById(R.id.shiftEventDuration)).setText(android.text.format.DateFormat.format("HH:mm", calendar.getTime()));
                    }
                }
            }
            view = layout;
        }
        return view;
    }
}
