/*
 * Shows a payment screen fed by the launch intent's "Fare" and "FareWithTips" extras. It starts a
 * SumUpTask with both amounts and wires OK and cancel to a SumUpClickListener with 0 and 1. Home
 * is disabled and checkJobWindow does nothing here.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.app.Activity;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.DrawerMenuActivity;
import unnamed.StringUtils;
import unnamed.SumUpClickListener;
import unnamed.SumUpTask;

public class SumUpActivity extends DrawerMenuActivity {
    public static final int NO_REQUEST_CODE = 0;
    public double fare;

    public SumUpActivity() {
        super(R.string.SumUp_Title, 0);
        this.homeEnabled = false;
    }

    @Override
    public final boolean allowsBackNavigation() {
        // Back returns RESULT_CANCELED together with the launch intent.
        this.setResult(Activity.RESULT_CANCELED, this.launchIntent);
        return true;
    }

    @Override
    public final void initState() {
        super.initState();
        this.setContentView(R.layout.activity_sum_up);
        // Missing extras default to 0.0.
        double fare = this.launchIntent.getDoubleExtra("Fare", 0.0);
        double fareWithTips = this.launchIntent.getDoubleExtra("FareWithTips", 0.0);
        StringUtils.runSafely(new SumUpTask(this, fare, fareWithTips), this.logTag, "onCreate");
        // Only the fare without tips is kept in the field.
        this.fare = fare;
        this.findViewById(R.id.okButton).setOnClickListener(new SumUpClickListener(this, 0));
        this.findViewById(R.id.cancelButton).setOnClickListener(new SumUpClickListener(this, 1));
    }

    @Override
    public final void checkJobWindow() {
    }
}
