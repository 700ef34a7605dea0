package unnamed;

/**
 * A plain symmetric key: its bytes.
 */
public class KeyParameter implements CipherParameters {
    public final byte[] key;

    public KeyParameter(byte[] key) {
        this.key = key.clone();
    }
}
