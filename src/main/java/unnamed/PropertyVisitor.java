package unnamed;

/**
 * Visits the options of a configuration one by one.
 */
public interface PropertyVisitor {
    void onOption(PropertyKey key);
}
