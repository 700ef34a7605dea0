package unnamed;

/**
 * A raw cipher key.
 */
public class IvParameter implements CipherParams {
    public final byte[] key;

    public IvParameter(byte[] key) {
        this.key = key;
    }
}
