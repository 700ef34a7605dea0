package unnamed;

import android.content.Intent;

/**
 * The S-Payment acceptance app ("de.spayment.akzeptanz"), driven by intents: a screen connects
 * with S_SWITCH_CONNECT under this app's id, sends its requests, and gets each answer as the
 * result intent of the request.
 */
public final class PaymentAppClient {
    public final ServiceBoundActivity context;
    public final JobRecord session;
    public final String appId;

    public PaymentAppClient(ServiceBoundActivity context, JobRecord session) {
        this.context = context;
        this.session = session;
        this.appId = context.getPackageName();
    }

    /** Without a reply target the intent is only started; else its result intent goes there. */
    public final void sendIntent(Intent intent, LocationTarget replyTarget) {
        if (replyTarget == null) {
            this.context.startActivity(intent);
        } else {
            this.context.launchForResult(intent, replyTarget);
        }
    }

    /** The receipt text of an answer; a missing receipt is empty. */
    public static String parseReceipt(String receipt) {
        return receipt == null ? "" : receipt;
    }
}
