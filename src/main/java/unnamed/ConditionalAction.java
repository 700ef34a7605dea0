package unnamed;

/**
 * Marks a handler whose work depends on a check made before it runs.
 */
public interface ConditionalAction {
}
