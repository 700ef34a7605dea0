package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.io.IOException;

/**
 * Work in two steps: runTask does the loading where the runner calls it, and onTaskCompleted then
 * shows the result on the main thread.
 */
public interface BackgroundTask extends RemoteTask {

    void runTask() throws RemoteException, IOException, InterruptedException;

    void onTaskCompleted();

    @Override
    default void execute() throws RemoteException, IOException, InterruptedException {
        runTask();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onTaskCompleted();
        } else {
            new Handler(Looper.getMainLooper()).post(this::onTaskCompleted);
        }
    }
}
