package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The location tracker on the GPS receiver, used when the setting asks for it: fixes come from
 * the GPS provider only, at most every interval ms and minDistance m apart.
 */
public final class PrimaryModeHandler extends GpsLocationTracker {

    public PrimaryModeHandler(MobileService service) {
        super(service, "GpsLocationManager");
    }

    @Override
    public void onStart(int interval, Looper looper) {
        LocationManager manager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, minDistance, this, looper);
    }

    @Override
    public void onLocationChanged(Location newLoc) {
        acceptLocation(newLoc);
        waitingForFix = !hasFix;
    }

    @Override
    public void onStop() {
        ((LocationManager) service.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public void onStatusCode(int statusCode) {
        updateProviderState(statusCode, statusCode == 210, LocationManager.GPS_PROVIDER);
    }
}
