/*
 * A lighter variant of the map overview with its own menu, layout and MapLiteFragment. The
 * fragment is created with a MapReadyCallback. It shows no help text and refreshes through a
 * RefreshHandler on each resume. Service event 19 stops here, so unlike the full overview it is
 * not forwarded to the map fragment. All other events go to the parent.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import androidx.fragment.app.Fragment;

import de.sellanix.Taris.BaseLibrary.Component.GoogleMapView;

import de.sellanix.Taris.WorkflowLibrary.R;
import java.util.ArrayList;

import unnamed.MapLiteFragment;
import unnamed.MapReadyCallback;
import unnamed.RefreshHandler;
import unnamed.RefreshTask;
import unnamed.TypedAdapter;

public class MapLiteOverviewActivity extends MapOverviewActivity {
    public static final int defaultType = 0;

    public final RefreshHandler refreshHandler;
    public MapLiteFragment mapFragment2;
    public ArrayList markers;

    public GoogleMapView mapView;
    public TypedAdapter pendingTask;


    public MapLiteOverviewActivity() {
        super(R.menu.menu_map_lite);
        // The handler is built during construction from 20 and a RefreshTask bound to this
        // activity, and it is refreshed in onResume.
        refreshHandler = new RefreshHandler(20, new RefreshTask(this), logTag);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_map_lite_overview;
    }


    @Override
    public final Fragment createMapFragment() {
        // The fragment is also kept in mapFragment2. The parent casts the same object to
        // MapFocusController, so MapLiteFragment must implement that type.
        mapFragment2 = new MapLiteFragment(this, new MapReadyCallback(this));
        return mapFragment2;
    }


    @Override
    public final void showHelpText() {
    }


    @Override
    public final void onResume() {
        super.onResume();

        if(refreshHandler != null) refreshHandler.refresh();
    }


    @Override
    public final void onServiceCallback(int event) {
        switch (event) {
            case 19: {
                // Consuming 19 here stops the parent from forwarding it to the map fragment.
                break;
            }

            default: {
                super.onServiceCallback(event);
            }
        }
    }
}
