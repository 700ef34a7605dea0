package unnamed;

/**
 * Cipher parameters with an initialisation vector.
 */
public class ParametersWithIv implements CipherParameters {
    public final CipherParameters parameters;
    public final byte[] iv;

    public ParametersWithIv(CipherParameters parameters, byte[] iv) {
        this.parameters = parameters;
        this.iv = iv;
    }
}
