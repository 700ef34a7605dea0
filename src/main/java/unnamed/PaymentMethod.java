package unnamed;

/**
 * A job's payment as the payment screen checks it: the payment and whether it is paid in cash
 * (type 1, the type shown with the cash icon).
 */
public final class PaymentMethod {
    public final TaxiMessage payment;
    public final boolean isCash;

    public PaymentMethod(TaxiMessage payment) {
        this.payment = payment;
        this.isCash = payment.type == 1;
    }
}
