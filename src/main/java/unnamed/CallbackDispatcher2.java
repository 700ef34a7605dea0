package unnamed;

/**
 * The small task of a kind, on its owner and one value, that the owner hands to a runner.
 */
public class CallbackDispatcher2 implements RemoteTask, Runnable {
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

    /** The task of this kind; each kind is added by the part whose code creates it. */
    @Override
    public void execute() {
        switch (kind) {
            default:
                throw new IllegalStateException("no task of kind " + kind);
        }
    }
}
