package unnamed;

/**
 * Whether a work constraint is met; ConstraintsNotMet carries the reason.
 */
public abstract class ConstraintState {
}
