package unnamed;

/**
 * The body of the SumUp web API's payment request, written with Gson: the amount in whole cents
 * and the job id as reference.
 */
public final class CheckoutRequest {
    public int amountCents;
    public String reference;

    /** The int only tells the request kinds apart; this one has no other form. */
    public CheckoutRequest(int kind) {
    }
}
