package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The two ends of a logout: kind 0 cancels the running logout (its progress was cancelled or the
 * question answered no); kind 1 completes a forced logout at once: the server session ends, the
 * screens hear LogoutFinished and the session data is cleared.
 */
public final class LogoutTask implements RemoteTask, DialogCallback {
    public final LogoutManager manager;
    public final int kind;

    public LogoutTask(LogoutManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void invoke() {
        execute();
    }

    @Override
    public void execute() {
        switch (kind) {
            case 0:
                manager.cancelled = true;
                manager.processGuard.tryReleaseSemaphore();
                return;
            default:
                MobileService service = manager.service;
                service.serverConnection.logout(10);
                service.apiHelper.hideProgress();
                service.serviceState.post(15, "LogoutFinished");
                manager.clearSessionData();
                return;
        }
    }
}
