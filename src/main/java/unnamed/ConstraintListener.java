package unnamed;

/**
 * Told whether a tracked work constraint is met each time its value changes.
 */
public interface ConstraintListener {
    void onStateChanged(ConstraintState state);
}
