/*
 * Lists the driver's shifts. When the service is ready it shows a dialog with the shift_info_empty
 * text and posts a SoundQueue task for the shift request. When the service reports event 10, a
 * DataEvent task is posted to show the shifts. All other events go to the drawer base class.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.widget.ListView;

import de.sellanix.Taris.WorkflowLibrary.R;

import java.util.Calendar;
import java.util.Locale;

import unnamed.DataEvent;
import unnamed.DrawerMenuActivity;
import unnamed.SoundQueue;
import unnamed.TaskRunner;

public class ShiftInfoActivity extends DrawerMenuActivity {
    public static final int defaultType = 0;

    /**
     * A Calendar in the device's default locale, created once with the activity.
     */
    public final Calendar calendar = Calendar.getInstance(Locale.getDefault());

    public ListView shiftList;


    public ShiftInfoActivity() {
        super(R.string.title_shift_info, R.menu.default_menu);
    }


    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_shift_info);
        shiftList = findViewById(R.id.list_shift);
        // The empty view is shown in place of the list until shifts are added.
        shiftList.setEmptyView(findViewById(R.id.empty_view));
        // The list does not take focus in touch mode.
        shiftList.setFocusableInTouchMode(false);
    }


    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        lifecycleHelper.showDialog(R.string.shift_info_empty, true);
        // The base service setup runs first, and the request task is posted after it.
        TaskRunner.post(new SoundQueue(1, this), logTag, "sendGetShift");
    }


    @Override
    public final void onServiceCallback(int event) {
        switch (event) {
            case 10: {
                // Event 10 triggers the display task, posted under the showShifts tag.
                TaskRunner.post(new DataEvent(27, this), logTag, "showShifts");
                break;
            }

            default: {
                super.onServiceCallback(event);
            }
        }
    }
}
