package unnamed;

/**
 * Generates key pairs once initialised with its parameters.
 */
public interface KeyGenerator {
    void init(KeyGenParameters params);

    GeneratedKeyPair createKeyPair();
}
