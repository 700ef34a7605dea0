package unnamed;

/**
 * The ways a capture screen closes, run on the UI thread: kind 0 finishes and runs the pending
 * next step, kind 1 (on resume) closes once the step's job is gone, kind 2 (the job was finished
 * elsewhere) closes at once, kind 3 (the driver confirmed the cancel) notes the cancel on the job
 * and closes.
 */
public final class CaptureActivityAction implements RemoteTask {
    public final JobFinishingStepActivity activity;
    public final int kind;

    public CaptureActivityAction(JobFinishingStepActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void execute() {
        switch (kind) {
            case 0:
                JobFinishingStepActivity.finishWithNextStep(activity);
                return;
            case 1:
                JobFinishingStepActivity.finishIfAllowed(activity);
                return;
            case 2:
                JobFinishingStepActivity.finishDirectly(activity);
                return;
            default:
                JobFinishingStepActivity.finishCancelled(activity);
                return;
        }
    }
}
