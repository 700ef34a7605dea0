package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-512 with the update/doFinal calls of the Ed25519 code; doFinal resets it for the next
 * message.
 */
public final class Digest512 {
    public final MessageDigest digest;

    public Digest512() {
        try {
            digest = MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte[] in, int off, int len) {
        digest.update(in, off, len);
    }

    /**
     * Writes the 64-byte hash to out[off] and returns its length.
     */
    public int doFinal(byte[] out, int off) {
        byte[] hash = digest.digest();
        System.arraycopy(hash, 0, out, off, hash.length);
        return hash.length;
    }
}
