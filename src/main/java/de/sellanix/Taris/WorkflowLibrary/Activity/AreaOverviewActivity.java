/*
 * Shows a list of areas, with a detail fragment that can be shown over it, and refreshes it
 * through a PeriodicRefresher that sends get-areas requests. initState builds the list and shows a
 * loading dialog. onServiceReady sends the first request, and onResume restarts the refresher only
 * once both the binder and the adapter exist. Service action 54 stops the refresher and shows
 * AreaDetailFragment; back navigation pops it and starts the refresher again, so refreshing runs
 * only while the list is visible. onPause stops the refresher in the same way.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import de.sellanix.Taris.WorkflowLibrary.R;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

import unnamed.AreaDetailFragment;
import unnamed.AreaListAdapter;
import unnamed.FragmentHostActivity;
import unnamed.ItemClickDispatcher;
import unnamed.PeriodicRefresher;
import unnamed.SendGetAreasTask;
import unnamed.StringUtils;
import unnamed.TypedHolder2;

public class AreaOverviewActivity extends FragmentHostActivity {
    public static final int ACTION_FAILED = 0;
    public HashMap cache;
    /**
     * Each refresh sends the same SendGetAreasTask as onServiceReady, wrapped in
     * StringUtils.runSafely.
     */
    public final PeriodicRefresher refreshWorker = new PeriodicRefresher(this, () -> StringUtils.runSafely(new SendGetAreasTask(this), logTag, "sendGetAreas"), logTag);
    public TextView titleView;
    public View fragmentContainer;
    public AreaListAdapter areaAdapter;
    public long lastUpdate;
    public int requestCount;
    /**
     * Pops the detail fragment if one is on the back stack, restores the overview and restarts
     * the refresh; otherwise returns the default back handling flag.
     */
    @Override
    public final boolean allowsBackNavigation() {
        final FragmentManager fm = this.getSupportFragmentManager();
        // With a detail fragment on the back stack, back only closes it and returns false. With an
        // empty stack, the homeEnabled flag decides.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            this.fragmentContainer.setVisibility(View.GONE);
            this.titleView.setVisibility(View.VISIBLE);
            this.refreshActionBarTitle();
            this.refreshWorker.start();
            return false;
        }
        return this.homeEnabled;
    }

    /**
     * Sets up the title view, the fragment container for the detail view and the ListView
     * with its empty state view.
     */
    @Override
    public final void initState() {
        super.initState();
        this.setContentView(R.layout.activity_area_overview);
        this.titleView = findViewById(R.id.text_area_title);
        this.fragmentContainer = findViewById(R.id.FragmentContainer);
        final ListView list = findViewById(R.id.AreaList);
        list.setEmptyView(findViewById(R.id.AreaList_Empty));
        list.setFocusableInTouchMode(false);
        this.areaAdapter = new AreaListAdapter(this);
        list.setAdapter(this.areaAdapter);
        list.setOnItemClickListener(new ItemClickDispatcher(0, this));
        // The loading dialog is shown before the first request, which is sent from onServiceReady.
        this.lifecycleHelper.showDialog(R.string.AreaOverview_Loading, true);
    }

    /**
     * Requests the areas once the service is connected.
     */
    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        StringUtils.runSafely(new SendGetAreasTask(this), this.logTag, "sendGetAreas");
    }

    /**
     * Handles service callbacks: action 2 shows the stands, action 54 stops the refresh and
     * shows the area detail fragment.
     */
    @Override
    public final void onServiceCallback(final int Action) {
        if (Action == 2) {
            // Callbacks can arrive before initState has created the adapter; in that case the
            // stands are not shown.
            if (this.areaAdapter != null) {
                StringUtils.post(new TypedHolder2(4, this), this.logTag, "showStands");
            }
            return;
        }
        if (Action == 54) {
            this.fragmentContainer.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.GONE);
            final PeriodicRefresher refresher = this.refreshWorker;
            // Clearing running stops further ticks. Releasing one permit only when a thread is
            // queued lets a thread blocked on the semaphore acquire it and continue, and it avoids
            // building up spare permits when nothing waits.
            refresher.running = false;
            final Semaphore semaphore = refresher.semaphore;
            if (semaphore.hasQueuedThreads()) {
                semaphore.release();
            }
            this.showFragment(new AreaDetailFragment(), "AreaDetailFragment");
            return;
        }
        super.onServiceCallback(Action);
    }

    public final int getRefreshInterval() {
        return 1000000;
    }

    @Override
    public final void onPause() {
        final PeriodicRefresher refresher = this.refreshWorker;
        refresher.running = false;
        final Semaphore semaphore = refresher.semaphore;
        if (semaphore.hasQueuedThreads()) {
            semaphore.release();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Before the service is bound, the first request comes from onServiceReady instead, so the
        // refresher is not started here.
        if (this.serviceBinder != null && this.areaAdapter != null) {
            this.refreshWorker.start();
        }
    }

    public AreaOverviewActivity() {
        super(R.string.title_area_overview, R.menu.default_menu);
    }
}
