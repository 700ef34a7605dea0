package unnamed;

import de.sellanix.TarisMobile2.MobileService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The driver's break: onBreak while one runs. Starting and ending tell the server (StartBreak,
 * EndBreak) when sendToServer is set, and the screens: a start as a vehicle state change, an end
 * as event 42, which closes the break screens. While it runs, its length in milliseconds is the
 * shared value 0 (getValue(0)), renewed each second and announced as event 20, on which the
 * screens show it.
 */
public final class BreakManager {
    public final MobileService service;
    public volatile boolean onBreak;
    private Timer timer;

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
        final long start = System.currentTimeMillis();
        service.valueStore.putLong(0, 0L);
        timer = new Timer("BreakTimer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                service.valueStore.putLong(0, System.currentTimeMillis() - start);
                service.serviceState.post(20, "RefreshTimers");
            }
        }, 1000L, 1000L);
        service.serviceState.post(0, "VehicleStateChanged");
    }

    public void endBreak(boolean sendToServer) {
        if (!onBreak) {
            return;
        }
        onBreak = false;
        timer.cancel();
        if (sendToServer) {
            service.serverConnection.session.send(new EventSource("EndBreak"), 10, true);
        }
        service.serviceState.post(42, "BreakEnded");
    }
}
