package unnamed;

import java.math.BigInteger;

/**
 * Multi-word integer helpers on little-endian int arrays (eight words for 256-bit values), the
 * last-resort coroutine exception handler and a null check.
 */
public final class WordMath {
    public static final long M = 0xffffffffL;

    /**
     * The unsigned value of x[0..len).
     */
    public static BigInteger toBig(int[] x, int off, int len) {
        byte[] bytes = new byte[len * 4 + 1];
        for (int i = 0; i < len; i++) {
            int w = x[off + i];
            int o = bytes.length - 1 - i * 4;
            bytes[o] = (byte) w;
            bytes[o - 1] = (byte) (w >>> 8);
            bytes[o - 2] = (byte) (w >>> 16);
            bytes[o - 3] = (byte) (w >>> 24);
        }
        return new BigInteger(bytes);
    }

    /**
     * Writes the low len words of v (two's complement) to z[off..off + len).
     */
    public static void fromBig(BigInteger v, int[] z, int off, int len) {
        for (int i = 0; i < len; i++) {
            z[off + i] = v.shiftRight(32 * i).intValue();
        }
    }

    /**
     * Adds the eight words x[xOff..] and the carry cIn into z[zOff..zOff + 8); returns the carry
     * out.
     */
    public static int addAt(int xOff, int zOff, int cIn, int[] x, int[] z) {
        long c = cIn & M;
        for (int i = 0; i < 8; i++) {
            c += (x[xOff + i] & M) + (z[zOff + i] & M);
            z[zOff + i] = (int) c;
            c >>>= 32;
        }
        return (int) c;
    }

    /**
     * One lattice-reduction step with a negative dot product p, on words 0..last: the longer
     * vector u gets v·2^s added, so nu += 2^(s+1)·p + 2^(2s)·nv and p += 2^s·nv.
     */
    public static void addShiftedNP(int last, int s, int[] nu, int[] nv, int[] p, int[] t) {
        shiftedNP(last, s, nu, nv, p, 1);
    }

    public static void subShiftedNP(int last, int s, int[] nu, int[] nv, int[] p, int[] t) {
        shiftedNP(last, s, nu, nv, p, -1);
    }

    public static void shiftedNP(int last, int s, int[] nu, int[] nv, int[] p, int sign) {
        int len = last + 1;
        BigInteger vNu = toBig(nu, 0, len);
        BigInteger vNv = toBig(nv, 0, len);
        BigInteger vP = signed(p, len);
        BigInteger change = vP.shiftLeft(s + 1);
        vNu = sign > 0 ? vNu.add(change) : vNu.subtract(change);
        vNu = vNu.add(vNv.shiftLeft(2 * s));
        vP = sign > 0 ? vP.add(vNv.shiftLeft(s)) : vP.subtract(vNv.shiftLeft(s));
        fromBig(vNu, nu, 0, len);
        fromBig(vP, p, 0, len);
    }

    /**
     * u0 += v0·2^s and u1 += v1·2^s on words 0..last (two's complement).
     */
    public static void addShiftedUV(int last, int s, int[] u0, int[] u1, int[] v0, int[] v1) {
        int len = last + 1;
        fromBig(signed(u0, len).add(signed(v0, len).shiftLeft(s)), u0, 0, len);
        fromBig(signed(u1, len).add(signed(v1, len).shiftLeft(s)), u1, 0, len);
    }

    public static void subShiftedUV(int last, int s, int[] u0, int[] u1, int[] v0, int[] v1) {
        int len = last + 1;
        fromBig(signed(u0, len).subtract(signed(v0, len).shiftLeft(s)), u0, 0, len);
        fromBig(signed(u1, len).subtract(signed(v1, len).shiftLeft(s)), u1, 0, len);
    }

    public static BigInteger signed(int[] x, int len) {
        BigInteger v = toBig(x, 0, len);
        return x[len - 1] < 0 ? v.subtract(BigInteger.ONE.shiftLeft(32 * len)) : v;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Bit length of the signed value in words 0..last.
     */
    public static int getBitLength(int[] x, int last) {
        return signed(x, last + 1).bitLength();
    }

    /**
     * Bit length of the non-negative value in words 0..last.
     */
    public static int getBitLengthPositive(int[] x, int last) {
        return toBig(x, 0, last + 1).bitLength();
    }

    /**
     * Unsigned x ≥ y over eight words.
     */
    public static boolean gte(int[] x, int[] y) {
        for (int i = 7; i >= 0; i--) {
            int a = x[i] + Integer.MIN_VALUE;
            int b = y[i] + Integer.MIN_VALUE;
            if (a < b) {
                return false;
            }
            if (a > b) {
                return true;
            }
        }
        return true;
    }

    /**
     * Hands an exception no coroutine handler took to the current thread's uncaught-exception
     * handler.
     */
    public static void handleUncaught(ChainableOperator context, Throwable exception) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, exception);
        }
    }

    /**
     * zz (16 words) += x·y; returns the carry out of the top word.
     */
    public static int mulAdd(int[] x, int[] y, int[] zz) {
        BigInteger sum = toBig(zz, 0, 16).add(toBig(x, 0, 8).multiply(toBig(y, 0, 8)));
        fromBig(sum, zz, 0, 16);
        return sum.shiftRight(512).intValue();
    }

    /**
     * zz (16 words) = x·y for eight-word x and y.
     */
    public static void multiply(int[] x, int[] y, int[] zz) {
        fromBig(toBig(x, 0, 8).multiply(toBig(y, 0, 8)), zz, 0, 16);
    }

    public static void square(int[] x, int[] zz) {
        multiply(x, x, zz);
    }

    /**
     * z = x − y over eight words; returns −1 on a borrow, else 0.
     */
    public static int subtract(int[] x, int[] y, int[] z) {
        long c = 0;
        for (int i = 0; i < 8; i++) {
            c += (x[i] & M) - (y[i] & M);
            z[i] = (int) c;
            c >>= 32;
        }
        return (int) c;
    }
}
