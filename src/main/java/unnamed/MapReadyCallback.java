/*
 * On map readiness, stores the handle as the activity's pendingTask, turns traffic off, disables
 * the map view of the fragment tagged MapFragment when one exists, and registers a
 * MapEventListener for the activity.
 */
package unnamed;

import de.sellanix.Taris.WorkflowLibrary.Activity.MapLiteOverviewActivity;

public final class MapReadyCallback implements ResultListener<TypedAdapter> {
    public final MapLiteOverviewActivity activity;

    public MapReadyCallback(MapLiteOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(TypedAdapter handle) {
        var activity = this.activity;
        activity.pendingTask = handle;
        handle.setTrafficEnabled(false);

        var mapFragment = activity.getSupportFragmentManager().findFragmentByTag("MapFragment");
        if (mapFragment != null) {
            // Throws ClassCastException if the tagged fragment is not a MapFocusController; with
            // no tagged fragment, mapView keeps its previous value.
            var mapViewFragment = (MapFocusController) mapFragment;
            activity.mapView = mapViewFragment.mapView;
            activity.mapView.setEnabled(false);
        }

        handle.setMapEventListener(new MapEventListener(activity));
    }
}
