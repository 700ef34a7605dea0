package unnamed;

/**
 * Answers a condition when asked; the answer is a Boolean.
 */
public interface ConditionSupplier {
    Object apply();
}
