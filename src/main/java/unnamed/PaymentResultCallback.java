package unnamed;

import android.view.View;

import org.json.JSONObject;

import de.sellanix.Taris.DriverLibrary.Activity.TaxiDeutschlandActivity;

/**
 * The Taxi Deutschland payment screen's answers. Kind 0 takes the answer to cancelling the
 * payment, kind 1 the answer to starting it (both JSON objects whose status 0 means done), and
 * kind 2, run as a task, books the finished payment on the job and leaves the screen.
 */
public final class PaymentResultCallback implements LocationTarget, RemoteTask {
    public final TaxiDeutschlandActivity activity;
    public final int kind;

    public PaymentResultCallback(TaxiDeutschlandActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void apply(Object value) {
        JSONObject answer = (JSONObject) value;
        boolean done = answer != null && answer.optInt("status", 1) == 0;
        String message = answer == null ? "" : answer.optString("errmsg", "");
        StringUtils.post(() -> show(done, message), activity.logTag, kind == 0 ? "cancelPayment" : "startPayment");
    }

    private void show(boolean done, String message) {
        switch (kind) {
            case 0:
                // A cancelled payment closes the screen; otherwise the reason is shown.
                if (done) {
                    JobFinishingStepActivity.finishCancelled(activity);
                } else {
                    activity.statusText.setText(message);
                }
                return;
            default:
                activity.statusText.setText(done ? activity.getString(R.string.payment_successful) : message);
                if (done) {
                    JobRecord job = activity.currentStep;
                    activity.paymentRequest = new PaymentTransaction("EUR", activity.totalCents / 100.0, activity.timestamp, job);
                } else {
                    // The action button then starts the payment again.
                    activity.paymentPending = true;
                    activity.logoView.setVisibility(View.VISIBLE);
                }
                activity.actionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void execute() {
        activity.updateTimer.setTransport(activity.currentStep, activity.paymentRequest);
        activity.finish();
    }
}
