package unnamed;

/**
 * A condition work waits for, judged on the tracked value (network state, battery...).
 */
public interface WorkConstraint {
    boolean isConstrained(Object value);

    int getReason();
}
