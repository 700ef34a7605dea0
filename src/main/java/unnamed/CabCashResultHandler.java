package unnamed;

/**
 * Takes a result of the CabCash app for its payment manager; the kind picks the step.
 * Kind 1: the checked outcome of a payment: paid closes the payment screen, unpaid clears started so
 * the payment can be started again.
 * Kind 2: the CabCash login or logout screen returned, so the forwarding screen closes.
 */
public final class CabCashResultHandler implements LocationTarget {
    public final CabCashPaymentManager manager;
    public final int kind;

    public CabCashResultHandler(CabCashPaymentManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void apply(Object value) {
        switch (kind) {
            case 1:
                if (((Boolean) value).booleanValue()) {
                    manager.finishActivity();
                } else {
                    manager.started = false;
                }
                return;
            case 2:
                manager.finishActivity();
                return;
            default:
                throw new IllegalStateException("CabCashResultHandler kind " + kind + " is not known");
        }
    }
}
