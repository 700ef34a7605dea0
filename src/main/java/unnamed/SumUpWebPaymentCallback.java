package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.SumUpWebApiActivity;

/**
 * The SumUp web payment screen's answers, by kind: 0 cancels the checkout (the screen's cancel
 * callback), 1 shows a status on the screen, 2 takes the answer to the payment request and then
 * asks for the checkout's state, 3 takes that state and books a paid checkout on the job.
 */
public final class SumUpWebPaymentCallback implements RemoteTask {
    /** The checkouts' address (the sumUpCheckoutUrl setting): the payment request posts to a checkout, the state and cancel read it. */
    public static String checkoutBase() {
        return AppContext.application.settings.getString(R.string.prefkey_sumUpCheckoutUrl, R.string.pkey_sumUpCheckoutUrlDefault);
    }

    public final SumUpWebApiActivity activity;
    public final int kind;

    public SumUpWebPaymentCallback(SumUpWebApiActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final String checkoutUrl() {
        return checkoutBase() + activity.apiToken + "?reference=" + activity.currentStep.id;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                // The screen's cancel: the job's checkout is deleted; its answer comes back here
                // as a status.
                activity.connection = new PaymentResultTask(activity.apiPayment, checkoutUrl(), this);
                return;
            default:
                throw new IllegalStateException("no task of kind " + kind);
        }
    }

    /** The payment's start could not send a checkout: the status callback (1) shows why. */
    public final void respond(Integer messageId, Boolean success, Boolean done) {
        switch (kind) {
            case 1:
                activity.setState(messageId, success, done);
                return;
            default:
                throw new IllegalStateException("no answer of kind " + kind);
        }
    }

    public final void updateStatus(Integer messageId, Boolean success, Boolean done) {
        activity.setState(messageId, success, done);
    }

    public final void onResult(boolean success, int responseCode, String response) {
        switch (kind) {
            case 2:
                if (success) {
                    activity.connection = new PaymentResultTask(checkoutUrl(), new SumUpWebPaymentCallback(activity, 3), new SumUpWebPaymentCallback(activity, 1));
                } else if (responseCode != 401) {
                    // A 401 is asked again by the request itself once the token is renewed.
                    if (!StringUtils.isBlank(response)) {
                        AppUtils.showToastText(response);
                    }
                    activity.setState(R.string.payment_failed, false, false);
                }
                return;
            case 3:
                if (success) {
                    JobRecord job = activity.currentStep;
                    activity.payment = new PaymentTransaction("EUR", job.jobDetailRecord.getFare(), String.valueOf(job.id), job);
                    activity.updateTimer.setTransport(job, activity.payment);
                }
                return;
            default:
                throw new IllegalStateException("no result of kind " + kind);
        }
    }
}
