package unnamed;

import java.math.BigInteger;

/**
 * Diffie-Hellman group: the prime modulus, the generator (base), the subgroup order q (may be
 * null), the private value length in bits (0 means the modulus' bit length) and the minimum
 * number of top bits of a private value (0 for none).
 */
public class DhParameters {
    public final BigInteger modulus;
    public final BigInteger base;
    public final BigInteger q;
    public final int privateValueLength;
    public final int topBits;

    public DhParameters(BigInteger modulus, BigInteger base, BigInteger q, int privateValueLength, int topBits) {
        this.modulus = modulus;
        this.base = base;
        this.q = q;
        this.privateValueLength = privateValueLength;
        this.topBits = topBits;
    }
}
