/*
 * Static helpers for Koblitz-curve arithmetic: precomputed lookup tables, a Lucas-type integer
 * sequence, the si pair of a curve derived from that sequence, and a scaled, rounded product. The
 * PrecompEntry tables have 16 slots and the byte tables 8, with only odd indexes filled and even
 * ones null. Errors are passed to Report.error, and the method then returns null.
 */
package unnamed;

import java.math.BigInteger;

public abstract class EllipticCurveUtil {
    public static final PrecompEntry[] precompTableA = new PrecompEntry[]{
            null,
            new PrecompEntry(Constants2.one, Constants2.zero),
            null,
            new PrecompEntry(Constants2.tauV.negate(), BigInteger.ONE.negate()),
            null,
            new PrecompEntry(BigInteger.ONE.negate(), BigInteger.ONE.negate()),
            null,
            new PrecompEntry(Constants2.one, BigInteger.ONE.negate()),
            null,
            new PrecompEntry(BigInteger.ONE.negate(), Constants2.one),
            null,
            new PrecompEntry(Constants2.one, Constants2.one),
            null,
            new PrecompEntry(Constants2.tauV, Constants2.one),
            null,
            new PrecompEntry(BigInteger.ONE.negate(), Constants2.zero)
    };

    public static final byte[][] precompBytesA = new byte[][]{
            null,
            new byte[]{1},
            null,
            new byte[]{-1, 0, 1},
            null,
            new byte[]{1, 0, 1},
            null,
            new byte[]{-1, 0, 0, 1}
    };

    public static final PrecompEntry[] precompTableB = new PrecompEntry[]{
            null,
            new PrecompEntry(Constants2.one, Constants2.zero),
            null,
            new PrecompEntry(Constants2.tauV.negate(), Constants2.one),
            null,
            new PrecompEntry(BigInteger.ONE.negate(), Constants2.one),
            null,
            new PrecompEntry(Constants2.one, Constants2.one),
            null,
            new PrecompEntry(BigInteger.ONE.negate(), BigInteger.ONE.negate()),
            null,
            new PrecompEntry(Constants2.one, BigInteger.ONE.negate()),
            null,
            new PrecompEntry(Constants2.tauV, BigInteger.ONE.negate()),
            null,
            new PrecompEntry(BigInteger.ONE.negate(), Constants2.zero)
    };

    public static final byte[][] precompBytesB = new byte[][]{
            null,
            new byte[]{1},
            null,
            new byte[]{-1, 0, 1},
            null,
            new byte[]{1, 0, 1},
            null,
            new byte[]{-1, 0, 0, -1}
    };
    public static final BigInteger minusOne = Constants2.one.negate();
    public static final BigInteger minusU = Constants2.two.negate();

    /**
     * Multiplies lambda1 by lambda0 shifted right, adds s times that product shifted right by
     * fieldSize, and then divides by 2^nTnaf, rounding half up. For fieldSize 163: k is 168, nTnaf
     * is 84, and lambda0 is shifted by 67+mu.
     */
    public static ScaledValue roundScaled(BigInteger lambda0, BigInteger lambda1, BigInteger s, byte mu, int fieldSize) {
        int k = fieldSize + 5;
        int nTnaf = k / 2;
        BigInteger r = lambda1.multiply(lambda0.shiftRight(fieldSize - (nTnaf + 10) - 2 + mu));
        BigInteger r2 = r.add(s.multiply(r.shiftRight(fieldSize)));
        BigInteger w = r2.shiftRight(nTnaf);
        // When the highest bit dropped by the shift is set, the remainder is at least half, so the
        // result is rounded up by one.
        if (r2.testBit(nTnaf - 1))
            w = w.add(Constants2.one);

        return new ScaledValue(10, w);
    }

    /**
     * Follows u(i+1) = mu*u(i) - 2*u(i-1), starting from (2, mu) when even is true and from (0, 1)
     * otherwise, and returns the last pair. For example, mu=1, k=3, odd start gives (0,1), then
     * (1,1), then (1,-1).
     */
    public static BigInteger[] lucasSequence(byte mu, int k, boolean even) {
        if (mu != 1 && mu != -1) {
            Report.error("mu must be 1 or -1");
            return null;
        } else {
            BigInteger u0;
            BigInteger u1;
            if (even) {
                u0 = Constants2.two;
                u1 = BigInteger.valueOf(mu);
            } else {
                u0 = Constants2.zero;
                u1 = Constants2.one;
            }
            int i = 1;
            // The loop runs k-1 times, so for k of 1 or less the starting pair is returned
            // unchanged.
            while (i < k) {
                BigInteger s = mu < 0 ? u1.negate() : u1;
                BigInteger u2 = s.subtract(u0.shiftLeft(1));
                u0 = u1;
                u1 = u2;
                i++;
            }
            return new BigInteger[]{u0, u1};
        }
    }

    /**
     * Works only for Koblitz curves with cofactor 2 or 4. It takes the odd-start sequence pair at
     * index fieldSize+3-a, negated when mu is 1, adds one to each value and divides by the
     * cofactor, and negates the second value.
     */
    public static BigInteger[] computeSi(AbstractCurve curve) {
        if (curve.isKoblitz()) {
            int fieldSize = curve.getFieldSize();
            int coB = curve.coefficientA.toBigInteger().intValue();
            BigInteger cofactor = curve.cofactor;
            // mu is -1 when coefficient a is 0, otherwise 1.
            byte mu = (byte) (coB == 0 ? -1 : 1);
            if (cofactor != null) {
                // The shift amount divides by the cofactor: 2 gives a shift of 1 and 4 gives a
                // shift of 2. Any other cofactor gives 0, which is rejected.
                int shiftH = cofactor.equals(Constants2.two) ? 1 : (cofactor.equals(Constants2.four) ? 2 : 0);
                if (shiftH == 0) {
                    Report.error("h (Cofactor) must be 2 or 4");
                    return null;
                } else {
                    BigInteger[] lucas = lucasSequence(mu, fieldSize + 3 - coB, false);
                    if (mu == 1) {
                        lucas[0] = lucas[0].negate();
                        lucas[1] = lucas[1].negate();
                    }

                    BigInteger si0 = Constants2.one.add(lucas[1]).shiftRight(shiftH);
                    BigInteger si1 = Constants2.one.add(lucas[0]).shiftRight(shiftH).negate();

                    return new BigInteger[]{si0, si1};
                }
            } else {
                Report.error("h (Cofactor) must be 2 or 4");
                return null;
            }
        } else {
            Report.error("si is defined for Koblitz curves only");
            return null;
        }
    }
}
