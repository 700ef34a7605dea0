package unnamed;

/**
 * The CPA-secure part of the post-quantum KEM copy (still to be written).
 */
public class CpaEngine {
}
