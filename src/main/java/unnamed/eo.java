package unnamed;

/**
 * Stand-in for the camera library's future completer under its shortened name: completes the
 * future it belongs to (a) with a value (b) or a failure (c).
 */
public final class eo {
    public ho a;

    /** Sets the future's value; false when it was already done. */
    public boolean b(Object value) {
        return a != null && a.set(value);
    }

    /** Fails the future; false when it was already done. */
    public boolean c(Throwable failure) {
        return a != null && a.setException(failure);
    }
}
