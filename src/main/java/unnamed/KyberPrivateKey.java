package unnamed;

/**
 * A private key of the post-quantum KEM copy (still to be written).
 */
public class KyberPrivateKey {
}
