package unnamed;

import android.app.Activity;

import java.io.IOException;

/**
 * A screen's data step. Kind 27: the shift screen reads the shift and its busy time in the
 * background, then shows them on the UI thread (MultiRoleHandler's shift branches).
 */
public final class DataEvent implements RemoteTask {
    public final int kind;
    public final Activity activity;

    public DataEvent(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void execute() throws android.os.RemoteException, IOException, InterruptedException {
        final MultiRoleHandler handler = new MultiRoleHandler(kind, activity);
        handler.runTask();
        activity.runOnUiThread(handler::onTaskCompleted);
    }
}
