/*
 * Produces random byte arrays sized from a strength in bits. init must run first, because it sets
 * the generator and the length that nextRandomBytes uses.
 */
package unnamed;

import java.security.SecureRandom;

public class RandomBytesSource {
    public SecureRandom random;
    public int byteLength;

    public byte[] nextRandomBytes() {
        byte[] bytes = new byte[byteLength];
        random.nextBytes(bytes);
        return bytes;
    }

    public void init(AlertDialogBuilder dHKeyGeneratorParameters) {
        random = (SecureRandom) dHKeyGeneratorParameters.random;
        // Rounds bits up to whole bytes: 1024 bits give 128 bytes, and 1025 give 129.
        byteLength = (dHKeyGeneratorParameters.strength + 7) / 8;
        ((SecurityLog) SecurityRegistry.current.get()).getClass();
    }
}
