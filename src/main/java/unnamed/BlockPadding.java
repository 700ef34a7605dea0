package unnamed;

import java.security.SecureRandom;

/**
 * Fills the end of a cipher block and finds how many bytes of a block are padding.
 */
public interface BlockPadding {
    void setRandom(SecureRandom random);

    int pad(int offset, byte[] block);

    int unpad(byte[] block) throws CryptoException;
}
