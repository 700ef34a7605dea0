package unnamed;

/**
 * Cipher parameters together with the initialisation vector to use.
 */
public final class ParametersWithIv implements CipherParameters {
    public final CipherParameters parameters;
    public final byte[] iv;

    public ParametersWithIv(CipherParameters parameters, byte[] iv) {
        this.parameters = parameters;
        this.iv = ByteUtils.copy(iv);
    }
}
