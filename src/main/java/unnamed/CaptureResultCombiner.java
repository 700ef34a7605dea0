/*
 * Acts as one CaptureTask for every task in helper.tasks, forwarding each call to all of them in
 * list order. preCapture merges their futures into one, isCaptureResultNeeded is true if any task
 * says so, and postCapture runs on every task.
 */
package unnamed;

import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;

public final class CaptureResultCombiner extends CaptureTask {
    public final CaptureTaskGroup helper;

    public CaptureResultCombiner(CaptureTaskGroup helper0) {
        helper = helper0;
    }

    @Override
    public final ListenableFuture preCapture(TotalCaptureResult t) {
        ArrayList<ListenableFuture> listFutures = new ArrayList<>();
        for (Object listener : helper.tasks) {
            listFutures.add(((CaptureTask) listener).preCapture(t));
        }

        // The per-task futures are copied into one CombinedFuture, whose result is then
        // transformed; both steps use the direct executor.
        return FieldModulus.transform(
                new CombinedFuture(new ArrayList<>(listFutures), true, AppUtils.directExecutor()),
                new TypedAdapter(0, new Checks(24)),
                AppUtils.directExecutor());
    }

    @Override
    public final void postCapture() {
        for (Object listener : helper.tasks) {
            ((CaptureTask) listener).postCapture();
        }
    }

    @Override
    public final boolean isCaptureResultNeeded() {
        // Stops at the first task that needs the result; an empty task list gives false.
        for (Object listener : helper.tasks) {
            if (((CaptureTask) listener).isCaptureResultNeeded()) {
                return true;
            }
        }

        return false;
    }
}
