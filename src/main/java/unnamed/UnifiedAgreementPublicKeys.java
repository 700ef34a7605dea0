package unnamed;

/**
 * Stands in for the crypto library's public keys of a unified agreement: the static key and
 * the ephemeral one.
 */
public final class UnifiedAgreementPublicKeys implements CipherParameters {
    public CipherParameters staticKey;
    public CipherParameters ephemeralKey;
}
