package unnamed;

/**
 * Cipher parameters together with an initialisation vector.
 */
public class KeyWithIv implements CipherParams {
    public final CipherParams key;
    public final byte[] iv;

    public KeyWithIv(CipherParams key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }
}
