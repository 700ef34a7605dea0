package unnamed;

import android.os.IBinder;

/**
 * Calls the renderer's bitmap descriptor factory through its binder.
 */
public final class BitmapDescriptorFactoryImpl extends RemoteServiceProxy implements DescriptorFactoryService {
    public BitmapDescriptorFactoryImpl(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate", 0);
    }
}
