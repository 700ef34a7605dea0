package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task now and again every intervalSeconds; refresh restarts the cycle.
 */
public final class RefreshHandler {
    public final int intervalSeconds;
    public final RemoteTask task;
    public final String tag;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable next = this::refresh;

    public RefreshHandler(int intervalSeconds, RemoteTask task, String tag) {
        this.intervalSeconds = intervalSeconds;
        this.task = task;
        this.tag = tag;
    }

    public void refresh() {
        handler.removeCallbacks(next);
        StringUtils.runInBackground(task, tag, "refresh");
        handler.postDelayed(next, intervalSeconds * 1000L);
    }
}
