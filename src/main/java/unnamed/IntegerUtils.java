package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public class IntegerUtils {

    /** A non-negative number of at most bitLength random bits. */
    public static BigInteger randomBits(int bitLength, SecureRandom random) {
        return new BigInteger(bitLength, random);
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

    /** The number of bytes the value's magnitude needs, e.g. 32 for a 256-bit order. */
    public static int byteLength(BigInteger value) {
        return (value.bitLength() + 7) / 8;
    }

    /** A random number in [min, max]. */
    public static BigInteger randomInRange(BigInteger min, BigInteger max, SecureRandom random) {
        int cmp = min.compareTo(max);
        if (cmp >= 0) {
            if (cmp > 0) {
                throw new IllegalArgumentException("'min' may not be greater than 'max'");
            }
            return min;
        }
        BigInteger range = max.subtract(min);
        BigInteger candidate;
        do {
            candidate = new BigInteger(range.bitLength(), random);
        } while (candidate.compareTo(range) > 0);
        return candidate.add(min);
    }
}
