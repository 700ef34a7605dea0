/*
 * Handles clicks on a payment screen. Selector 0 cancels the payment. Any other value either
 * starts a pending payment, or hides the action button and runs a payment result task in the
 * background.
 */
package unnamed;

import android.view.View;

import de.sellanix.Taris.DriverLibrary.Activity.TaxiDeutschlandActivity;

public final class TaxiActivityClickListener implements View.OnClickListener {
    public final int action;
    public final TaxiDeutschlandActivity activity;

    public TaxiActivityClickListener(TaxiDeutschlandActivity currentActivity, int selector) {
        this.action = selector;
        this.activity = currentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.cancelPayment();
                break;
            default:
                if (activity.paymentPending) {
                    // The flag is cleared and the logo hidden before startPayment runs, so that
                    // call sees paymentPending as false.
                    activity.paymentPending = false;
                    activity.logoView.setVisibility(View.GONE);
                    activity.startPayment();
                } else {
                    activity.actionButton.setVisibility(View.GONE);
                    StringUtils.runInBackground(new PaymentResultCallback(activity, 2), activity.logTag, "onCreate - nextButton.setOnClickListener");
                }
        }
    }
}
