package unnamed;

/**
 * Answers a value when asked: a condition answers a Boolean, a text source a String.
 */
public interface ConditionSupplier {
    Object apply();
}
