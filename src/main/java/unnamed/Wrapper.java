package unnamed;

/**
 * Adds nothing to CipherWrapper; it only narrows the constructor to BlockCipher3.
 */
public final class Wrapper extends CipherWrapper {
    public Wrapper(BlockCipher3 cipher) {
        super(cipher);
    }
}
