package unnamed;

/**
 * Tells the driver that the package price trip cannot be set now: the taximeter's trip is finished
 * and cannot be confirmed (TaskRunner kind 0).
 */
public final class PackagePriceRunnable implements RemoteTask {
    public final DrawerMenuActivity activity;
    public final int kind;

    public PackagePriceRunnable(DrawerMenuActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void execute() {
        activity.loadingDialogManager.showStringResource(R.string.Login_TaximeterNotConfirmable, null);
    }
}
