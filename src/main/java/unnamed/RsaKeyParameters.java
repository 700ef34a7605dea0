package unnamed;

import java.math.BigInteger;

/**
 * An RSA key: the modulus and the (public or private) exponent.
 */
public class RsaKeyParameters extends AsymmetricKey {
    public final BigInteger modulus;
    public final BigInteger exponent;

    public RsaKeyParameters(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
        super(isPrivate);
        this.modulus = modulus;
        this.exponent = exponent;
    }
}
