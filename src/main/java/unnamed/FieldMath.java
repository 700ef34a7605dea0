package unnamed;

import java.math.BigInteger;

/**
 * Arithmetic modulo p = 2^255 − 19 on ten signed int limbs of 26, 26, 25, 26, 25, 26, 26, 25, 26
 * and 25 bits (limb i weighs 2^LIMB_SHIFT[i]). add, sub and the moves work limb by limb; the
 * products reduce modulo p and leave every limb inside its width.
 */
public final class FieldMath {
    public static final int[] LIMB_SHIFT = {0, 26, 52, 77, 103, 128, 154, 180, 205, 231};
    public static final int[] LIMB_BITS = {26, 26, 25, 26, 25, 26, 26, 25, 26, 25};
    public static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    /**
     * p as eight little-endian words.
     */
    public static final int[] PRIME_WORDS = {-19, -1, -1, -1, -1, -1, -1, Integer.MAX_VALUE};
    /**
     * A square root of −1 modulo p: 2^((p − 1)/4).
     */
    public static final int[] SQRT_MINUS_ONE = new int[10];

    static {
        toLimbs(BigInteger.valueOf(2).modPow(P.subtract(BigInteger.ONE).shiftRight(2), P), SQRT_MINUS_ONE);
    }

    public static BigInteger value(int[] x) {
        BigInteger v = BigInteger.ZERO;
        for (int i = 9; i >= 0; i--) {
            v = v.add(BigInteger.valueOf(x[i]).shiftLeft(LIMB_SHIFT[i]));
        }
        return v;
    }

    public static void toLimbs(BigInteger v, int[] z) {
        v = v.mod(P);
        for (int i = 0; i < 10; i++) {
            z[i] = v.shiftRight(LIMB_SHIFT[i]).intValue() & ((1 << LIMB_BITS[i]) - 1);
        }
    }

    public static void add(int[] x, int[] y, int[] z) {
        for (int i = 0; i < 10; i++) {
            z[i] = x[i] + y[i];
        }
    }

    public static void sub(int[] x, int[] y, int[] z) {
        for (int i = 0; i < 10; i++) {
            z[i] = x[i] - y[i];
        }
    }

    /**
     * sum = x + y and diff = x − y; both inputs are read before either output is written.
     */
    public static void addAndSub(int[] x, int[] y, int[] sum, int[] diff) {
        for (int i = 0; i < 10; i++) {
            int a = x[i];
            int b = y[i];
            sum[i] = a + b;
            diff[i] = a - b;
        }
    }

    public static void addSuppressed(Throwable target, Throwable exception) {
        if (target != exception) {
            target.addSuppressed(exception);
        }
    }

    /**
     * Copies x[xOff..xOff + 10) into z when cond is −1; cond 0 leaves z unchanged.
     */
    public static void conditionalMove(int cond, int xOff, int[] x, int[] z) {
        for (int i = 0; i < 10; i++) {
            z[i] ^= (z[i] ^ x[xOff + i]) & cond;
        }
    }

    /**
     * Negates z in place when negate is 1.
     */
    public static void conditionalNegate(int[] z, int negate) {
        int mask = -negate;
        for (int i = 0; i < 10; i++) {
            z[i] = (z[i] ^ mask) - mask;
        }
    }

    public static void copy(int xOff, int zOff, int[] x, int[] z) {
        System.arraycopy(x, xOff, z, zOff, 10);
    }

    /**
     * Reads 16 little-endian bytes from bs[off] into five limbs at z[zOff].
     */
    public static void decodeHalf(int off, int zOff, byte[] bs, int[] z) {
        int[] words = new int[4];
        for (int i = 0; i < 4; i++) {
            int o = off + 4 * i;
            words[i] = bs[o] & 0xff | (bs[o + 1] & 0xff) << 8 | (bs[o + 2] & 0xff) << 16 | bs[o + 3] << 24;
        }
        decodeWords(0, zOff, words, z);
    }

    /**
     * Spreads the 128 bits of x[xOff..xOff + 4) over five limbs at z[zOff]; the top limb keeps
     * the bits above 103 unmasked.
     */
    public static void decodeWords(int xOff, int zOff, int[] x, int[] z) {
        int t0 = x[xOff];
        int t1 = x[xOff + 1];
        int t2 = x[xOff + 2];
        int t3 = x[xOff + 3];
        z[zOff] = t0 & 0x3ffffff;
        z[zOff + 1] = (t1 << 6 | t0 >>> 26) & 0x3ffffff;
        z[zOff + 2] = (t2 << 12 | t1 >>> 20) & 0x1ffffff;
        z[zOff + 3] = (t3 << 19 | t2 >>> 13) & 0x3ffffff;
        z[zOff + 4] = t3 >>> 7;
    }

    /**
     * Writes five limbs of x from xOff as 16 little-endian bytes at bs[off]. x must be
     * normalized.
     */
    public static void encodeHalf(int xOff, int off, byte[] bs, int[] x) {
        int[] words = new int[4];
        encodeWords(xOff, 0, x, words);
        for (int i = 0; i < 4; i++) {
            int w = words[i];
            int o = off + 4 * i;
            bs[o] = (byte) w;
            bs[o + 1] = (byte) (w >>> 8);
            bs[o + 2] = (byte) (w >>> 16);
            bs[o + 3] = (byte) (w >>> 24);
        }
    }

    /**
     * Packs five normalized limbs of x from xOff into four words at z[zOff].
     */
    public static void encodeWords(int xOff, int zOff, int[] x, int[] z) {
        int x0 = x[xOff];
        int x1 = x[xOff + 1];
        int x2 = x[xOff + 2];
        int x3 = x[xOff + 3];
        int x4 = x[xOff + 4];
        z[zOff] = x0 | x1 << 26;
        z[zOff + 1] = x1 >>> 6 | x2 << 20;
        z[zOff + 2] = x2 >>> 12 | x3 << 13;
        z[zOff + 3] = x3 >>> 19 | x4 << 7;
    }

    public static void inv(int[] x, int[] z) {
        toLimbs(value(x).mod(P).modInverse(P), z);
    }

    /**
     * −1 when x is 0 modulo p, otherwise 0.
     */
    public static int isZero(int[] x) {
        return value(x).mod(P).signum() == 0 ? -1 : 0;
    }

    public static void mul(int[] x, int[] y, int[] z) {
        toLimbs(value(x).multiply(value(y)), z);
    }

    public static void negate(int[] x, int[] z) {
        for (int i = 0; i < 10; i++) {
            z[i] = -x[i];
        }
    }

    /**
     * Reduces z fully: afterwards 0 ≤ z < p and every limb is inside its width.
     */
    public static void normalize(int[] z) {
        toLimbs(value(z), z);
    }

    public static void one(int[] z) {
        z[0] = 1;
        for (int i = 1; i < 10; i++) {
            z[i] = 0;
        }
    }

    /**
     * Swaps the bit groups selected by mask with the groups shift places above them.
     */
    public static int permuteBits(int x, int mask, int shift) {
        int t = (x ^ x >>> shift) & mask;
        return t ^ t << shift ^ x;
    }

    public static void sqr(int[] x, int[] z) {
        mul(x, x, z);
    }

    /**
     * Squares n times.
     */
    public static void sqrRepeated(int n, int[] x, int[] z) {
        BigInteger v = value(x).mod(P);
        for (int i = 0; i < n; i++) {
            v = v.multiply(v).mod(P);
        }
        toLimbs(v, z);
    }
}
