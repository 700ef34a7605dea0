package unnamed;

import android.app.Activity;
import android.view.View;

import de.sellanix.Taris.DriverLibrary.Activity.SumUpActivity;

public final class SumUpClickListener implements View.OnClickListener {
    public final int action;
    public final SumUpActivity activity;

    public SumUpClickListener(SumUpActivity sumUpActivity, int i) {
        this.action = i;
        this.activity = sumUpActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 returns the amount chosen (the fare, or the fare with the tip) as "Amount" with RESULT_OK (-1). Any other action returns
        // RESULT_CANCELED (0). Both finish the activity.
        switch (action) {
            case 0:
                SumUpActivity sumUpActivity = this.activity;
                sumUpActivity.launchIntent.putExtra("Amount", sumUpActivity.fare);
                sumUpActivity.setResult(Activity.RESULT_OK, sumUpActivity.launchIntent);
                sumUpActivity.finish();
                break;
            default:
                SumUpActivity sumUpActivity2 = this.activity;
                sumUpActivity2.setResult(Activity.RESULT_CANCELED, sumUpActivity2.launchIntent);
                sumUpActivity2.finish();
                break;
        }
    }
}
