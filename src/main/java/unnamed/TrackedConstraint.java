package unnamed;

/**
 * A constraint with the callback told each time the tracked value changes.
 */
public final class TrackedConstraint {
    public final WorkConstraint constraint;
    public final ConstraintListener callback;

    public TrackedConstraint(WorkConstraint constraint, ConstraintListener callback) {
        this.constraint = constraint;
        this.callback = callback;
    }
}
