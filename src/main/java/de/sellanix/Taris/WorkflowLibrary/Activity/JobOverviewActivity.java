/*
 * Shows the driver's job list together with the location service's status text and a state card
 * that also reflects break mode. Jobs are loaded by JobListLoader tasks when the service becomes
 * ready, on each resume while the service is connected, and on service event 8 while the screen is
 * in the foreground. The resumed flag, set in onResume and cleared in onPause, tracks the
 * foreground. A long press on a job that is not pending offers to copy it, which opens
 * DirRideOrderActivity with the job id and a return-journey flag. Other service events refresh the
 * stand label, reopen the launcher, or rebuild the copy menu and state text.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import de.sellanix.Taris.WorkflowLibrary.Component.JobOverviewStateTextView;
import de.sellanix.Taris.WorkflowLibrary.R;
import de.sellanix.TarisMobile2.Activity.LauncherActivity;

import unnamed.ILocationService;
import unnamed.ClickListener;
import unnamed.DrawerMenuActivity;
import unnamed.ItemClickDispatcher;
import unnamed.JobRecord;
import unnamed.JobItemAdapter;
import unnamed.JobListLoader;
import unnamed.AppLog;
import unnamed.MapHandle;
import unnamed.Runner;
import unnamed.TaskRunner;
import unnamed.ViewTask;

public class JobOverviewActivity extends DrawerMenuActivity {
    public static final int defaultId = 0;

    public JobItemAdapter jobAdapter;

    public JobOverviewStateTextView stateTextView2;

    public Group detailGroup;
    public TextView standLabel;
    public TextView titleText;
    public ListView jobList;

    /**
     * True only between onResume and onPause. Event 8 checks it so that list reloads are skipped
     * while the screen is in the background.
     */
    public boolean resumed = false;


    public JobOverviewActivity() {
        super(R.string.JobOverview_Title, R.menu.default_menu);

        homeEnabled = false;
    }


    @Override
    public final void afterStartActivity() {

    }


    @Override
    public final boolean allowsBackNavigation() {

        return true;
    }


    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Without adapter menu info nothing is started, but the item is still reported as handled.
        var menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        if (menuInfo != null) {
            var entry = (JobRecord)jobAdapter.getItem(menuInfo.position);
            if (entry != null) {
                var intent = new Intent(this, DirRideOrderActivity.class);
                intent.putExtra("JobDetailID", entry.id);
                // Both copy choices share this handler: only the repeat-return-journey item sets
                // ReturnJourney to true, and any other item copies the job one way.
                intent.putExtra("ReturnJourney", item.getItemId() == R.id.action_repeat_return_journey);
                startActivity(intent);
            }
        }
        return true;
    }


    @Override
    public final void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The cast throws for any view whose context menu info is not an AdapterContextMenuInfo.
        var entry = (JobRecord)jobAdapter.getItem(((AdapterView.AdapterContextMenuInfo)menuInfo).position);
        // No items are inflated for a pending or missing job, so a copy can't be started for it.
        if(entry != null && !entry.isPending) {
            getMenuInflater().inflate(R.menu.menu_job_copy, menu);
            menu.setHeaderTitle(getString(R.string.JobDetail_ContextMenuTitle, entry.id));
        }
    }


    @Override
    public final void refreshStateText() {
        super.refreshStateText();
        var view = stateTextView2;
        // The second state view is refreshed on a task queued through TaskRunner, after the base
        // refresh has run.
        TaskRunner.submit(new ViewTask(28, view), "StateTextView", "RefreshState");
    }


    @Override
    public final void switchBreakState() {
        super.switchBreakState();
        // Keeps the state card in line with the break state that the base call has just switched.
        stateTextView2.setBreak(breakActive);
    }


    @Override
    public final void checkAndLogout() {
        try {
            // Logout goes to the launcher when no service is bound or the driver is no longer
            // logged in. While the logout runs, the screen stays until LogoutFinished.
            if(serviceBinder == null || !((ILocationService)serviceBinder).isLoggedIn())
                startLauncher();
        }
        catch (Exception e) {
            AppLog.error(logTag, "onStartLogout", e);
        }
    }


    @Override
    public final void onPause() {
        // Cleared before the base pause, so an event 8 that arrives from now on no longer reloads
        // the list.
        resumed = false;

        super.onPause();
    }


    @Override
    public final void onResume() {
        var tag = this.logTag;

        resumed = true;
        super.onResume();

        lifecycleHelper.refresh();

        // The list is reloaded here only if the service is bound and connected. Otherwise the load
        // in onServiceReady covers the first fill.
        if(serviceBinder != null) {
            try {
                if(((ILocationService)serviceBinder).isConnected())
                    TaskRunner.submit(new JobListLoader(this, true), tag, "showCurrentJobs");
            }
            catch (Exception e) { AppLog.error(tag, "onResume", e); }
        }
    }


    @Override
    public final void initState() {
        super.initState();

        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.activity_job_overview);

        titleText = findViewById(R.id.text_title);

        jobList = findViewById(R.id.list_job);
        // The empty view is shown in place of the list while the adapter holds no jobs.
        jobList.setEmptyView(findViewById(R.id.list_empty_view));
        jobAdapter = new JobItemAdapter(this, R.layout.job_list_item, 0);
        jobList.setAdapter(jobAdapter);
        jobList.setOnItemClickListener(new ItemClickDispatcher(6, this));

        stateTextView2 = findViewById(R.id.text_state);
        stateTextView2.setOnClickListener(new ClickListener(19, this));
        stateTextView2.setBackgroudView(findViewById(R.id.card_state));

        standLabel = findViewById(R.id.label_stand);
        detailGroup = findViewById(R.id.group_detail);

        // The copy context menu is set up on a queued task, and it is set up again on service
        // event 17.
        TaskRunner.submit(new MapHandle(10, this), logTag, "addCopyJobContextMenu");
    }


    @Override
    public final void onServiceReady() {
        stateTextView2.setService((ILocationService)serviceBinder);

        super.onServiceReady();

        updateStand();

        // The first load passes true, while reloads triggered by event 8 pass false.
        TaskRunner.submit(new JobListLoader(this, true), logTag, "showCurrentJobs");
    }


    @Override
    public void onServiceCallback(int event) {
        var tag = this.logTag;
        switch (event) {
            case 1: {
                // Event 1 refreshes the status text and the visibility of the detail group.
                updateStand();
                break;
            }
            case 8: {
                if(resumed)
                    TaskRunner.submit(new JobListLoader(this, false), tag, "showCurrentJobs");
                break;
            }
            case 15: {
                // Not relaunched while the activity is already finishing.
                if(!isFinishing()) LauncherActivity.launch(tag, taxiContext, this, true);
                break;
            }
            case 17: {
                TaskRunner.submit(new MapHandle(10, this), tag, "addCopyJobContextMenu");
                refreshStateText();
                // Menu entries are only refreshed once the drawer's menu adapter exists.
                if(menuAdapter != null) TaskRunner.run(new Runner(this, true, 0), tag, "refreshMenuEntries");
                break;
            }
            default: {
                // All other events go to DrawerMenuActivity.
                super.onServiceCallback(event);
            }
        }
    }


    /**
     * Shows the service's status text, and shows the detail group only while the service reports
     * busy. It does nothing without a bound service, and remote errors are logged rather than
     * thrown.
     */
    public final void updateStand() {
        try {
            if(serviceBinder != null) {
                standLabel.setText(((ILocationService)serviceBinder).getStatusText());
                detailGroup.setVisibility(((ILocationService)serviceBinder).isBusy() ? View.VISIBLE : View.GONE);
            }
        }
        catch (Exception e) { AppLog.error(logTag, "switchStand", e); }
    }
}
