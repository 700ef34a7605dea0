package unnamed;

/**
 * The window manager's tasks. Kind 0 closes the job window on screen; kind 1 (the action of the
 * pending-windows message) shows the next waiting window; kind 2 plays the sound of a new window.
 */
public final class WindowRunnable implements RemoteTask, Runnable, DialogCallback {
    public final JobWindowController controller;
    public final int kind;

    public WindowRunnable(JobWindowController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                controller.closeWindow();
                return;
            case 1:
                controller.showNextWindow();
                return;
            default:
                controller.service.networkWatcher.playSound("sound/job_alert.wav", null);
        }
    }

    @Override
    public final void run() {
        execute();
    }

    @Override
    public final void invoke() {
        execute();
    }
}
