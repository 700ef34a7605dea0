package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.io.IOException;

/**
 * Work in two steps: prepareLaunch checks and gathers what is needed where the runner calls it,
 * and onPrepared then acts on its answer on the main thread.
 */
public interface ContextActionCallback extends RemoteTask {

    boolean prepareLaunch() throws RemoteException, IOException;

    void onPrepared(boolean ready);

    @Override
    default void execute() throws RemoteException, IOException, InterruptedException {
        final boolean ready = prepareLaunch();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onPrepared(ready);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> onPrepared(ready));
        }
    }
}
