/*
 * Finishes the map setup once the map object is delivered. It stores the map on the controller
 * with zoom level 15 and attaches listeners. It then looks up the center marker and three buttons
 * in the root view, wires each button to a ButtonClickListener, and runs a MapMarkerUpdater
 * guarded under the name onMapLoaded.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;

public final class MapFocusReadyCallback implements ResultListener {
    public final MapFocusController layout;
    public final View rootView;

    public MapFocusReadyCallback(MapFocusController mapWrapperLayout, View view) {
        this.layout = mapWrapperLayout;
        this.rootView = view;
    }

    @Override
    public final void accept(TypedAdapter googleMap) {
        MapFocusController mapFocusController = this.layout;
        mapFocusController.zoomLevel = 15;
        mapFocusController.map = googleMap;
        googleMap.addListener(new Checks(7));
        mapFocusController.map.setCallback(new CallbackDispatcher(10, mapFocusController));
        View view = this.rootView;
        mapFocusController.centerMarker = view.findViewById(R.id.mCenterMarker);
        mapFocusController.gpsButton = (AppCompatImageButton) view.findViewById(R.id.mGpsButton);
        // All three buttons share a ButtonClickListener on the same controller and are told apart
        // by the index 0, 1 or 2.
        mapFocusController.gpsButton.setOnClickListener(new ButtonClickListener(mapFocusController, 0));
        mapFocusController.businessListingButton = (Button) view.findViewById(R.id.mBusinessListingButton);
        mapFocusController.businessListingButton.setOnClickListener(new ButtonClickListener(mapFocusController, 1));
        mapFocusController.startJobButton = (Button) view.findViewById(R.id.mStartThisJobButton);
        mapFocusController.startJobButton.setOnClickListener(new ButtonClickListener(mapFocusController, 2));

        // Runs only after the map and all views are stored on the controller.
        StringUtils.runGuarded(new MapMarkerUpdater(mapFocusController, googleMap), mapFocusController.tag, "onMapLoaded");
    }
}
