package unnamed;

/**
 * A freshly generated public/private key pair; kind tells which algorithm made it.
 */
public class GeneratedKeyPair {
    public final int kind;
    public final FlaggedBase publicKey;
    public final FlaggedBase privateKey;

    public GeneratedKeyPair(int kind, FlaggedBase publicKey, FlaggedBase privateKey) {
        this.kind = kind;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }
}
