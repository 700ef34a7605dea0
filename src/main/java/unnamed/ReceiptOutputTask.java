package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.SelectReceiptOutputActivity;

/**
 * The receipt-output screen's steps around sending the receipt by mail to a known customer: kind 1
 * lets the screen go on to the job's next step when it closes, kind 2 closes it.
 */
public final class ReceiptOutputTask implements RemoteTask {
    public final SelectReceiptOutputActivity activity;
    public final int kind;

    public ReceiptOutputTask(SelectReceiptOutputActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        if (this.kind == 1) {
            this.activity.nextStepPending = true;
        } else {
            this.activity.finish();
        }
    }
}
