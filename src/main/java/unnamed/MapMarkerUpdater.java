/*
 * Applies a prepared map state to a MapFocusController. The caller fills the public fields before
 * updateMarker, which selects the item at index, enables or disables the map, dims the overlay,
 * moves the camera to latitude/longitude at zoom through a oneway binder call, then notifies the
 * ready callback and refreshes the tracker. refreshSettings posts a change task, rereads the
 * cached map setting, raises the tracker level to 5 when that setting is on, and reloads the data
 * source with the fragment's filter.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

public final class MapMarkerUpdater implements MarkerAction
{
    public double latitude;
    public double longitude;
    public boolean visible;
    public int zoom;
    public final TypedAdapter callback;
    public final MapFocusController fragment;
    public int index;

    public MapMarkerUpdater(final MapFocusController fragment, final TypedAdapter callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void updateMarker() {
        final MapFocusController fragment = this.fragment;
        // The flag is set before the isAdded check, so a detached fragment is marked initialized
        // even though nothing else is applied.
        fragment.initialized = true;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.selectItem(this.index);
        fragment.map.setEnabledState(this.visible);
        final View overlay = fragment.overlayView;
        float alpha;
        if (this.visible) {
            alpha = 1.0f;
        }
        else {
            // A hidden state dims the overlay to 60% opacity instead of hiding it.
            alpha = 0.6f;
        }
        overlay.setAlpha(alpha);
        final TypedAdapter map = fragment.map;
        final CameraUpdateWrapper update = MapUtils.cameraUpdateFor(new LatLng(this.latitude, this.longitude), this.zoom);
        try {
            final ServiceBinderProxy delegate = (ServiceBinderProxy)map.delegate;
            final Parcel parcel = delegate.obtainRequestParcel();
            ParcelWriter.writeInterface(parcel, update.handle);
            // Sends the camera update handle as oneway code 4; a RemoteException is reported and
            // returns early, so the ready callback and tracker refresh are skipped.
            delegate.transactOneway(parcel, 4);
        }
        catch (final RemoteException ex) {
            RemoteErrors.report(ex);
            return;
        }
        final MapReadyCallback readyCallback = fragment.mapReadyCallback;
        if (readyCallback != null) {
            readyCallback.accept(this.callback);
        }
        fragment.tracker.refresh();
    }

    @Override
    public final void refreshSettings()
    {
        AppConfig.post(new ChangeTask(8, this));
        final CachedSetting setting = AppContext.instance.mapSetting;
        // The current cached value is the default for the read, and the result is written back, so
        // the next read falls back to the latest value.
        final Boolean enabled = setting.read("32566", (Boolean)setting.cachedValue);
        setting.cachedValue = enabled;
        final boolean booleanValue = enabled;
        final MapFocusController fragment = this.fragment;
        if (booleanValue) {
            // The level is raised only when the setting is on; false leaves the tracker level
            // unchanged.
            fragment.tracker.level = 5;
        }
        fragment.dataSource.load(fragment.filter);
    }
}
