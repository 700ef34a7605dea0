/*
 * Shows job states in stateContainer. initState sets the loaded flag from jobDetailId and posts a
 * SoundQueue task. onResume runs an ApiRequestFactory request only while nothing is loaded and a
 * current job is known. Service event 42 closes the screen, and all other events go to the drawer
 * base class.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.widget.LinearLayout;

import de.sellanix.Taris.WorkflowLibrary.R;

import java.util.ArrayList;

import unnamed.ApiRequestFactory;
import unnamed.DrawerMenuActivity;
import unnamed.JobRecord;
import unnamed.SoundQueue;
import unnamed.TaskRunner;

public class StateOverviewActivity extends DrawerMenuActivity {
    public static final int defaultType = 0;

    public JobRecord currentJob;
    public ArrayList stateViews;

    public LinearLayout stateContainer;
    /**
     * Set in initState, where a jobDetailId of 0 sets it to true.
     */
    public boolean loaded;


    public StateOverviewActivity() {
        super(R.string.title_state_overview, R.menu.default_menu);
    }


    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_state_overview);
        stateContainer = findViewById(R.id.layout_state);
        // A jobDetailId of 0 counts as already loaded, so onResume never sends a request for it.
        loaded = jobDetailId == 0L;
        TaskRunner.post(new SoundQueue(6, this), logTag, "onCreate");
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Both conditions must hold, so a resume before currentJob is set sends nothing.
        if(!loaded && currentJob != null) TaskRunner.run(new ApiRequestFactory(19, this), logTag, "onResume");
    }


    @Override
    public final void onServiceCallback(int event) {
        switch (event) {
            case 42: {
                // Event 42 finishes the activity.
                finish();
                break;
            }

            default: {
                super.onServiceCallback(event);
            }
        }
    }
}
