package unnamed;

/**
 * Makes its object on first use and keeps it.
 */
public interface Provider {
    Object get();
}
