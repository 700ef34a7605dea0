package unnamed;

/**
 * A parameter set of the post-quantum KEM copy (still to be written).
 */
public class KyberParameters {
}
