package de.sellanix.Taris.WorkflowLibrary.Activity;

import de.sellanix.Taris.WorkflowLibrary.R;
import unnamed.ActionDispatcher;
import unnamed.BaseFragment;
import unnamed.FragmentHostActivity;
import unnamed.JobEditor;
import unnamed.AppLog;
import unnamed.MultiModeHandler2;
import unnamed.MultiRoleHandler;
import unnamed.StringUtils;

/**
 * Activity for direct ride orders, either loading the job from the server or showing the
 * job fragment locally, optionally for a return journey.
 */
public class DirRideOrderActivity extends FragmentHostActivity {
    public static final int DEFAULT_VALUE = 0;
    public boolean getJobFromServer;
    public boolean returnJourney;

    /**
     * Reads the intent flags; unless the job comes from the server, either loads the existing job
     * or shows the job fragment.
     */
    @Override
    public final void initState() {
        super.initState();
        this.setContentView(R.layout.activity_dir_ride_order);
        this.getJobFromServer = this.launchIntent.getBooleanExtra("GetJobFromServer", false);
        this.returnJourney = this.launchIntent.getBooleanExtra("ReturnJourney", false);
        // A server job is fetched in onConnected once the service is bound, so nothing is shown
        // yet.
        if (getJobFromServer) {
            return;
        }
        // A positive jobId loads the existing job; zero or a negative id shows the job editor
        // instead.
        if (jobDetailId > 0) {
            final String tag = this.logTag;
            StringUtils.post(new MultiRoleHandler(12, this), tag, "onCreate");
        } else {
            // A failure to add the editor fragment is logged, not rethrown.
            try {
                replaceFragment(R.id.FragmentContainer, new JobEditor(), "JobFragment");
            } catch (Exception e) {
                AppLog.logException(this.logTag, "onCreate", e);
            }
        }
    }

    /**
     * Event handler for connected to driver service
     */
    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        if (getJobFromServer) {
            // Rufe Job mit der angegebenen ID vom Server ab
            this.lifecycleHelper.showDialog(R.string.JobDetail_Loading, true);
            StringUtils.runSafely(new ActionDispatcher(9, this), this.logTag, "onServiceConnected");
        }
    }

    @Override
    public final void onServiceCallback(int Action) {
        if (Action == 31) {
            // Callback 31 is handled here only and reaches neither the parent nor the fragments.
            StringUtils.post(new MultiModeHandler2(12, this), this.logTag, "onServiceCallback - GetJobByIDRecived");
            return;
        }
        super.onServiceCallback(Action);
        // Other actions reach the parent first, then every fragment.
        BaseFragment.notifyAllFragments(this.getSupportFragmentManager(), Action);
    }

    public DirRideOrderActivity() {
        super(R.string.DirRideOrder_Title, R.menu.default_menu);
    }

}
