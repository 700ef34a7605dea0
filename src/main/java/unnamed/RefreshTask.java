package unnamed;

import de.sellanix.Taris.WorkflowLibrary.Activity.MapLiteOverviewActivity;

/**
 * The lite map's periodic refresh: the screen drops the service's position events (19) and
 * instead moves its map to the last position each time its refresh handler runs this task, which
 * also places the markers of the screen's job again.
 */
public final class RefreshTask implements RemoteTask {
    public final MapLiteOverviewActivity activity;

    public RefreshTask(MapLiteOverviewActivity activity) {
        this.activity = activity;
    }

    /** Runs off the main thread; the map is moved on the main thread. */
    @Override
    public void execute() {
        AppConfig.post(new TaskDispatcher2(15, this));
    }

    public static void start(RefreshTask task) {
        task.refresh();
    }

    /**
     * Moves the map to the service's last position, as the full map does on event 19, and, once the
     * map is there, reloads the screen's job and places its steps' markers anew (TypedHolder2 kind 22).
     */
    public void refresh() {
        MapLiteFragment fragment = activity.mapFragment2;
        if (fragment != null) {
            fragment.onServiceCallback(19);
        }
        if (activity.pendingTask != null) {
            StringUtils.runInBackground(new TypedHolder2(22, activity), activity.logTag, "loadJob");
        }
    }
}
