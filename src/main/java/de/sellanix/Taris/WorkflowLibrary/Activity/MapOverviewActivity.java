/*
 * Shows a map overview, with a list in the start drawer beside a map fragment. initState sets the
 * layout, shows a no-location message, fills the list if the layout has one, and installs the
 * fragment from createMapFragment, keeping it as a MapFocusController. The target menu item
 * centres the map on the vehicle's last known location at zoom 17. The menu item opens the drawer,
 * and back closes an open drawer before anything else. Service event 19 is forwarded to the map
 * fragment. Subclasses change the menu, layout, fragment and help text through the second
 * constructor and the overridable methods.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

import de.sellanix.Taris.WorkflowLibrary.R;

import unnamed.DrawerMenuActivity;
import unnamed.ILocationService;
import unnamed.ItemClickDispatcher;
import unnamed.AppLog;
import unnamed.MapCameraHelper;
import unnamed.MapFocusController;
import unnamed.MapListAdapter;
import unnamed.OverviewMapFragment;

public class MapOverviewActivity extends DrawerMenuActivity {
    /**
     * The same object that was added as the fragment. It is null until initState has run.
     */
    public MapFocusController mapFragment;
    public MapListAdapter listAdapter;

    public TextView titleText;


    public MapOverviewActivity() {
        // The default constructor uses the full map menu. Subclasses pass their own menu through
        // the other constructor.
        this(R.menu.menu_map_overview);
    }


    public MapOverviewActivity(int menuResId) {
        super(R.string.title_map_overview, menuResId);
    }


    public int getLayoutId() { return R.layout.activity_map_overview; }


    /**
     * Any replacement must implement MapFocusController, because initState casts the returned
     * fragment.
     */
    public Fragment createMapFragment() {
        return new OverviewMapFragment();
    }


    public void showHelpText() {
        lifecycleHelper.showMessage(R.string.map_no_location, true);
    }


    /**
     * Closes the start drawer that holds the list, so the map shows the entry picked there.
     */
    public final void refresh() {
        drawerLayout.closeDrawer(Gravity.START, true);
    }


    @Override
    public final boolean isBackBlocked() {
        // An open drawer is closed and back is reported as blocked, so the screen stays. With the
        // drawer closed, the base class decides.
        if(drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START, true);
            return true;
        }

        return super.isBackBlocked();
    }


    @Override
    public final void initState() {
        super.initState();

        setContentView(getLayoutId());

        titleText = findViewById(R.id.text_title);

        // Shown before the map fragment is added. Subclasses can override the method to show
        // nothing.
        showHelpText();

        var listView = (ListView)findViewById(R.id.list_map);
        // The list is optional: a layout without list_map leaves listAdapter null.
        if(listView != null) {
            listAdapter = new MapListAdapter(this);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new ItemClickDispatcher(7, this));
        }

        var fragment = createMapFragment();
        replaceFragment(R.id.container_fragment, fragment, "MapFragment");
        mapFragment = (MapFocusController)fragment;
    }


    @Override
    public final void onMenuItemSelected(int menuItemId) {
        if(menuItemId == R.id.action_map_target) {
            if (serviceBinder != null) {
                try {
                    var location = ((ILocationService)serviceBinder).getLastLocation();
                    // Without a known location, nothing changes.
                    if (location != null) {
                        var controller = mapFragment;
                        long focusId = ((ILocationService)serviceBinder).getVehicleId();
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        var position = new LatLng(latitude, longitude);
                        // focus the map on the current position
                        controller.focusId = focusId;
                        controller.focusPosition = position;
                        // The camera update below reads the position and zoom back from the
                        // controller, so these fields must be set first. For example, the
                        // vehicle's fix ends up centred at zoom 17.
                        controller.zoom = 17;
                        controller.updateFocus(true);
                        controller.mapController.applyCameraUpdate(MapCameraHelper.newLatLngZoom(controller.focusPosition, controller.zoom));
                    }
                }
                catch (Exception e) {
                    // Remote and map errors are logged, and the map stays where it was.
                    AppLog.error(logTag, "onMenuItemClicked", e);
                }
            }
        }
        else if(menuItemId == R.id.action_menu) drawerLayout.openDrawer(Gravity.START);
        else super.onMenuItemSelected(menuItemId);
    }


    @Override
    public void onServiceCallback(int event) {
        switch (event) {
            case 19: {
                // Relies on initState having set mapFragment before the service can send this
                // event.
                mapFragment.onServiceCallback(event);
                break;
            }

            default: {
                super.onServiceCallback(event);
            }
        }
    }
}
