package unnamed;

/**
 * The state of a payment overview's payment; the overview declares it and nothing sets it yet.
 */
public final class PaymentState {
}
