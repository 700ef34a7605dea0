/*
 * Handles service event 44 by starting the taximeter shift print screen and finishing itself, and
 * passes every other event to the shared job overview.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Intent;

public class JobOverviewActivity extends de.sellanix.Taris.WorkflowLibrary.Activity.JobOverviewActivity {
    @Override
    public final void onServiceCallback(int eventId) {
        if (eventId == 44) {
            startActivity(new Intent(this, TaximeterShiftPrintActivity.class));
            finish();
        } else {
            super.onServiceCallback(eventId);
        }
    }
}
