package unnamed;

/**
 * Creates a new instance of the type it was made for.
 */
public interface Identifiable {
    Object createInstance();
}
