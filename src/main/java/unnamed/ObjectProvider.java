package unnamed;

/**
 * Hands out an object each time get is called.
 */
public interface ObjectProvider {
    Object get();
}
