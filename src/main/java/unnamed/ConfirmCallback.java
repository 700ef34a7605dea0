package unnamed;

/**
 * Runs after the driver confirmed the drawer's exit entry: kind 1 ends the session and leaves to
 * the launcher.
 */
public final class ConfirmCallback implements RemoteTask {
    public final DrawerMenuActivity activity;
    public final int kind;

    public ConfirmCallback(DrawerMenuActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 1:
                activity.clearSession();
                return;
            default:
                return;
        }
    }
}
