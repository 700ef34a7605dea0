package unnamed;

/**
 * A public verification key (crypto copy).
 */
public class SignerPublicKey {
}
