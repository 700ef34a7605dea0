package unnamed;

/**
 * A step of a payment manager run when the driver answers its dialog; the kind picks the step.
 * Kind 3: the cab-cash payment failed and its message was confirmed, so the payment screen closes.
 * Kind 7: a pass-through device's protocol stopped, so what it still had to send is dropped.
 */
public final class ManagerTask implements RemoteTask {
    public final Object manager;
    public final int kind;

    public ManagerTask(Object manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 3:
                ((CabCashPaymentManager) manager).finishActivity();
                return;
            case 7:
                ((ComTaxQueueManager) manager).clearTxQueue();
                return;
            default:
                throw new IllegalStateException("ManagerTask kind " + kind + " is not known");
        }
    }
}
