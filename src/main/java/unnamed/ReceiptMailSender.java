package unnamed;

/**
 * Sends a receipt to the customer's e-mail address through the receipt service (the address is in
 * the receipt's JSON); statusListener shows how it went.
 */
public final class ReceiptMailSender {
    public final long jobId;
    public final StatusListener statusListener;

    public ReceiptMailSender(String receiptJson, long jobId, ILocationService jobService, StatusListener statusListener) {
        this.jobId = jobId;
        this.statusListener = statusListener;
        new RemoteRequest(this, receiptJson);
    }
}
