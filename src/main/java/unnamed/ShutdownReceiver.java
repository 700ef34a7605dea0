package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.sellanix.TarisMobile2.MobileService;

/**
 * Told when the device shuts down or reboots: the driver is logged out, so the server does not
 * keep the vehicle online, and the receiver is released.
 */
public final class ShutdownReceiver extends BroadcastReceiver {
    public final MultiModeHandler manager;
    public final MobileService service;

    public ShutdownReceiver(MultiModeHandler manager, MobileService service) {
        this.manager = manager;
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service.serverConnection.loggedIn) {
            service.logoutManager.forceLogout();
        }
        manager.release();
    }
}
