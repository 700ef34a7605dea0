package unnamed;

import java.math.BigInteger;

/**
 * Modular arithmetic on big integers.
 */
public final class BigIntegerMath {
    /** The inverse of x modulo the odd modulus; x is taken modulo the modulus first. */
    public static BigInteger modInverse(BigInteger modulus, BigInteger x) {
        if (!modulus.testBit(0)) {
            throw new IllegalArgumentException("Modulus must be odd");
        }
        return x.mod(modulus).modInverse(modulus);
    }
}
