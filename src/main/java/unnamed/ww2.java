package unnamed;

/**
 * Stands in for the crypto library's private keys of a unified agreement: a is the static key,
 * c the ephemeral one.
 */
public final class ww2 implements CipherParameters {
    public CipherParameters a;
    public CipherParameters c;
}
