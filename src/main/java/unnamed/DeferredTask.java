package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Kind 12: hands a TypedAdapter's screen work to the UI thread.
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
        new Handler(Looper.getMainLooper()).post(owner);
    }
}
