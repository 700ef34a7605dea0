package unnamed;

/**
 * Key parameters with user keying material (ukm).
 */
public class KeyParametersHolder implements CipherParameters {
    public final CipherParameters keyParameters;
    public final byte[] ukm;

    public KeyParametersHolder(CipherParameters keyParameters, byte[] ukm) {
        this.keyParameters = keyParameters;
        this.ukm = ukm;
    }
}
