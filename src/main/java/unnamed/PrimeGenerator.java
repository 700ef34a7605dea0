/*
 * Draws a random private value from group parameters and rejects any value whose NAF has fewer
 * non-zero digits than a quarter of the relevant bit length.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class PrimeGenerator
{
    public static final BigInteger ONE = BigInteger.valueOf(1L);
    public static final BigInteger TWO = BigInteger.valueOf(2L);

    public static BigInteger generateCandidate(DhParameters primeGeneratorContext, SecureRandom random)
    {
        int bits = primeGeneratorContext.privateValueLength;
        // With no fixed length, the value is drawn from min up to q minus 2, or up to modulus
        // minus 2 when q is absent. min is 2, or 2^(topBits-1) when topBits is set, so topBits 160
        // gives 2^159.
        if (bits == 0)
        {
            BigInteger min = primeGeneratorContext.topBits == 0 ? TWO : ONE.shiftLeft(primeGeneratorContext.topBits - 1);
            BigInteger mod = (primeGeneratorContext.q == null ? primeGeneratorContext.modulus : primeGeneratorContext.q).subtract(TWO);
            int minWeight = mod.bitLength() >>> 2;
            BigInteger candidate;
            do
            {
                candidate = IntegerUtils.randomInRange(min, mod, random);
            }
            while (Curve25519Utils.countNafNonZeros(candidate) < minWeight);
            return candidate;
        }
        else
        {
            int i = bits >>> 2;
            BigInteger setBit;
            do
            {
                // With a fixed length, the top bit is forced, so the value has exactly that many
                // bits. A length of 256 then needs at least 64 non-zero NAF digits.
                setBit = IntegerUtils.randomBits(bits, random).setBit(bits - 1);
            }
            while (Curve25519Utils.countNafNonZeros(setBit) < i);
            return setBit;
        }
    }
}
