package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;

import de.sellanix.TarisMobile2.MobileService;

import java.util.List;
import java.util.Timer;

/**
 * abstract class that handles tracking of a certain location source including
 * stopping tracking, location filtering and provider availability updates to service.
 */
public abstract class GpsLocationTracker implements LocationListener {
    public final MobileService service;
    public Location previousLocation;
    public Location bestLocation;
    public final PowerManager.WakeLock wakeLock;
    public final String tag;
    public int minAccuracy;
    public HandlerThread handlerThread;
    public boolean gpsEnabled;
    public boolean enabled;
    public boolean hasFix;
    public boolean active;
    public Timer timer;
    public int minDistance;
    public boolean tracking;
    public boolean waitingForFix;
    public boolean paused;
    public boolean stopped;

    public abstract void onStop();
    public abstract void onStatusCode(int statusCode);
    /** Registers this tracker for location updates every interval ms, delivered on looper. */
    public abstract void onStart(int interval, Looper looper);

    public GpsLocationTracker(MobileService service, String tag) {
        this.service = service;
        bestLocation = null;
        previousLocation = null;
        this.timer = null;
        this.tag = tag;
        // The wake lock is partial and its tag is the tracker tag prefixed with ":".
        this.wakeLock = ((PowerManager)service.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ":".concat(tag));
    }

    /**
     * Only GPS provider changes count. The message and notification fire only when the state
     * actually flips, so repeated enable or disable events stay silent.
     */
    public final void updateProviderState(int statusCode, boolean enabled, String provider) {
        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            if (gpsEnabled != enabled) {
                if (!service.settings.options.isEnabled()) {
                    service.networkState.notifyStatus(statusCode);
                }
                gpsEnabled = enabled;
                service.serviceState.post(5, "GpsStateChanged");
            }
        }
    }
    @Override
    public void onLocationChanged(Location newLoc) {
    }

    @Override
    public final void onLocationChanged(List<Location> locations) {
        // Batched fixes are handed one at a time, in list order, to the single-location callback.
        for (int i = 0, n = locations.size(); i < n; i++)
            onLocationChanged(locations.get(i));
    }

    // accepts the location only if it meets the minimum accuracy (0 accepts any)
    public final void acceptLocation(Location newLoc) {
        // A non-zero limit also rejects fixes without an accuracy. Example: with minAccuracy 50, a
        // 30 m fix is kept and an 80 m fix is dropped.
        if (newLoc != null && (minAccuracy == 0 || (newLoc.hasAccuracy() && newLoc.getAccuracy() <= minAccuracy))) {
            bestLocation = newLoc;
            hasFix = true;
            // A following map moves to it (event 19).
            service.serviceState.post(19, "LocationChanged");
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        updateProviderState(211, false, provider);
    }
    @Override
    public final void onProviderEnabled(String provider) {
        updateProviderState(210, true, provider);
    }
    @Override
    public final void onStatusChanged(String s, int i, Bundle b) {

    }
    @Override
    public final void onFlushComplete(int requestCode) {

    }

    /**
     * A non-null timer marks tracking as running, and handlerThread must then be set too. The lock
     * makes concurrent calls tear down only once, with onStop running first.
     */
    public final void stopTracking() {
        synchronized (this) {
            if (this.timer != null) {
                onStop();
                this.handlerThread.quitSafely();
                this.handlerThread = null;
                this.timer.cancel();
                this.timer.purge();
                this.timer = null;

                // Releasing a wake lock that is not held throws, so it is checked first.
                if(wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }

    /**
     * Starts tracking: the timer reports the newest fix every interval ms (TimerTask2 mode 0), and
     * the subclass's updates arrive on handlerThread, which the caller has started.
     */
    public final void requestUpdates(int interval) {
        synchronized (this) {
            onStart(interval, handlerThread.getLooper());
            this.timer = new Timer(tag);
            this.timer.schedule(new TimerTask2(0, this), interval, interval);
        }
    }

    /** Ends tracking, the flags included. */
    public final void stop() {
        tracking = false;
        waitingForFix = false;
        stopped = true;
        stopTracking();
    }
}
