package unnamed;

import android.os.RemoteException;

import java.io.IOException;

/**
 * A follow-up run later: kind 0, posted to the main thread, lets a UiCallback update its views;
 * kind 22, after a payment request was refused with 401, issues the payment request again, as
 * the response handler does for the same answer.
 */
public final class DeferredAction implements Runnable, RemoteTask {
    public final int kind;
    public final Object target;

    public DeferredAction(UiCallback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    public DeferredAction(int kind, PaymentResultTask task) {
        this.kind = kind;
        this.target = task;
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            AppLog.error("DeferredAction", "run " + kind, e);
        }
    }

    @Override
    public void execute() throws RemoteException, IOException, InterruptedException {
        switch (kind) {
            case 22:
                new ApiRequestFactory(23, target).execute();
                return;
            default:
                ((UiCallback) target).updateViews();
                return;
        }
    }
}
