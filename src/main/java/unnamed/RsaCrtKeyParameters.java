package unnamed;

import java.math.BigInteger;

/**
 * An RSA private key with its CRT values, so a decryption can work modulo p and q apart.
 */
public class RsaCrtKeyParameters extends RsaKeyParameters {
    public final BigInteger publicExponent;
    public final BigInteger primeP;
    public final BigInteger primeQ;
    public final BigInteger exponentP;
    public final BigInteger exponentQ;
    public final BigInteger crtCoefficient;

    public RsaCrtKeyParameters(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger primeP,
            BigInteger primeQ, BigInteger exponentP, BigInteger exponentQ, BigInteger crtCoefficient) {
        super(true, modulus, privateExponent);
        this.publicExponent = publicExponent;
        this.primeP = primeP;
        this.primeQ = primeQ;
        this.exponentP = exponentP;
        this.exponentQ = exponentQ;
        this.crtCoefficient = crtCoefficient;
    }
}
