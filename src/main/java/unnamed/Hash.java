package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A message digest (SHA3-256, SHA3-512, ...) fed in pieces and read out into a buffer, after
 * which it starts anew.
 */
public class Hash {
    public final MessageDigest digest;

    public Hash(String algorithm) {
        try {
            this.digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(algorithm, e);
        }
    }

    public void update(int offset, int length, byte[] input) {
        digest.update(input, offset, length);
    }

    /** Writes the digest to out at offset and returns its length. */
    public int doFinal(byte[] out, int offset) {
        byte[] result = digest.digest();
        System.arraycopy(result, 0, out, offset, result.length);
        return result.length;
    }
}
