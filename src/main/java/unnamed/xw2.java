package unnamed;

/**
 * Stands in for the crypto library's public keys of a unified agreement: a is the static key,
 * c the ephemeral one.
 */
public final class xw2 implements CipherParameters {
    public CipherParameters a;
    public CipherParameters c;
}
