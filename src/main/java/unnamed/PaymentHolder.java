package unnamed;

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
        new RemoteRequest(this, receiptJson);
    }
}
