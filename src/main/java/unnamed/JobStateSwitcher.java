package unnamed;

import de.sellanix.Taris.BaseLibrary.Component.StateSwitcherLayout;

/**
 * The state button of a job's screen: which job, on which screen, whether a change to state 8
 * must be confirmed, and whether a change is running.
 */
public class JobStateSwitcher {
    public final String tag = "JobStateSwitcher";
    public final ServiceBoundActivity activity;
    public final JobRecord job;
    public final StateSwitcherLayout stateButton;
    public boolean confirmStateChange;
    public boolean changingState;

    public JobStateSwitcher(ServiceBoundActivity activity, JobRecord job, StateSwitcherLayout stateButton) {
        this.activity = activity;
        this.job = job;
        this.stateButton = stateButton;
    }
}
