package unnamed;

/**
 * Stand-in for the camera library's future completer under its shortened name: completes the
 * future it belongs to (field b) with a value (b()) or an error (c()); field a is its tag, field c
 * the future told when the completer is dropped.
 */
public final class eo {
    public Object a;
    public ho b;
    public SettableFuture c;

    /** Sets the future's value; false when it was already done. */
    public boolean b(Object value) {
        return b != null && b.set(value);
    }

    /** Fails the future with the error; false when it was already done. */
    public boolean c(Throwable error) {
        return b != null && b.setException(error);
    }
}
