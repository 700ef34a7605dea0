package unnamed;

import java.math.BigInteger;

/**
 * The group of a discrete-logarithm signature: prime modulus p, prime subgroup order q and the
 * generator g of that subgroup.
 */
public class SignatureGroupParameters {
    public final BigInteger p;
    public final BigInteger q;
    public final BigInteger g;

    public SignatureGroupParameters(BigInteger p, BigInteger q, BigInteger g) {
        this.p = p;
        this.q = q;
        this.g = g;
    }
}
