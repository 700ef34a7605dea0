package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the PayPal payment link to the customer by WhatsApp (through the chatbot) and holds the
 * two callbacks of the answer: tokenCallback gets the link's token once it is sent, statusCallback
 * every status.
 */
public final class ChatCallbackHolder {
    /** The customer's payment page, by the transaction's token, under BasePayPalActivity.payPalUrl(). */
    public static final String PAY_URL = "?token=";

    public final PayPalTokenCallback tokenCallback;
    public final PayPalTokenCallback statusCallback;

    public ChatCallbackHolder(String payload, String foreignJobId, PayPalTokenCallback tokenCallback, PayPalTokenCallback statusCallback) {
        this.tokenCallback = tokenCallback;
        this.statusCallback = statusCallback;
        String body;
        String link;
        try {
            JSONObject payment = new JSONObject(payload);
            link = BasePayPalActivity.payPalUrl() + PAY_URL + payment.optString("payTransactionGuid");
            body = new JSONObject().put("foreignJobId", foreignJobId).put("payment", payment).put("link", link).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        new PaymentResultTask(this, body, link);
    }
}
