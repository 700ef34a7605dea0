package unnamed;

/**
 * Stands in for the crypto library's private keys of a unified agreement: the static key and
 * the ephemeral one.
 */
public final class UnifiedAgreementPrivateKeys implements CipherParameters {
    public CipherParameters staticKey;
    public CipherParameters ephemeralKey;
}
