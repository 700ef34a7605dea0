package unnamed;

/**
 * A call to make later: the object it is made on and its argument.
 */
public final class PendingCall {
    public final Object receiver;
    public final Object argument;

    public PendingCall(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }
}
