package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.PartialFareTMSActivity;

/**
 * The taximeter-system variant of the partial fare screen, by kind: 0 takes the partial-fare rule
 * from the app's partial fare setting, 1 says that the partial fare may not exceed the fare.
 */
public final class TmsTask implements RemoteTask {
    public final PartialFareTMSActivity activity;
    public final int kind;

    public TmsTask(PartialFareTMSActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                activity.isPartial = AppContext.instance.partialFareSetting.isEnabled();
                return;
            default:
                // PartialFare_TooHigh
                AppUtils.showToast(R.string.PartialFare_TooHigh);
        }
    }
}
