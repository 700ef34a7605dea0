package unnamed;

import de.sellanix.Taris.WorkflowLibrary.Activity.MapLiteOverviewActivity;

/**
 * The map of the lighter map screen: once the map is ready, the screen's callback gets it too and
 * the screen's refresh starts again, now placing the job's markers.
 */
public final class MapLiteFragment extends MapFocusController {
    public final MapLiteOverviewActivity activity;
    public final MapReadyCallback readyCallback;
    /** The look of the job markers the lite map places. */
    public final MarkerOptions options = new MarkerOptions();

    public MapLiteFragment(MapLiteOverviewActivity activity, MapReadyCallback readyCallback) {
        this.activity = activity;
        this.readyCallback = readyCallback;
    }

    @Override
    public void accept(TypedAdapter map) {
        super.accept(map);
        readyCallback.accept(map);
        // The refresh that places the job's markers runs now that the map is there.
        activity.refreshHandler.refresh();
    }
}
