package unnamed;

/**
 * A constraint with the callback told each time the tracked value changes.
 */
public final class TrackedConstraint {
    public final WorkConstraint constraint;
    public final StateCallback callback;

    public TrackedConstraint(WorkConstraint constraint, StateCallback callback) {
        this.constraint = constraint;
        this.callback = callback;
    }
}
