package unnamed;

import android.annotation.SuppressLint;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;

/**
 * Attaches an NMEA sentence listener (as GpsParser) to the location manager.
 */
public final class LocationManagerHelper {
    private LocationManagerHelper() {
    }

    @SuppressLint("MissingPermission")
    public static boolean addGpsListener(LocationManager lm, OnNmeaMessageListener listener) {
        return lm.addNmeaListener(listener, null);
    }

    @SuppressLint("MissingPermission")
    public static boolean addNmeaListener(LocationManager lm, OnNmeaMessageListener listener) {
        return lm.addNmeaListener(listener, null);
    }
}
