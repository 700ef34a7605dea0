/*
 * Models an elliptic curve over a binary field whose elements have fieldSize bits, holding
 * coefficients a and b as field elements, the group order, the cofactor and a shared point at
 * infinity. fromBigInteger turns nonnegative integers of at most fieldSize bits into
 * BinaryFieldElement values whose 64-bit words are stored lowest first, passing on only k1 when k2
 * and k3 are both zero and all three otherwise. createPrecompTable flattens the coordinate words
 * of points into one long array for a BinaryLookupTable. cloneCurve rebuilds an equal curve
 * through the bare four-int constructor and sets its fields directly.
 */
package unnamed;

import java.math.BigInteger;

public final class BinaryCurveF2m extends AbstractCurve
{
    /**
     * Bit length of field elements; fromBigInteger rejects longer values, and word counts derive
     * from it.
     */
    public int fieldSize;
    /**
     * When k2 and k3 are both zero, only k1 goes into the ks arrays built below; otherwise k1, k2
     * and k3 do.
     */
    public int k1;
    public int k2;
    public int k3;
    /**
     * Built with null coordinates and this curve as its curve argument.
     */
    public BinaryPoint infinity;

    public BinaryCurveF2m(int fieldSize, int k1, int k2, int k3, BigInteger a,
                          BigInteger b, BigInteger order, BigInteger cofactor)
    {
        super(fieldSize, k1, k2, k3);
        this.fieldSize = fieldSize;
        this.k1 = k1;
        this.k2 = k2;
        this.k3 = k3;
        this.order = order;
        this.cofactor = cofactor;
        this.infinity = new BinaryPoint(this, null, null, 0);
        // Must come after the field assignments above, because fromBigInteger reads fieldSize to
        // check the length and k1, k2, k3 to build ks.
        this.coefficientA = this.fromBigInteger(a);
        this.coefficientB = this.fromBigInteger(b);
        this.coordinateSystem = 6;
    }

    /**
     * Passes k2 = k3 = 0, which fromBigInteger and createPrecompTable treat as the one-exponent
     * case; note the parameter order differs from the main constructor.
     */
    public BinaryCurveF2m(BigInteger a, BigInteger b, BigInteger order, BigInteger cofactor,
                          int fieldSize, int k1)
    {
        this(fieldSize, k1, 0, 0, a, b, order, cofactor);
    }

    /**
     * Only forwards to the superclass and leaves this class's fields for the caller to set, as
     * cloneCurve does.
     */
    public BinaryCurveF2m(int fieldSize, int k1, int k2, int k3)
    {
        super(fieldSize, k1, k2, k3);
    }

    public final Curve cloneCurve()
    {
        int fieldSize = this.fieldSize;
        int k1 = this.k1;
        int k2 = this.k2;
        int k3 = this.k3;
        StringUtils coefficientA = this.coefficientA;
        StringUtils coefficientB = this.coefficientB;
        BigInteger order = this.order;
        BigInteger cofactor = this.cofactor;
        BinaryCurveF2m copy = new BinaryCurveF2m(fieldSize, k1, k2, k3);
        copy.fieldSize = fieldSize;
        copy.k1 = k1;
        copy.k2 = k2;
        copy.k3 = k3;
        copy.order = order;
        copy.cofactor = cofactor;
        // Constructed with copy as its curve argument instead of reusing this curve's infinity
        // point; the coefficients, order and cofactor objects are shared.
        copy.infinity = new BinaryPoint(copy, null, null, 0);
        copy.coefficientA = coefficientA;
        copy.coefficientB = coefficientB;
        copy.coordinateSystem = 6;
        return copy;
    }

    /**
     * Each of the first count points takes 2 * wordCount longs: x words at position, y words at
     * position + wordCount. For example, with wordCount 3, point 1 puts x at 6..8 and y at 9..11.
     */
    public final BaseComponent createPrecompTable(CurvePoint[] points, int count)
    {
        int k1 = this.k1;
        int k3 = this.k3;
        // Ceiling of fieldSize / 64, since + binds before >>>; for example, 233 bits gives (233 +
        // 63) >>> 6 = 4 words.
        int wordCount = this.fieldSize + 63 >>> 6;
        int polynomialForm;
        // The value only selects how long ks is below: 2 when k2 and k3 are both zero, otherwise
        // 4.
        if (this.k2 == 0 && k3 == 0)
        {
            polynomialForm = 2;
        }
        else
        {
            polynomialForm = 4;
        }

        int[] ks;
        if (polynomialForm == 2)
        {
            ks = new int[]{k1};
        }
        else
        {
            ks = new int[]{k1, this.k2, k3};
        }

        // x and y words of every point, one after the other
        long[] table = new long[count * wordCount * 2];
        int position = 0;
        for (int i = 0; i < count; i++)
        {
            CurvePoint point = points[i];
            BinaryFieldElement xElement = (BinaryFieldElement)point.x;
            long[] xWords = xElement.value.words;
            // Each coordinate's words array must be no longer than wordCount, or it spills into
            // the next slot; shorter arrays leave their upper words zero from allocation.
            System.arraycopy(xWords, 0, table, position, xWords.length);
            System.arraycopy(((BinaryFieldElement)point.y).value.words, 0, table, wordCount + position,
                             ((BinaryFieldElement)point.y).value.words.length);
            position += wordCount * 2;
        }

        return new BinaryLookupTable(this, count, wordCount, table, ks);
    }

    public final ByteUtils getMultiplier()
    {
        return this.isTrinomial() ? new WindowMultiplier(2) :
               super.getMultiplier();
    }

    public final CurvePoint createRawPoint(StringUtils x, StringUtils y)
    {
        return new BinaryPoint(this, x, y, 0);
    }

    public final CurvePoint createRawPoint(StringUtils x, StringUtils y, StringUtils[] zs)
    {
        return new BinaryPoint(this, x, y, zs, 0);
    }

    /**
     * Null, negative or longer-than-fieldSize input goes to Report.illegalArgument, and null is
     * returned if that call returns.
     */
    public final StringUtils fromBigInteger(BigInteger value)
    {
        if (value != null && value.signum() >= 0)
        {
            if (value.bitLength() > this.fieldSize)
            {
                Report.illegalArgument("x value invalid in F2m field element");
                return null;
            }
            else
            {
                int k2 = this.k2;
                byte termCount;
                // (k2 | k3) == 0 holds only when both are zero.
                if ((k2 | this.k3) == 0)
                {
                    termCount = 1;
                }
                else
                {
                    termCount = 3;
                }

                int[] ks;
                if (termCount == 1)
                {
                    ks = new int[]{this.k1};
                }
                else
                {
                    ks = new int[]{this.k1, k2,
                                     this.k3
                                    };
                }

                WordArray array = new WordArray();
                if (value.signum() < 0)
                {
                    Report.illegalArgument("invalid F2m field value");
                    return null;
                }
                else if (value.signum() == 0)
                {
                    // Zero still gets a one-word array, not an empty one.
                    array.words = new long[]{0L};
                    return new BinaryFieldElement(this.fieldSize, ks, array);
                }
                else
                {
                    // big-endian bytes into 64-bit words, lowest word first
                    byte[] bytes = value.toByteArray();
                    int length = bytes.length;
                    int pos;
                    // toByteArray adds a leading zero byte when the magnitude's top bit is set,
                    // for example 255 gives {0x00, 0xFF}; skipping it keeps length to the
                    // magnitude bytes.
                    if (bytes[0] == 0)
                    {
                        length--;
                        pos = 1;
                    }
                    else
                    {
                        pos = 0;
                    }

                    int wordCount = (length + 7) / 8;
                    array.words = new long[wordCount];
                    int wordIndex = wordCount - 1;
                    // Bytes left over beyond a multiple of 8 form the most significant, partial
                    // word. For example, with 11 magnitude bytes and no sign byte, wordCount is 2
                    // and partialEnd is 3, so bytes 0..2 fill words[1] and bytes 3..10 fill
                    // words[0].
                    int partialEnd = length % 8 + pos;
                    if (pos < partialEnd)
                    {
                        long word = 0L;
                        for (; pos < partialEnd; pos++)
                        {
                            word = word << 8 | bytes[pos] & 0xff;
                        }

                        array.words[wordIndex] = word;
                        wordIndex = wordCount - 2;
                    }

                    // When length is a multiple of 8, the partial step is skipped and this loop
                    // starts at the top word.
                    for (; wordIndex >= 0; wordIndex--)
                    {
                        long word = 0L;
                        for (int b = 0; b < 8; b++)
                        {
                            // The & 0xff stops negative bytes from sign-extending over the word.
                            word = word << 8 | bytes[pos] & 0xff;
                            pos++;
                        }

                        array.words[wordIndex] = word;
                    }

                    return new BinaryFieldElement(this.fieldSize, ks, array);
                }
            }
        }
        else
        {
            Report.illegalArgument("x value invalid in F2m field element");
            return null;
        }
    }

    public final int getFieldSize()
    {
        return this.fieldSize;
    }

    public final CurvePoint getInfinity()
    {
        return this.infinity;
    }

    /**
     * Accepts only 0, 1 and 6; 6 is what the full constructors assign.
     */
    public final boolean supportsCoordinate(int coordinateSystem)
    {
        return coordinateSystem == 0 || coordinateSystem == 1 || coordinateSystem == 6;
    }
}
