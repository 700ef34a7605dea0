package unnamed;

/**
 * Adds nothing to CipherWrapper; it only narrows the constructor to BlockCipher.
 */
public final class Wrapper extends CipherWrapper {
    public Wrapper(BlockCipher cipher) {
        super(cipher);
    }
}
