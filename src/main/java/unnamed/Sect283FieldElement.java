/*
 * Represents an element of the binary field with 2^283 elements as five 64-bit limbs, least
 * significant limb first, and implements field arithmetic on it. Addition is a limb-wise XOR.
 * Multiplication, squaring and reduction are handed to ByteTableOps, and sums of products are
 * added at double width and reduced once. Inversion, square root, trace and half-trace are built
 * from those primitives. Each operation puts its result in a newly allocated array and returns a
 * new element.
 */
package unnamed;

import java.math.BigInteger;

public final class Sect283FieldElement extends ECFieldElementBase
{
    /**
     * Limb 0 holds the lowest 64 bits, as the byte layout in toBigInteger shows.
     */
    public final long[] limbs;
    
    public Sect283FieldElement(BigInteger integer) {
        super(12);
        // Accepts only non-negative values below 2^283. For example, 2^283 itself has bitLength
        // 284 and is rejected, as are null and negative values.
        if (integer == null || integer.signum() < 0 || integer.bitLength() > 283) {
            Check.invalidArgument("x value invalid for SecT283FieldElement");
            throw null;
        }
        this.limbs = StringUtils.bigIntegerToLongs(283, integer);
    }
    
    public Sect283FieldElement(final long[] limbs) {
        super(12);
        // The array is kept as given, not copied, so later writes by the caller change this
        // element.
        this.limbs = limbs;
    }
    
    @Override
    public StringUtils add(final StringUtils other) {
        // Addition in characteristic two is XOR with no carry, so each limb is combined on its
        // own. The argument must be a Sect283FieldElement, or the cast throws ClassCastException.
        final long[] limbs = ((Sect283FieldElement)other).limbs;
        final long[] array = new long[5];
        array[0] = (this.limbs[0] ^ limbs[0]);
        array[1] = (this.limbs[1] ^ limbs[1]);
        array[2] = (this.limbs[2] ^ limbs[2]);
        array[3] = (this.limbs[3] ^ limbs[3]);
        array[4] = (this.limbs[4] ^ limbs[4]);
        return new Sect283FieldElement(array);
    }
    
    @Override
    public StringUtils addOne() {
        final long[] limbs = new long[5];
        // Adding one only flips bit 0.
        limbs[0] = (this.limbs[0] ^ 0x1L);
        limbs[1] = this.limbs[1];
        limbs[2] = this.limbs[2];
        limbs[3] = this.limbs[3];
        limbs[4] = this.limbs[4];
        return new Sect283FieldElement(limbs);
    }
    
    @Override
    public StringUtils divide(final StringUtils other) {
        // a / b is computed as a times the inverse of b, so dividing by zero goes through the zero
        // case of invert.
        return this.multiply3(other.invert());
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Sect283FieldElement)) {
            return false;
        }
        final Sect283FieldElement sect283FieldElement = (Sect283FieldElement)o;
        for (int i = 4; i >= 0; --i) {
            if (this.limbs[i] != sect283FieldElement.limbs[i]) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int getFieldSize() {
        return 283;
    }
    
    @Override
    public int hashCode() {
        // Mixes the hash of all five limbs with a fixed constant; equal elements have equal limbs
        // and therefore equal hashes.
        return ActionDispatcher2.hashLongs(this.limbs, 5) ^ 0x2B33AB;
    }
    
    @Override
    public StringUtils invert() {
        final long[] limbs = new long[5];
        // The loop only checks whether any limb is nonzero. The first nonzero limb starts the full
        // inversion, while zero, which has no inverse, falls through to
        // TaximeterHubAdapter.unsupported().
        for (int i = 0; i < 5; ++i) {
            if (this.limbs[i] != 0L) {
                final long[] limbs2 = new long[5];
                final long[] limbs3 = new long[5];
                // Addition chain for x^(2^283 - 2), the inverse in this field. Exponents of the
                // form 2^k - 1 grow through k = 1, 2, 4, 8, 16, 17, 34, 35, 70, 140, 141, 282.
                // Each step squares k times and multiplies by an earlier power, or by x to add
                // one. The last square turns 2^282 - 1 into 2^283 - 2.
                ByteTableOps.square(this.limbs, limbs2);
                ByteTableOps.multiply(limbs2, this.limbs, limbs2);
                ByteTableOps.squareN(2, limbs2, limbs3);
                ByteTableOps.multiply(limbs3, limbs2, limbs3);
                ByteTableOps.squareN(4, limbs3, limbs2);
                ByteTableOps.multiply(limbs2, limbs3, limbs2);
                ByteTableOps.squareN(8, limbs2, limbs3);
                ByteTableOps.multiply(limbs3, limbs2, limbs3);
                ByteTableOps.square(limbs3, limbs3);
                ByteTableOps.multiply(limbs3, this.limbs, limbs3);
                ByteTableOps.squareN(17, limbs3, limbs2);
                ByteTableOps.multiply(limbs2, limbs3, limbs2);
                ByteTableOps.square(limbs2, limbs2);
                ByteTableOps.multiply(limbs2, this.limbs, limbs2);
                ByteTableOps.squareN(35, limbs2, limbs3);
                ByteTableOps.multiply(limbs3, limbs2, limbs3);
                ByteTableOps.squareN(70, limbs3, limbs2);
                ByteTableOps.multiply(limbs2, limbs3, limbs2);
                ByteTableOps.square(limbs2, limbs2);
                ByteTableOps.multiply(limbs2, this.limbs, limbs2);
                ByteTableOps.squareN(141, limbs2, limbs3);
                ByteTableOps.multiply(limbs3, limbs2, limbs3);
                ByteTableOps.square(limbs3, limbs);
                return new Sect283FieldElement(limbs);
            }
        }
        TaximeterHubAdapter.unsupported();
        return null;
    }
    
    @Override
    public boolean isOne() {
        // One is exactly limb 0 equal to 1 with all higher limbs zero.
        if (this.limbs[0] != 1L) {
            return false;
        }
        for (int i = 1; i < 5; ++i) {
            if (this.limbs[i] != 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public boolean isZero() {
        for (int i = 0; i < 5; ++i) {
            if (this.limbs[i] != 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public StringUtils multiply3(final StringUtils other) {
        final long[] array = new long[5];
        ByteTableOps.multiply(this.limbs, ((Sect283FieldElement)other).limbs, array);
        return new Sect283FieldElement(array);
    }
    
    @Override
    public StringUtils multiplyMinusProduct(final StringUtils b, final StringUtils x, final StringUtils y) {
        // In characteristic two subtraction is the same as addition, so a*b - x*y equals a*b +
        // x*y.
        return this.multiplyPlusProduct(b, x, y);
    }
    
    @Override
    public StringUtils multiplyPlusProduct(final StringUtils b, final StringUtils x, final StringUtils y) {
        // Computes this*b + x*y. Both products stay at double width, are summed with addExt and
        // are reduced once, which saves a reduction compared with two separate multiplies.
        final long[] limbs = ((Sect283FieldElement)b).limbs;
        final long[] limbs2 = ((Sect283FieldElement)x).limbs;
        final long[] limbs3 = ((Sect283FieldElement)y).limbs;
        final long[] array = new long[9];
        final long[] array2 = new long[10];
        ByteTableOps.multiplyExt(this.limbs, limbs, array2);
        ByteTableOps.addExt(array, array2, array);
        final long[] array3 = new long[10];
        ByteTableOps.multiplyExt(limbs2, limbs3, array3);
        ByteTableOps.addExt(array, array3, array);
        final long[] array4 = new long[5];
        ByteTableOps.reduce(array, array4);
        return new Sect283FieldElement(array4);
    }
    
    @Override
    public boolean isBinary() {
        return true;
    }
    
    @Override
    public StringUtils duplicate() {
        // Returning the same instance is enough because every method here writes its result into a
        // newly allocated array instead of into limbs.
        return this;
    }
    
    @Override
    public StringUtils sqrt() {
        final long[] array = new long[5];
        final long[] array2 = new long[5];
        // Each limb is unshuffled and its 32-bit halves regrouped. The upper halves go into
        // array2, which is multiplied by ByteTableOps.SQRT_FACTOR, and the lower halves are then
        // XORed into that product. Limb 4 gives only one 32-bit half to each side, in array2[2]
        // and array[2].
        final long u0 = ActionDispatcher2.unshuffle(this.limbs[0]);
        final long u1 = ActionDispatcher2.unshuffle(this.limbs[1]);
        array2[0] = (u0 >>> 32 | u1 & ~0xFFFFFFFFL);
        final long u2 = ActionDispatcher2.unshuffle(this.limbs[2]);
        final long u3 = ActionDispatcher2.unshuffle(this.limbs[3]);
        array2[1] = (u2 >>> 32 | u3 & ~0xFFFFFFFFL);
        final long u4 = ActionDispatcher2.unshuffle(this.limbs[4]);
        array2[2] = (u4 >>> 32);
        ByteTableOps.multiply(array2, ByteTableOps.SQRT_FACTOR, array);
        array[0] ^= (u0 & 0xFFFFFFFFL | u1 << 32);
        array[1] ^= (u2 & 0xFFFFFFFFL | u3 << 32);
        array[2] ^= (0xFFFFFFFFL & u4);
        return new Sect283FieldElement(array);
    }
    
    @Override
    public StringUtils square() {
        final long[] limbs = new long[5];
        ByteTableOps.square(this.limbs, limbs);
        return new Sect283FieldElement(limbs);
    }
    
    @Override
    public StringUtils squarePlusProduct(final StringUtils x, final StringUtils y) {
        final long[] limbs = ((Sect283FieldElement)x).limbs;
        final long[] limbs2 = ((Sect283FieldElement)y).limbs;
        final long[] array = new long[9];
        final long[] array2 = new long[9];
        ByteTableOps.squareExt(this.limbs, array2);
        ByteTableOps.addExt(array, array2, array);
        final long[] array3 = new long[10];
        ByteTableOps.multiplyExt(limbs, limbs2, array3);
        ByteTableOps.addExt(array, array3, array);
        final long[] array4 = new long[5];
        ByteTableOps.reduce(array, array4);
        return new Sect283FieldElement(array4);
    }
    
    @Override
    public StringUtils squarePow(final int n) {
        // Zero or negative n squares nothing and returns this element; for n = 3 the result is
        // x^8.
        if (n < 1) {
            return this;
        }
        final long[] array = new long[5];
        ByteTableOps.squareN(n, this.limbs, array);
        return new Sect283FieldElement(array);
    }
    
    @Override
    public boolean testBitZero() {
        return (this.limbs[0] & 0x1L) != 0x0L;
    }
    
    @Override
    public BigInteger toBigInteger() {
        // 40 bytes hold all five limbs big-endian. Limb i goes to offset (4 - i) * 8, because -
        // binds tighter than <<, so limb 4 fills bytes 0 to 7 and limb 0 fills bytes 32 to 39.
        // Zero limbs are skipped because the array starts zeroed, and signum 1 keeps the result
        // non-negative.
        final byte[] array = new byte[40];
        for (int i = 0; i < 5; ++i) {
            final long limb = this.limbs[i];
            if (limb != 0L) {
                StringUtils.longToBigEndian(limb, array, 4 - i << 3);
            }
        }
        return new BigInteger(1, array);
    }
    
    @Override
    public int trace() {
        // The trace comes down to two bits: bit 0 of limb 0 XOR bit 15 of limb 4, which is bit 271
        // of the element (4 * 64 + 15).
        return (int)(this.limbs[0] ^ this.limbs[4] >>> 15) & 0x1;
    }
    
    @Override
    public StringUtils halfTrace() {
        final long[] array = new long[5];
        final long[] array2 = new long[9];
        // The input limbs are also kept in n through n5 so that each round can XOR the original
        // value back in.
        final long n = this.limbs[0];
        array[0] = n;
        final long n2 = this.limbs[1];
        array[1] = n2;
        final long n3 = this.limbs[2];
        array[2] = n3;
        final long n4 = this.limbs[3];
        array[3] = n4;
        final long n5 = this.limbs[4];
        array[4] = n5;
        // i runs 1, 3, ..., 281, giving 141 rounds. Each round squares twice and adds the original
        // x, so the result is x + x^4 + x^16 + ... + x^(4^141), the half-trace sum for odd degree
        // 283.
        for (int i = 1; i < 283; i += 2) {
            ByteTableOps.squareExt(array, array2);
            ByteTableOps.reduce(array2, array);
            ByteTableOps.squareExt(array, array2);
            ByteTableOps.reduce(array2, array);
            array[0] ^= n;
            array[1] ^= n2;
            array[2] ^= n3;
            array[3] ^= n4;
            array[4] ^= n5;
        }
        return new Sect283FieldElement(array);
    }
}
