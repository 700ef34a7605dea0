package unnamed;

import org.json.JSONObject;

/**
 * Sends a receipt to the customer's WhatsApp through the receipt service; statusListener shows
 * how it went.
 */
public final class PaymentHolder {
    public final String phone;
    public final long jobId;
    public final StatusListener statusListener;

    public PaymentHolder(String receiptJson, String phone, long jobId, ILocationService jobService, StatusListener statusListener) {
        this.phone = phone;
        this.jobId = jobId;
        this.statusListener = statusListener;
        // the customer's number goes into the receipt's JSON, beside its common fields
        new RemoteRequest(this, receiptJson.substring(0, receiptJson.lastIndexOf('}')) + ", \"phone\":" + JSONObject.quote(phone) + "}");
    }
}
