package unnamed;

/**
 * A callback chosen by kind (members still to be written).
 */
public class IndexedCallback {
}
