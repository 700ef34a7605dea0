/*
 * Element of a 163-bit binary field, stored as three 64-bit words with bit 0 in word 0. Addition
 * is word-wise XOR, so negate returns the element itself. Products and squares are built in 6- or
 * 8-word buffers that h03.reduce folds back to three words. Inversion, half trace, square root and
 * trace are made from these squaring, multiplying and reducing steps. Most operations return a new
 * element over a fresh array.
 */
package unnamed;

import java.math.BigInteger;

public final class SecT163FieldElement extends ECFieldElementBase {
    /**
     * Through the BigInteger constructor at most 163 bits are set, so words[2] uses only its low
     * 35 bits (163 - 128).
     */
    public final long[] values;

    /*
    用于表示二进制扩展域上的椭圆曲线中的域元素
    首先验证 x 的合法性，如果不合法则抛出异常。这可以确保 x 是非负整数，并且不超过 163 位。
    接下来，通过调用 h03.fromBigInteger 方法将 x 转换为长型数组 values。
    */
    public SecT163FieldElement(BigInteger x) {
        super(12);
        if (x != null && x.signum() >= 0 && x.bitLength() <= 163) {
            this.values = h03.fromBigInteger(163, x);
        } else {
            Report.invalidArgument("x value invalid for SecT163FieldElement");
            throw null;
        }
    }

    /**
     * Stores the array as given, with no length or range check; every call inside this class
     * passes a fresh three-word array.
     */
    public SecT163FieldElement(long[] words) {
        super(12);
        this.values = words;
    }

    @Override
    public final h03 add(h03 other) {
        long[] otherValues = ((SecT163FieldElement) other).values;
        // In characteristic 2, addition is XOR word by word, and the result needs no reduction.
        return new SecT163FieldElement(new long[]{this.values[0] ^ otherValues[0], this.values[1] ^ otherValues[1], this.values[2] ^ otherValues[2]});
    }

    @Override
    public final h03 addOne() {
        // Adding one flips only bit 0 of the lowest word.
        return new SecT163FieldElement(new long[]{this.values[0] ^ 1, this.values[1], this.values[2]});
    }

    @Override
    public final h03 divide(h03 other) {
        // Division is multiplication by the inverse, so dividing by zero reaches the zero branch
        // of invert.
        return multiply2(other.invert());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SecT163FieldElement)) {
            return false;
        }
        long[] otherValues = ((SecT163FieldElement) obj).values;
        for (int i = 2; i >= 0; i--) {
            if (this.values[i] != otherValues[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int getFieldSize() {
        return 163;
    }

    @Override
    public final int hashCode() {
        return ActionDispatcher2.hashWords(this.values, 3) ^ 163763;
    }

    @Override
    public final h03 halfTrace() {
        long[] result = new long[3];
        long[] square = new long[6];
        long[] source = this.values;
        result[0] = source[0];
        result[1] = source[1];
        result[2] = source[2];
        // Runs for i = 1, 3, ..., 161, which is 81 passes. Each pass squares twice and then adds
        // the source, so after the last pass result is the sum of x raised to 4^i for i from 0 to
        // 81.
        for (int i = 1; i < 163; i += 2) {
            // Squaring spreads 3 words into 6, and reduce folds them back into result, replacing
            // its old value.
            ActionDispatcher2.expandSquare(3, result, square);
            h03.reduce(square, result);
            ActionDispatcher2.expandSquare(3, result, square);
            h03.reduce(square, result);
            result[0] = result[0] ^ source[0];
            result[1] = result[1] ^ source[1];
            result[2] = result[2] ^ source[2];
        }
        return new SecT163FieldElement(result);
    }

    @Override
    public final h03 invert() {
        long[] result = new long[3];
        long[] source = this.values;
        // Zero has no inverse, so for a zero element TaximeterHubAdapter.unsupported runs and null
        // is returned if that call comes back.
        if (!FileCopy.isZero(source)) {
            long[] acc = new long[3];
            long[] temp = new long[3];
            long[] square = new long[6];
            // Starting from x squared, the chain doubles runs of ones in the exponent: 2^2-1,
            // 2^3-1, 2^6-1, 2^9-1, 2^18-1, 2^27-1, 2^54-1, 2^81-1, 2^162-1. Tracing it gives
            // x^(2^163-2), which is the inverse because x^(2^163-1) = 1 for nonzero x. The
            // squarings total 162.
            ActionDispatcher2.expandSquare(3, source, square);
            h03.reduce(square, acc);
            h03.squareTimes(1, acc, temp);
            h03.multiplyWords(acc, temp, acc);
            h03.squareTimes(1, temp, temp);
            h03.multiplyWords(acc, temp, acc);
            h03.squareTimes(3, acc, temp);
            h03.multiplyWords(acc, temp, acc);
            h03.squareTimes(3, temp, temp);
            h03.multiplyWords(acc, temp, acc);
            h03.squareTimes(9, acc, temp);
            h03.multiplyWords(acc, temp, acc);
            h03.squareTimes(9, temp, temp);
            h03.multiplyWords(acc, temp, acc);
            h03.squareTimes(27, acc, temp);
            h03.multiplyWords(acc, temp, acc);
            h03.squareTimes(27, temp, temp);
            h03.multiplyWords(acc, temp, acc);
            h03.squareTimes(81, acc, temp);
            h03.multiplyWords(acc, temp, result);
            return new SecT163FieldElement(result);
        }
        TaximeterHubAdapter.unsupported();
        return null;
    }

    @Override
    public final h03 invertSquare() {
        // Squares the element: the three words expand to six and are reduced once.
        long[] result = new long[3];
        long[] square = new long[6];
        ActionDispatcher2.expandSquare(3, this.values, square);
        h03.reduce(square, result);
        return new SecT163FieldElement(result);
    }

    @Override
    public final boolean isBinary() {
        return true;
    }

    @Override
    public final boolean isOne() {
        return (this.values[0] & 1) != 0;
    }

    @Override
    public final boolean isOneInternal() {
        long[] words = this.values;
        if (words[0] != 1) {
            return false;
        }
        for (int i = 1; i < 3; i++) {
            if (words[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isZero() {
        return FileCopy.isZero(this.values);
    }

    @Override
    public final h03 multiply2(h03 other) {
        long[] result = new long[3];
        h03.multiplyWords(this.values, ((SecT163FieldElement) other).values, result);
        return new SecT163FieldElement(result);
    }

    @Override
    public final h03 multiplyAddChecked(h03 x, h03 y, h03 z) {
        return multiplyAddUnchecked(x, y, z);
    }

    @Override
    public final h03 multiplyAddUnchecked(h03 b, h03 x, h03 y) {
        // Computes this*b + x*y: both products stay unreduced in 8-word buffers and are summed
        // into the 6-word sum, which is reduced only once at the end.
        long[] bValues = ((SecT163FieldElement) b).values;
        long[] xValues = ((SecT163FieldElement) x).values;
        long[] yValues = ((SecT163FieldElement) y).values;
        long[] sum = new long[6];
        long[] product = new long[8];
        h03.multiplyExtended(this.values, bValues, product);
        h03.addExtended(sum, product, sum);
        long[] secondProduct = new long[8];
        h03.multiplyExtended(xValues, yValues, secondProduct);
        h03.addExtended(sum, secondProduct, sum);
        long[] result = new long[3];
        h03.reduce(sum, result);
        return new SecT163FieldElement(result);
    }

    @Override
    public final h03 multiplyAndAdd(h03 x, h03 y) {
        long[] xValues = ((SecT163FieldElement) x).values;
        long[] yValues = ((SecT163FieldElement) y).values;
        long[] sum = new long[6];
        long[] square = new long[6];
        ActionDispatcher2.expandSquare(3, this.values, square);
        h03.addExtended(sum, square, sum);
        long[] product = new long[8];
        h03.multiplyExtended(xValues, yValues, product);
        h03.addExtended(sum, product, sum);
        long[] result = new long[3];
        h03.reduce(sum, result);
        return new SecT163FieldElement(result);
    }

    @Override
    public final h03 negate() {
        // In characteristic 2 every element is its own negative, so no copy is made.
        return this;
    }

    @Override
    public final h03 sqrtInternal() {
        long[] result = new long[3];
        long[] odd = new long[3];
        long[] source = this.values;
        // Each separateBits result is split into its low and high 32-bit halves. The low halves go
        // straight into the result, and the high halves are packed into odd, multiplied by
        // h03.sqrtConstant and added.
        long part0 = ActionDispatcher2.separateBits(source[0]);
        long part1 = ActionDispatcher2.separateBits(source[1]);
        odd[0] = (part0 >>> 32) | (part1 & (-4294967296L));
        long part2 = ActionDispatcher2.separateBits(source[2]);
        odd[1] = part2 >>> 32;
        h03.multiplyWords(odd, h03.sqrtConstant, result);
        result[0] = result[0] ^ ((part0 & 4294967295L) | (part1 << 32));
        result[1] = result[1] ^ (part2 & 4294967295L);
        return new SecT163FieldElement(result);
    }

    @Override
    public final h03 squareRepeated(int count) {
        // A count below 1 returns this element itself rather than a copy.
        if (count < 1) {
            return this;
        }
        long[] result = new long[3];
        h03.squareTimes(count, this.values, result);
        return new SecT163FieldElement(result);
    }

    @Override
    public final BigInteger toBigInteger() {
        return FileCopy.toBigInteger(this.values);
    }

    @Override
    public final int trace() {
        long[] words = this.values;
        // The result depends only on bit 0 and bit 157 (bit 29 of word 2); for example, words[0] =
        // 1 and words[2] = 0 give 1.
        return ((int) (words[0] ^ (words[2] >>> 29))) & 1;
    }
}
