package unnamed;

import android.content.Intent;

/**
 * The small task of a kind, on its owner and one value, that the owner hands to a runner.
 */
public class CallbackDispatcher2 implements RemoteTask, Runnable, LocationTarget {
    public final int kind;
    public final Object owner;
    public final Object value;

    public CallbackDispatcher2(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            Log3.error("CallbackDispatcher2", "run " + kind, e);
        }
    }

    /** The result of a screen started for it; each kind is added by the part whose code creates it. */
    @Override
    public void apply(Object result) {
        switch (kind) {
            case 23:
                // SumUpActivity returned the amount the driver chose (fare or fare with tip).
                Intent data = (Intent) result;
                if (data != null) {
                    ((SumUpPaymentProcessor) owner).bookPayment(data.getDoubleExtra("Amount", 0.0d), ((JobRecord) value).id);
                }
                return;
            default:
                throw new IllegalStateException("no result of kind " + kind);
        }
    }

    /** The task of this kind; each kind is added by the part whose code creates it. */
    @Override
    public void execute() {
        switch (kind) {
            default:
                throw new IllegalStateException("no task of kind " + kind);
        }
    }
}
