package unnamed;

/**
 * A Diffie-Hellman private key (crypto copy; members still to be written).
 */
public class DhPrivateKey {
}
