/*
 * Runs a two-step exchange with a payment app through PaymentAppClient. A kind 0 handler sends the
 * reconciliation intent and registers a kind 1 handler for the reply. The kind 1 handler sends a
 * disconnect intent carrying the client's app id, then parses the merchant receipt extra from the
 * reply and passes the result to the callback.
 */
package unnamed;

import android.content.Intent;

public final class ReconciliationHandler implements LocationTarget {
    public final int kind;

    public final PaymentAppClient owner;

    public final ApiRequestFactory callback;

    public ReconciliationHandler(PaymentAppClient connector, ApiRequestFactory callback, int kind) {
        this.kind = kind;
        this.owner = connector;
        this.callback = callback;
    }

    @Override
    public final void apply(Object obj) {
        int kind = this.kind;
        final ApiRequestFactory callback = this.callback;
        final PaymentAppClient connector = this.owner;
        // In kind 0 the incoming intent is only cast and never read, so it may be null.
        Intent intent = (Intent) obj;
        switch (kind) {
            case 0:
                Intent reconciliationIntent = new Intent("de.spayment.akzeptanz.RECONCILIATION");
                // The follow-up handler shares the same client and callback, so the reply reaches
                // the original callback.
                final ReconciliationHandler next = new ReconciliationHandler(connector, callback, 1);
                final ContactJobTemplateTask task = new ContactJobTemplateTask(connector, next, reconciliationIntent);
                connector.sendIntent(reconciliationIntent, task);
                break;
            default:
                Intent disconnectIntent = new Intent("de.spayment.akzeptanz.S_SWITCH_DISCONNECT").putExtra("APP_ID", connector.appId);
                // The disconnect is sent with no follow-up task, and the receipt is handed on
                // after it is sent.
                connector.sendIntent(disconnectIntent, null);
                callback.apply(PaymentAppClient.parseReceipt(intent.getStringExtra("de.spayment.akzeptanz.MerchantReceipt")));
                break;
        }
    }
}
