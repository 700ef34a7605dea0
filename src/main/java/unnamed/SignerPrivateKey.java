package unnamed;

/**
 * A private signing key (crypto copy).
 */
public class SignerPrivateKey {
}
