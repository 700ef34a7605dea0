package unnamed;

import android.content.Context;
import android.os.PowerManager;

import de.sellanix.TarisMobile2.MobileService;

import java.util.ArrayList;

/**
 * Keeps the CPU awake while a driver is logged in: start takes a partial wake lock, release
 * drops it. entries holds the tags of the wake requests made during the session.
 */
public final class WakeLockManager {
    public final MobileService service;
    public final ArrayList<String> entries = new ArrayList<>();
    public final PowerManager.WakeLock wakeLock;
    public volatile boolean active;

    public WakeLockManager(MobileService service) {
        this.service = service;
        PowerManager powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TarisMobile2:Session");
    }

    public synchronized void start() {
        active = true;
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public synchronized void release() {
        active = false;
        entries.clear();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
