package unnamed;

/**
 * Sends the job's new state to the service; afterwards the switcher takes the next change.
 */
public class StateSwitchListener implements RemoteTask {
    public final JobStateSwitcher switcher;
    public final int stateId;

    public StateSwitchListener(JobStateSwitcher switcher, int stateId) {
        this.switcher = switcher;
        this.stateId = stateId;
    }

    @Override
    public void execute() throws android.os.RemoteException {
        try {
            ILocationService service = (ILocationService) switcher.activity.serviceBinder;
            if (service != null) {
                service.sendJobStateChronic(stateId, switcher.job.jobDetailId);
            }
        } finally {
            switcher.changingState = false;
        }
    }
}
