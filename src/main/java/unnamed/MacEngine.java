package unnamed;

/**
 * The key derivation of the post-quantum KEM copy: SHAKE256 over the input, read out to any
 * length.
 */
public class MacEngine {
    private ShakeDigest shake = new ShakeDigest(256);

    public void update(int offset, int length, byte[] input) {
        shake.update(input, offset, length);
    }

    /** Writes length bytes of output to out at offset and starts anew. */
    public void output(int offset, int length, byte[] out) {
        shake.output(out, offset, length);
        shake = new ShakeDigest(256);
    }
}
