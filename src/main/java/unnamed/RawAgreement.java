package unnamed;

/**
 * Stands in for the crypto library's raw key agreement: init takes the private key,
 * calculateAgreement writes the agreed value for a public key into a buffer at an offset,
 * getAgreementSize is that value's length in bytes.
 */
public interface RawAgreement {
    void init(CipherParameters privateKey);

    void calculateAgreement(CipherParameters publicKey, byte[] out, int offset);

    int getAgreementSize();
}
