package unnamed;

/**
 * An element an ElementBinder binds (crypto copy).
 */
public interface Element {
}
