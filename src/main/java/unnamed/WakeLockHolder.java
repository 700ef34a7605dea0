package unnamed;

import android.content.Context;
import android.os.PowerManager;

import de.sellanix.TarisMobile2.MobileService;

/**
 * A screen wake lock held while job windows are open; acquired tells whether it is held.
 */
public final class WakeLockHolder {
    public final PowerManager.WakeLock wakeLock;
    public boolean acquired;

    public WakeLockHolder(MobileService service) {
        PowerManager powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "TarisMobile2:JobWindow");
    }

    public void acquire() {
        if (!acquired) {
            wakeLock.acquire();
            acquired = true;
        }
    }

    public void release() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
