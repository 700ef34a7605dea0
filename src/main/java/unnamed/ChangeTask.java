package unnamed;

import com.gardaria.android.libio.ports.BufferedSerialPort;

/**
 * Runs one small action chosen by kind on its target; the target is cast to the type that kind
 * expects.
 */
public final class ChangeTask implements Runnable {
    public final int kind;
    public final Object target;

    public ChangeTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 6:
                // The end tone of a push-to-talk message has played: the talk queue is free.
                ((AudioPlayer) this.target).talkQueue.release();
                return;
            case 10:
                ((BatteryGuardManager) this.target).onStateChanged();
                return;
            case 11:
                BufferedSerialPort.runReader((BufferedSerialPort) this.target);
                return;
            case 1: {
                // A file was added to the job (a scanned code sent, or a file picked): the screen
                // closes with success, as after a photo taken.
                de.sellanix.Taris.DriverLibrary.Activity.AddJobFileActivity activity = (de.sellanix.Taris.DriverLibrary.Activity.AddJobFileActivity) this.target;
                activity.setResult(android.app.Activity.RESULT_OK);
                activity.finish();
                return;
            }
            case 7:
                // Posted when a window's record was checked: its state text is shown anew.
                ((ActivityWindow) ((GenericWrapper) this.target).value).refreshStateText();
                return;
            case 9: {
                // A capture cancelled (its note set on the job): the job goes on with its next
                // finishing step, carrying the note.
                JobFinishingStepActivity activity = (JobFinishingStepActivity) this.target;
                int step = activity.launchIntent.getIntExtra("NextStep", activity.currentStep.currentJobFinishingStep);
                new JobStepTask(step, activity.currentStep, activity.taxiContext, activity, (ILocationService) activity.serviceBinder, activity.updateTimer).run();
                return;
            }
            default:
                throw new IllegalStateException("ChangeTask kind " + this.kind + " is not known");
        }
    }
}
