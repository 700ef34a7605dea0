package unnamed;

/**
 * The card payment of payment-service mode 3: the S-Payment acceptance app
 * (de.spayment.akzeptanz, whose receipts TaskDispatcher3 books). Only the install check of the
 * base is known; the sale request itself is not in the sources.
 */
public final class CardPaymentProcessor extends PackageInstallChecker {
    public CardPaymentProcessor(BaseTitledActivity activity, JobStateManager stateManager) {
        super(activity, stateManager, "de.spayment.akzeptanz");
    }
}
