package unnamed;

/**
 * A Diffie-Hellman public key (crypto copy; members still to be written).
 */
public class DhPublicKey {
}
