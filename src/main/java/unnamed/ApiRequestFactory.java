package unnamed;

/**
 * The small task of a kind that its owner hands to a runner or registers as a callback.
 */
public class ApiRequestFactory implements RemoteTask {
    public final int kind;
    public final Object owner;

    public ApiRequestFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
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
