package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The login's response manager: a login that fails or is cancelled stops the message thread it
 * started (the service's message queue); a logout clears the notifications.
 */
public final class ForegroundNotifier {
    public final MobileService service;

    public ForegroundNotifier(MobileService service) {
        this.service = service;
    }

    /** A login that ends without success ends its message thread, once the queued lines are handled. */
    public void stop() {
        service.apiHelper.flush();
    }

    public void clear() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
