package unnamed;

/**
 * The signing certificate of an installed package, to compare with the known entries.
 */
public final class SignatureHolder extends ColorEntry {
    public SignatureHolder(byte[] bytes) {
        super(bytes);
    }
}
