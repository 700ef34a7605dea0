/*
 * Shows a date picker dialog seeded from a dd.mm.yyyy string, or from today when that string is
 * null or empty, and hands each picked date to the listener D as a zero-padded dd.mm.yyyy string.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;

public final class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public int E;
    public int G;
    public int H;
    public final DismissListener D;
    public DatePickerFragment(String dateTimeString, DismissListener definitions) {
        D = definitions;
        if (StringUtils.isNullOrEmpty(dateTimeString)) {
            Calendar c = Calendar.getInstance();

            E = c.get(Calendar.YEAR);
            G = c.get(Calendar.MONTH);
            H = c.get(Calendar.DAY_OF_MONTH);
        } else {
            // dateTimeString is expected as dd.mm.yyyy
            String[] dates = dateTimeString.split("\\.");
            H = Integer.parseInt(dates[0]);
            // Calendar months run from 0 to 11, so the parsed month is lowered by one; an input
            // month of 3 is stored as 2.
            G = Integer.parseInt(dates[1]) - 1;
            E = Integer.parseInt(dates[2]);
        }
    }


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog;
        FragmentActivity activity = getActivity();
        // Without a host activity no DatePickerDialog can be built, so the base class dialog is
        // returned instead.
        if (activity != null)
            dialog = new DatePickerDialog(activity, this, E, G, H);
        else
            return super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // Updating date
        E = year;
        // Keeping the pick means a dialog created again from this fragment opens on the same date.
        G = month;
        H = day;

        // The picker reports a zero-based month, so it is raised by one before padding; day 7 and
        // month 0 give "07.01." followed by the year.
        int m2 = month + 1;
        String date = (day < 10 ? "0" : "") + day + "." +
                (m2 < 10 ? "0" : "") + m2 + "." + year;

        D.apply(date);
    }
}
