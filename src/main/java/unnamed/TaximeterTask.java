package unnamed;

/**
 * The taximeter steps of a logout, each run on its own thread while the logout waits on its guard.
 * Kind 0 closes the taximeter's shift; kind 1 stops the logout while a trip runs on the taximeter
 * (the driver must set it free first). Both release the guard when done.
 */
public final class TaximeterTask implements RemoteTask {
    public final LogoutManager logoutManager;
    public final TaximeterController controller;
    public final MessageQueue messageQueue;
    public final int kind;

    public TaximeterTask(LogoutManager logoutManager, TaximeterController controller, MessageQueue messageQueue, int kind) {
        this.logoutManager = logoutManager;
        this.controller = controller;
        this.messageQueue = messageQueue;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        ConnectionListener manager = this.controller.manager;
        switch (this.kind) {
            case 0:
                if (manager instanceof TestTaxameterManager) {
                    ((TestTaxameterManager) manager).requestCloseShift();
                } else {
                    this.controller.closeLastShift();
                }
                break;
            default:
                // A running trip keeps the shift open: the logout stops until the driver sets
                // the taximeter free.
                if (manager != null && manager.isBusy()) {
                    this.messageQueue.showText(R.string.logout_taximeter_not_free);
                    this.logoutManager.cancelled = true;
                }
                break;
        }
        this.logoutManager.processGuard.tryReleaseSemaphore();
    }
}
