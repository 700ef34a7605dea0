/*
 * Holds a 32-byte key in its own array, copied from the caller's bytes, so later writes to the
 * source do not change it.
 */
package unnamed;

public final class Key256 extends FlaggedBase {
    public final byte[] key = new byte[32];

    public Key256(byte[] key) {
        this(requireLength(key), 0);
    }

    public Key256(byte[] block, int off) {
        super(false);
        // Copies exactly 32 bytes starting at off, so block needs at least off + 32 bytes or
        // arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(block, off, this.key, 0, 32);
    }

    // Validates the key length before delegating to the main constructor
    private static byte[] requireLength(byte[] key) {
        if (key.length != 32) {
            Report.reportError("'buf' must have length 32");
            throw null;
        }
        return key;
    }
}
