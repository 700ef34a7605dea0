package unnamed;

/**
 * A MAC of the post-quantum KEM copy (still to be written).
 */
public class MacEngine {
}
