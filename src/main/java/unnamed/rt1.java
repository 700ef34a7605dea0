package unnamed;

/**
 * Stands in for the crypto library's raw key agreement: init takes the private key, b writes the
 * agreed value for a public key into a buffer at an offset, c is that value's length in bytes.
 */
public interface rt1 {
    void init(CipherParameters privateKey);

    void b(CipherParameters publicKey, byte[] out, int offset);

    int c();
}
