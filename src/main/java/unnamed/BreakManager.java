package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The driver's break: onBreak while one runs. Starting and ending tell the server (StartBreak,
 * EndBreak) when sendToServer is set, and the screens: a start as a vehicle state change, an end
 * as event 42, which closes the break screens.
 */
public final class BreakManager {
    public final MobileService service;
    public volatile boolean onBreak;

    public BreakManager(MobileService service) {
        this.service = service;
    }

    public void startBreak(boolean sendToServer) {
        if (onBreak) {
            return;
        }
        onBreak = true;
        if (sendToServer) {
            service.serverConnection.session.send(new EventSource("StartBreak"), 10, true);
        }
        service.serviceState.post(0, "VehicleStateChanged");
    }

    public void endBreak(boolean sendToServer) {
        if (!onBreak) {
            return;
        }
        onBreak = false;
        if (sendToServer) {
            service.serverConnection.session.send(new EventSource("EndBreak"), 10, true);
        }
        service.serviceState.post(42, "BreakEnded");
    }
}
