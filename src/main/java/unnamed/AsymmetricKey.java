package unnamed;

/**
 * A public or private key of an asymmetric cipher.
 */
public class AsymmetricKey {
    public final boolean isPrivate;

    public AsymmetricKey(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
}
