package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The location tracker used otherwise: fixes from the system's fused provider (API 31 on), else
 * from the network provider; GPS on and off is still reported through the GPS provider's events.
 */
public final class SecondaryModeHandler extends GpsLocationTracker {

    public SecondaryModeHandler(MobileService service) {
        super(service, "FusedLocationManager");
    }

    @Override
    public void onStart(int interval, Looper looper) {
        LocationManager manager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        String provider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? LocationManager.FUSED_PROVIDER : LocationManager.NETWORK_PROVIDER;
        manager.requestLocationUpdates(provider, interval, minDistance, this, looper);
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
