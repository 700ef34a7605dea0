package unnamed;

/**
 * GCM parameters: the key, the tag length in bits, the nonce and optional associated data.
 */
public class GcmParameters implements CipherParams {
    public final IvParameter key;
    public final int macSize;
    public final byte[] nonce;
    public final byte[] associatedText;

    public GcmParameters(IvParameter key, int macSize, byte[] nonce, byte[] associatedText) {
        this.key = key;
        this.macSize = macSize;
        this.nonce = nonce;
        this.associatedText = associatedText;
    }
}
