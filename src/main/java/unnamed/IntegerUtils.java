package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public class IntegerUtils {

    /** A non-negative number of at most bitLength random bits. */
    public static BigInteger randomBits(int bitLength, SecureRandom random) {
        return new BigInteger(bitLength, random);
    }

    /** A non-negative number of at most bitLength random bits, drawn for a signature nonce. */
    public static BigInteger createRandomBigInteger(int bitLength, SecureRandom random) {
        return randomBits(bitLength, random);
    }

    /** x⁻¹ mod m for an odd modulus m; x is reduced mod m first. */
    public static BigInteger modOddInverse(BigInteger m, BigInteger x) {
        if (!m.testBit(0)) {
            throw new IllegalArgumentException("Modulus must be odd");
        }
        if (x.signum() < 0 || x.compareTo(m) >= 0) {
            x = x.mod(m);
        }
        return x.modInverse(m);
    }
}
