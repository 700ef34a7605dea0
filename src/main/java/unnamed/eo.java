package unnamed;

/**
 * Stand-in for the camera library's future completer under its shortened name: completes the
 * future it belongs to (a) with a value (b).
 */
public final class eo {
    public ho a;

    /** Sets the future's value; false when it was already done. */
    public boolean b(Object value) {
        return a != null && a.set(value);
    }
}
