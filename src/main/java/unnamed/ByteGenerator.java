/*
 * Initialised with derivation parameters, then writes generated bytes into a caller's array.
 */
package unnamed;

public interface ByteGenerator {
    void init(DerivationParameters params);

    int generateBytes(byte[] out, int outOffset, int length);
}
