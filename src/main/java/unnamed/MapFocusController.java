package unnamed;

import java.util.HashMap;

import android.os.RemoteException;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import de.sellanix.Taris.BaseLibrary.Component.GoogleMapView;

import java.util.HashMap;

/**
 * The map fragment of the map screens: it shows a GoogleMapView, passes the fragment lifecycle
 * on to it, keeps the map once the renderer has it ready, and moves the camera to the focused
 * position (focusId, focusPosition, zoom). While following (updateFocus(true)), each position
 * update of the service (event 19) moves the focus to the device's last location.
 */
public class MapFocusController extends Fragment implements ResultListener<TypedAdapter> {
    public final String tag = "MapFragment";
    public GoogleMapView mapView;
    /**
     * The map, null until the renderer hands it over.
     */
    public TypedAdapter mapController;
    public long focusId;
    public LatLng focusPosition;
    public float zoom = 15;
    public boolean following;
    /**
     * The id of the marker the camera centres on; 0 centres on defaultMarker.
     */
    public long selectedId;
    public MarkerOptions selectedMarker;
    public MarkerOptions defaultMarker;
    /** The positions of the markers shown, by the id of their address. */
    public final HashMap<Long, LatLng> markerPositions = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = (GoogleMapView) inflater.inflate(R.layout.view_google_map, container, false);
        mapView.onCreate(savedInstanceState);
        mapView.requestMap(this);
        return mapView;
    }

    /**
     * The renderer's map is ready; the camera goes to the focus known so far.
     */
    @Override
    public void accept(TypedAdapter map) {
        mapController = map;
        moveCamera(false);
    }

    /**
     * Takes focusId as the selected marker; follow keeps the focus on the device's position as it
     * is updated.
     */
    public void updateFocus(boolean follow) {
        selectedId = focusId;
        following = follow;
    }

    /**
     * Centres the camera at zoom on the selected marker, else on the default marker, else on
     * focusPosition. Nothing happens before the map is ready or without any position.
     */
    public void moveCamera(boolean animate) {
        LatLng target;
        if (selectedId != 0 && selectedMarker != null) {
            target = selectedMarker.position;
        } else if (selectedId == 0 && defaultMarker != null) {
            target = defaultMarker.position;
        } else {
            target = focusPosition;
        }
        if (mapController == null || target == null) {
            return;
        }
        IObjectWrapper update = MapCameraHelper.newLatLngZoom(target, zoom);
        RemoteServiceProxy map = (RemoteServiceProxy) mapController.delegate;
        Parcel request = map.obtainRequestParcel();
        request.writeStrongBinder(update.asBinder());
        // 5 animates the camera, 4 moves it at once.
        try {
            map.transactOneway(request, animate ? 5 : 4);
        } catch (RemoteException e) {
            // A failed remote call is rethrown unchecked.
            SneakyThrower.rethrowUnchecked(e);
        }
    }

    /**
     * Fits all marker positions into view: the camera centres on their bounds, at a zoom (at most
     * the one set) at which the larger span still fits.
     */
    public void showAllMarkers() {
        if (mapController == null || markerPositions.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng position : markerPositions.values()) {
            minLat = Math.min(minLat, position.latitude);
            maxLat = Math.max(maxLat, position.latitude);
            minLng = Math.min(minLng, position.longitude);
            maxLng = Math.max(maxLng, position.longitude);
        }
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        if (span > 0) {
            zoom = (float) Math.max(2, Math.min(zoom, Math.floor(Math.log(360 / span) / Math.log(2))));
        }
        focusPosition = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        mapController.applyCameraUpdate(MapCameraHelper.newLatLngZoom(focusPosition, zoom));
    }

    /**
     * The screen's items were reloaded: the camera goes back to the focus.
     */
    public void refresh() {
        moveCamera(false);
    }

    /**
     * Event 19 (a new position) moves a following focus to the service's last location.
     */
    public void onServiceCallback(int event) {
        if (event != 19 || !following || !isAdded()) {
            return;
        }
        Object binder = ((ServiceBoundActivity) requireActivity()).serviceBinder;
        if (binder == null) {
            return;
        }
        try {
            Location location = ((ILocationService) binder).getLastLocation();
            if (location != null) {
                focusPosition = new LatLng(location.getLatitude(), location.getLongitude());
                moveCamera(true);
            }
        } catch (Exception e) {
            AppLog.error(tag, "onServiceCallback", e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        mapController = null;
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
