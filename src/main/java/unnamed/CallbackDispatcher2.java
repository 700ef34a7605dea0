package unnamed;

import android.content.Intent;

/**
 * The small task of a kind, on its owner and one value, that the owner hands to a runner.
 */
public class CallbackDispatcher2 implements RemoteTask, Runnable, LocationTarget, FutureResolver {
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
            AppLog.error("CallbackDispatcher2", "run " + kind, e);
        }
    }

    /** The result of a screen started for it; each kind is added by the part whose code creates it. */
    @Override
    public void apply(Object result) {
        switch (kind) {
            case 23:
                // SumUpActivity returned the amount the driver chose (fare or fare with tip).
                Intent data = ((StartedActivityResult) result).data;
                if (data != null) {
                    ((SumUpPaymentProcessor) owner).bookPayment(data.getDoubleExtra("Amount", 0.0d), ((JobRecord) value).id);
                }
                return;
            default:
                throw new IllegalStateException("no result of kind " + kind);
        }
    }

    /** The work of this kind that completes a future; each kind is added by the part whose code creates it. */
    @Override
    public Object attachCompleter(FutureCompleter completer) {
        switch (kind) {
            case 4:
                // The camera system of the provider (owner) is set up for the holder's context
                // (value); the provider's future completes with that holder.
                synchronized (((CameraProvider) owner).lock) {
                    completer.setValue(value);
                }
                return "CameraProvider-initialize";
            default:
                throw new IllegalStateException("no future of kind " + kind);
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
