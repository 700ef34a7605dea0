/*
 * Lists jobs for the driver that are not yet assigned, reusing the job pool screen with its own
 * detail screen, empty message and time-window preferences. loadFilterDefaults reads the window
 * bounds. applyFilters combines them with fixed state, user-or-vehicle and no-tour filters into a
 * JSON filter tree and requests page index from the job service, sorted by Job.StartDate.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;
import de.sellanix.Taris.DriverLibrary.R;
import java.io.UnsupportedEncodingException;

import unnamed.AppUtils;
import unnamed.EventSource;
import unnamed.ILocationService;
import unnamed.AppLog;
import unnamed.StringUtils;

public class PreAssignedJobsActivity extends JobPoolActivity {
    public PreAssignedJobsActivity() {
        super(R.string.Menu_Title_PreAssignedJobs);
    }

    @Override
    public final Class getDetailClass() {
        return JobPreAssignedDetailActivity.class;
    }

    @Override
    public final int getLoadingMessage() {
        return R.string.PreAssignedJobs_Empty;
    }

    @Override
    public final void loadFilterDefaults() {
        // Both bounds come from preferences and fall back to the default resources when unset.
        fromTime = taxiContext.getInt(R.string.prefkey_preAssignedFromTime, R.string.pkey_preAssignedFromTimeDefault);
        toTime = taxiContext.getInt(R.string.prefkey_preAssignedToTime, R.string.pkey_preAssignedToTimeDefault);
    }

    @Override
    public final void applyFilters(ILocationService jobService, int index) throws RemoteException {
        EventSource filters = new EventSource("Filters");
        if (!StringUtils.isEmpty("NotAssigned")) {
            EventSource stateFilter = new EventSource("JobStateGroupFilter");
            stateFilter.addString("JobStateGroup", "NotAssigned");
            filters.addChild(stateFilter);
        }
        filters.addChild(new EventSource("UserOrVehicleFilter"));
        filters.addChild(new EventSource("NoTourFilter"));
        String from = formatDate(fromTime);
        String to = formatDate(toTime);
        // The date filter is added only when there is a start bound, and it gets an end bound only
        // when that is also set, so an empty from drops the whole range even when to is set.
        if (!StringUtils.isEmpty(from)) {
            EventSource dateFilter = new EventSource("DateTimeFilter");
            dateFilter.addString("From", from);
            if (!StringUtils.isEmpty(to)) {
                dateFilter.addString("To", to);
            }
            filters.addChild(dateFilter);
        }
        String filterText;
        try {
            // lets the compiler accept the catch below
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            filterText = AppUtils.toJson(filters);
        } catch (UnsupportedEncodingException ex) {
            AppLog.error("JobFilterManager", "toString", ex);
            filterText = "";
        }
        jobService.requestPagedJobsByDeviceFilter(index, "Job.StartDate", filterText);
    }
}
