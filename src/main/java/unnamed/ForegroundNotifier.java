package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The service's foreground state during login and its notifications: a cancelled login stops the
 * foreground state, a logout clears the notifications.
 */
public final class ForegroundNotifier {
    public final MobileService service;

    public ForegroundNotifier(MobileService service) {
        this.service = service;
    }

    public void stop() {
        NotificationHelper.stopForegroundCompat(service);
    }

    public void clear() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
