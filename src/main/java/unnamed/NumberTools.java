package unnamed;

import java.math.BigInteger;

/**
 * Inversion modulo an odd multi-word modulus.
 */
public final class NumberTools {
    private NumberTools() {
    }

    /**
     * z = x⁻¹ mod m, all as little-endian words of m's length. Returns −1 when x is invertible,
     * else 0 and z is zeroed.
     */
    public static int modInverse(int[] m, int[] x, int[] z) {
        int len = m.length;
        BigInteger modulus = WordMath.toBig(m, 0, len);
        BigInteger value = WordMath.toBig(x, 0, len).mod(modulus);
        if (!value.gcd(modulus).equals(BigInteger.ONE)) {
            WordMath.fromBig(BigInteger.ZERO, z, 0, len);
            return 0;
        }
        WordMath.fromBig(value.modInverse(modulus), z, 0, len);
        return -1;
    }
}
