/*
 * Builds the detail table of a tour. populate clears the rows, adds a state row when a task is
 * given, adds a start-time row and then the step rows for tour.jobs. fillStepDetails adds
 * arrival/departure and passenger-count rows to one step's layout, with count labels chosen by a
 * boolean preference that is cached on the shared preferences object.
 */
package de.sellanix.Taris.WorkflowLibrary.Component.DetailTable;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import de.sellanix.Taris.WorkflowLibrary.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AddressEntity;
import unnamed.AppContext;
import unnamed.LocationTarget;
import unnamed.RowContainerView;
import unnamed.TokenRequester;
import unnamed.TourRecord;
import unnamed.TourStepRecord;

public class TourV2DetailTable extends RowContainerView {
    public TourV2DetailTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void fillStepDetails(LocationTarget startTarget,
                                 LocationTarget endTarget,
                                 AddressEntity step,
                                 TableRow stepRow) {
        TourStepRecord tourStep = (TourStepRecord) step;
        LinearLayout stepLayout = (LinearLayout) stepRow.findViewById(R.id.arztdaten);
        // An arrival time equal to the epoch (new Date(0)) marks a step without times, and then no
        // arrival/departure row is added; otherwise both times are shown as HH:mm, e.g. 14:05.
        boolean hasValidTimes = !tourStep.arrivalTime.equals(new Date(0));
        Resources resources = this.resources;

        if (hasValidTimes) {
            DateFormat shortForm = new SimpleDateFormat("HH:mm", Locale.getDefault());

            addLayoutRow(resources.getString(R.string.arr_dep_label, shortForm.format(tourStep.arrivalTime), shortForm.format(tourStep.departureTime)), R.layout.detail_text_row, stepLayout);
        }

        TokenRequester preferences = AppContext.instance.preferences;
        // The previously cached value is the default for this read, and the result is cached
        // again, so a later call falls back to what was last read.
        Boolean b = preferences.getBoolean("32689", (Boolean) preferences.cachedValue);
        preferences.cachedValue = b;
        boolean onePickupLabel = b;

        int pickUpLabelId = onePickupLabel ? R.string.tourCount : R.string.pickUpCount;
        int pickUpCount = tourStep.boardingPassengerCount;

        // A count of 0 or below adds no row.
        if (pickUpCount > 0) {
            addLayoutRow(resources.getString(pickUpLabelId, pickUpCount), R.layout.detail_text_row, stepLayout).setVisibility(View.GONE);
        }

        int dropOfLabelId = onePickupLabel ? R.string.tourDropOfCount : R.string.dropOfCount;
        int dropOfCount = tourStep.dropOffPassengerCount;

        if (dropOfCount > 0) {
            addLayoutRow(resources.getString(dropOfLabelId, dropOfCount), R.layout.detail_text_row, stepLayout).setVisibility(View.GONE);
        }
    }

    public final void populate(TourRecord tour, Runnable task) {
        removeAllViews();

        if (task != null) {
            addStateRow(null, tour.maxJobStateChronicId);
        }

        addRow(resources.getString(R.string.tourStart), new SimpleDateFormat("HH:mm   dd.MM.yyyy", Locale.getDefault()).format(tour.startDate));

        addStepRows(tour.jobs, task, null, null, null);
    }

}
