package unnamed;

/**
 * Takes over a job's payment when no payment provider is chosen on the payment screen.
 */
public interface PaymentCallback {
    void onPayment(JobRecord job);
}
