/*
 * Base for payment dialog screens that share one payment transaction and one API request.
 * Finishing disconnects that request's HTTP connection before the superclass finishes. A finish
 * request is posted only once through StringUtils. Cleanup resets paymentState to "0", and any
 * state passed to setState as pending is kept in pendingIndex before the superclass handles it.
 */
package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.PaymentOverviewActivity;

import java.net.HttpURLConnection;

public abstract class PaymentActivityBase extends BaseDialogActivity {
    public PaymentTransaction payment;
    public ApiRequest connection;
    public int pendingIndex;
    public String paymentState;

    @Override
    public void onCleanup() {
        this.paymentState = "0";
        super.onCleanup();
    }

    @Override
    public final void requestFinish() {
        // finishRequested makes repeated calls post the finish action only once.
        if (!this.finishRequested) {
            this.finishRequested = true;
            StringUtils.post(new ActivityHolder(18, this), this.logTag, "finishAction");
        }
    }

    @Override
    public final void finish() {
        HttpURLConnection connection;
        ApiRequest paymentConnection = this.connection;
        if (paymentConnection != null) {
            // Exceptions from disconnect are swallowed so that super.finish still runs.
            try {
                if ((connection = paymentConnection.connection) != null) {
                    connection.disconnect();
                }
            } catch (Exception exception) {
            }
        }
        super.finish();
    }

    @Override
    public final void setState(int state, boolean isPending, boolean force) {
        if (isPending) {
            this.pendingIndex = state;
        }
        super.setState(state, isPending, force);
    }

    @Override
    public final Class getActivityClass() {
        return PaymentOverviewActivity.class;
    }

    public PaymentActivityBase(int state, int layoutResId) {
        super(state, layoutResId);
    }
}
