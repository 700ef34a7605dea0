package unnamed;

/**
 * Key derivation parameters: the shared secret (seed) and the optional other info.
 */
public final class DerivationPair implements ByteArraySource {
    public final byte[] seed;
    public final byte[] info;

    public DerivationPair(byte[] seed, byte[] info) {
        this.seed = seed;
        this.info = info;
    }
}
