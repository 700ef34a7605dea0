package unnamed;

/**
 * A Kyber private key in its encoded form, with its parameter set.
 */
public class KyberPrivateKey {
    public final KyberParameters parameters;
    private final byte[] encoded;

    public KyberPrivateKey(KyberParameters parameters, byte[] encoded) {
        this.parameters = parameters;
        this.encoded = encoded.clone();
    }

    public byte[] getEncoded() {
        return encoded.clone();
    }
}
