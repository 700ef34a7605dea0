package unnamed;

/**
 * The array-backed map the collection iterators walk (members still to be written).
 */
public class BackingMap {
}
