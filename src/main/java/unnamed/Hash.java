package unnamed;

/**
 * A hash function of the post-quantum KEM copy (still to be written).
 */
public class Hash {
}
