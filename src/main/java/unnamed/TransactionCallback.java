package unnamed;

/**
 * The PayPal transaction state request, by kind: 3 sends it (as a task), 1 keeps the
 * transaction id and state ticks the answer carries, 2 shows the state on the screen.
 */
public final class TransactionCallback implements RemoteTask {
    public final BasePayPalActivity activity;
    public final int kind;

    public TransactionCallback(BasePayPalActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        activity.connection = new PaymentResultTask(BasePayPalActivity.payPalUrl() + BasePayPalActivity.RESULT_URL + activity.token + "&stateTicks=" + activity.stateTicks,
                new TransactionCallback(activity, 1), new TransactionCallback(activity, 2));
    }

    public final void apply(String transactionId, String stateTicks) {
        activity.transactionId = transactionId;
        activity.stateTicks = stateTicks;
    }

    public final void updateStatus(Integer messageId, Boolean success, Boolean done) {
        activity.handleStatus(messageId, success, done);
    }
}
