package unnamed;

/**
 * The constraint is not met, for reason (the constraint's stop reason).
 */
public final class ConstraintsNotMet extends ConstraintState {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }
}
