package unnamed;

public class PaymentCallback {
}
