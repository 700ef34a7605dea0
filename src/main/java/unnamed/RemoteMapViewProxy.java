package unnamed;

import android.os.IBinder;

/**
 * Calls a renderer map view through its binder: 2 onCreate, 3 onDestroy, 4 onPause, 5 onStart,
 * 6 onResume, 7 onSaveInstanceState, 8 getView, 9 getMapAsync, 12 onStop, 13 onLowMemory.
 */
public final class RemoteMapViewProxy extends RemoteServiceProxy implements NativeMapView {
    public RemoteMapViewProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IMapViewDelegate", 0);
    }
}
