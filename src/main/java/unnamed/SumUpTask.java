package unnamed;

import android.widget.TextView;

import de.sellanix.Taris.DriverLibrary.Activity.SumUpActivity;
import de.sellanix.Taris.DriverLibrary.R;

/**
 * Shows the SumUp screen's two amounts: the fare, and the fare with the tip; the one the driver taps
 * is the amount charged (the fare until then).
 */
public final class SumUpTask implements RemoteTask {
    public final SumUpActivity activity;
    public final double fare;
    public final double fareWithTips;

    public SumUpTask(SumUpActivity activity, double fare, double fareWithTips) {
        this.activity = activity;
        this.fare = fare;
        this.fareWithTips = fareWithTips;
    }

    @Override
    public final void execute() {
        ((TextView) activity.findViewById(R.id.sumUpFare)).setText(activity.getString(R.string.sumup_fare, StringUtils.formatDecimal(2, fare)));
        ((TextView) activity.findViewById(R.id.sumUpFareWithTips)).setText(activity.getString(R.string.sumup_fare_with_tips, StringUtils.formatDecimal(2, fareWithTips)));
        activity.findViewById(R.id.sumUpFare).setOnClickListener(v -> choose(v, R.id.sumUpFareWithTips, fare));
        activity.findViewById(R.id.sumUpFareWithTips).setOnClickListener(v -> choose(v, R.id.sumUpFare, fareWithTips));
    }

    private void choose(android.view.View chosen, int other, double amount) {
        activity.fare = amount;
        chosen.setSelected(true);
        activity.findViewById(other).setSelected(false);
    }
}
