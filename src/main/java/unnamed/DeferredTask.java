package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Kind 12: finishes a TypedAdapter's work off the caller's thread. Kinds 10, 19 and 22 are checks:
 * evaluated here, their outcome is shown on the UI thread (onPrepared). The other kinds are
 * screen work, run on the UI thread.
 */
public class DeferredTask implements Runnable {
    public final int kind;
    public final TypedAdapter owner;

    public DeferredTask(int kind, TypedAdapter owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        int adapterKind = owner.kind;
        if (adapterKind == 10 || adapterKind == 19 || adapterKind == 22) {
            boolean result;
            try {
                result = owner.prepareLaunch();
            } catch (Exception e) {
                AppLog.error("TypedAdapter", "prepareLaunch", e);
                result = false;
            }
            final boolean outcome = result;
            main.post(() -> owner.onPrepared(outcome));
            return;
        }
        main.post(owner);
    }
}
