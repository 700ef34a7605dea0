/*
 * Pages through jobs that the server offers to this device. initState installs a list fragment
 * with a job item adapter. When the service is ready a background task runs, and each resume asks
 * for page 0 if the service is bound. requestPagedJobs shows a loading dialog and runs
 * AreaSelectTask. applyFilters builds a "Filters" tree from the time window and job types,
 * converts it to JSON and sends it with the page number. Event 32 posts the handling of a received
 * page. Other events go to the base class and to every fragment.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;
import de.sellanix.Taris.DriverLibrary.R;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.AreaSelectTask;
import unnamed.BaseFragment;
import unnamed.FragmentHostActivity;
import unnamed.DerInputStream;
import unnamed.EventSource;
import unnamed.ILocationService;
import unnamed.JobItemAdapter;
import unnamed.ListPageFragment;
import unnamed.AppLog;
import unnamed.StringUtils;
import unnamed.TypedAdapter;

public class JobPoolActivity extends FragmentHostActivity {
    public static final int CLASS_ID = 0;

    public ListPageFragment jobsAdapter;
    /**
     * The pattern is day.month.year hours:minutes, built with the device's default locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
    /**
     * fromTime and toTime are minute offsets from the server time, filled by loadFilterDefaults()
     * and turned into dates by formatDate().
     */
    public int fromTime;
    public int toTime;
    public String jobTypeIds;
    public int pageCount;

    public JobPoolActivity() {
        this(R.string.Menu_Title_JobPool);
    }

    public JobPoolActivity(int titleResId) {
        super(titleResId, R.menu.default_menu);
    }

    /**
     * Subclasses can return a different message resource for the dialog shown while a page loads.
     */
    public int getLoadingMessage() {
        return R.string.JobPool_Empty;
    }

    /**
     * Adds the offset in milliseconds to the service's server time and formats the result; 30
     * gives a moment 1,800,000 ms after server time. It returns an empty string when no service is
     * bound or the call fails, and callers then leave the date filter out.
     */
    public final String formatDate(int minutes) {
        String result = "";

        if (serviceBinder != null) {
            try {
                // The long constant keeps the product in long arithmetic; with int, offsets above
                // 35791 minutes would overflow.
                Date date = new Date(minutes * 60000L + ((ILocationService) serviceBinder).getServerTime());

                result = dateFormat.format(date);
            } catch (Exception e) {
                AppLog.logError(logTag, "getDate", e);
            }
        }
        return result;
    }

    /**
     * Subclasses can name a different detail activity to open for a job.
     */
    public Class getDetailClass() {
        return JobPoolDetailActivity.class;
    }

    /**
     * Loads the filter time window and job types from the settings.
     */
    public void loadFilterDefaults() {
        fromTime = taxiContext.getInt(R.string.prefkey_jobPoolFromTime, R.string.pkey_jobPoolFromTimeDefault);
        toTime = taxiContext.getInt(R.string.prefkey_jobPoolToTime, R.string.pkey_jobPoolToTimeDefault);
        jobTypeIds = taxiContext.getString(R.string.prefkey_jobPoolJobTypes, R.string.pkey_jobPoolJobTypesDefault);
    }

    public final void requestPagedJobs(int pageNo) {
        // Negative page numbers and calls made while no service is bound are ignored, and no
        // dialog appears.
        if ((serviceBinder != null) && (pageNo >= 0)) {
            lifecycleHelper.showDialog(getLoadingMessage(), true);
            StringUtils.runInBackground(new AreaSelectTask(pageNo, 2, this),
                    logTag, "sendGetPagedJobsByFilter");
        }
    }

    /**
     * Builds the filter tree for one request. Child filters are added only when their values are
     * present, and the JSON goes to the service with the page number.
     */
    public void applyFilters(ILocationService serviceBinder, int pageNo) throws RemoteException {
        EventSource filters = new EventSource("Filters");

        if(!StringUtils.isEmpty("NotAssign")) {
            EventSource jobStateGroup = new EventSource("JobStateGroupFilter");

            jobStateGroup.addString("JobStateGroup", "NotAssign");
            filters.addChild(jobStateGroup);
        }

        // The local copy hides the field; an empty setting leaves out the job type filter.
        String jobTypeIds = this.jobTypeIds;

        if (!StringUtils.isEmpty(jobTypeIds)) {
            EventSource jobTypeFilter = new EventSource("JobTypeIDsFilter");

            jobTypeFilter.addString("JobTypeIDs", jobTypeIds);
            filters.addChild(jobTypeFilter);
        }

        filters.addChild(new EventSource("ClientAndOptionsFilter"));
        filters.addChild(new EventSource("NoTourFilter"));

        String date1 = formatDate(fromTime);
        String date2 = formatDate(toTime);

        // The date filter needs a From value; To is added only when it formats too, so the window
        // can be open-ended.
        if (!StringUtils.isEmpty(date1)) {
            EventSource dateTimeFilter = new EventSource("DateTimeFilter");

            dateTimeFilter.addString("From", date1);
            if (!StringUtils.isEmpty(date2)) dateTimeFilter.addString("To", date2);
            filters.addChild(dateTimeFilter);
        }

        String str;

        try {
            str = AppUtils.toJson(filters);
        }catch (UnsupportedEncodingException e) {
            AppLog.logError("JobFilterManager", "toString", e);
            str = "";
        }
        serviceBinder.requestPagedJobsByDeviceFilter(pageNo, "Job.StartDate", str);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume reloads from the first page, so the list reflects the current pool.
        if (serviceBinder != null) requestPagedJobs(0);
    }

    @Override
    public final void initState() {
        super.initState();
        // The fragment is kept in jobsAdapter and is registered under the tag "Jobs" for the
        // jobPoolFragment container.
        replaceFragment(R.id.jobPoolFragment, jobsAdapter = new ListPageFragment(new JobItemAdapter(this,
                R.layout.list_item_job_pool, 1)), "Jobs");
        setContentView(R.layout.activity_job_pool);
    }

    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        StringUtils.runInBackground(new TypedAdapter(11, this), logTag, "onServiceConnected");
    }

    @Override
    public final void onServiceCallback(int eventId) {
        if (eventId == 32) {
            // Event 32 is posted for handling rather than sent on to the fragments; every other
            // event reaches both the base class and all fragments.
            StringUtils.post(new DerInputStream(this), logTag, "pagedJobsByFilterReceived");
        } else {
            super.onServiceCallback(eventId);
            BaseFragment.notifyAllFragments(getSupportFragmentManager(), eventId);
        }
    }
}
