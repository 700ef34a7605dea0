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

    public final Calendar calendar = Calendar.getInstance(Locale.getDefault());

    public ListView shiftList;


    public ShiftInfoActivity() {
        super(2131886539, 2131623936);
    }


    @Override
    public final void initState() {
        super.initState();
        setContentView(2131492945);
        shiftList = findViewById(R.id.list_shift);
        shiftList.setEmptyView(findViewById(R.id.empty_view));
        // Touch mode cannot give the list focus.
        shiftList.setFocusableInTouchMode(false);
    }


    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        // The message is shown first, then the shift request is queued. The list is filled only
        // when event 10 arrives.
        lifecycleHelper.showDialog(2131886956, true);
        TaskRunner.post(new SoundQueue(1, this), logTag, "sendGetShift");
    }


    @Override
    public final void onServiceCallback(int event) {
        switch (event) {
            case 10: {
                // Shifts are shown only in response to event 10, never directly after the request.
                TaskRunner.post(new DataEvent(27, this), logTag, "showShifts");
                break;
            }

            default: {
                super.onServiceCallback(event);
            }
        }
    }
}
