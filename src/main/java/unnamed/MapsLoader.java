package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

/**
 * Sets up the map factories once per process: marker icons (Curve25519Utils.bitmapDescriptorFactory)
 * and camera updates (MapCameraHelper.factory). Returns 0 once they are set.
 */
public final class MapsLoader {
    public static boolean initialized;

    private MapsLoader() {
    }

    public static synchronized int initialize(Context context, int renderer) throws GooglePlayServicesNotAvailableException, RemoteException {
        if (initialized) {
            return 0;
        }
        MapsCreatorProvider creator = MapsCreatorProvider.getCreator(context, renderer);
        MapCameraHelper.factory = creator.newCameraUpdateFactoryDelegate();
        Curve25519Utils.bitmapDescriptorFactory = creator.newBitmapDescriptorFactoryDelegate();
        initialized = true;
        return 0;
    }
}
