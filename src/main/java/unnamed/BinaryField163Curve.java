/*
 * Defines one fixed curve whose field elements are BinaryFieldElement values. The constructor sets
 * the coefficients, group order, cofactor and coordinate system 2. The factory methods build
 * ProjectivePoint instances with the same mode 4 as the shared infinity point. encodePoints
 * flattens point coordinates into a BinaryLookupTable. randomFieldElement draws field elements by
 * rejection sampling.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class BinaryField163Curve extends AbstractCurve2
{
    /**
     * Field modulus taken from BinaryFieldElement, passed to the superclass and used for
     * getFieldSize.
     */
    public static final BigInteger ORDER;
    public static final StringUtils[] BASE_POINTS;
    public final ProjectivePoint infinity;

    static
    {
        ORDER = BinaryFieldElement.PRIME;
        BASE_POINTS = new StringUtils[]{new BinaryFieldElement(Constants2.AFFINE_Z)};

    }

    public BinaryField163Curve()
    {
        super(ORDER);
        // Null coordinates mark the point at infinity; one instance is shared by every getInfinity
        // call.
        this.infinity = new ProjectivePoint(this, null, null, 4);
        this.coefficientA = new BinaryFieldElement(Constants2.COEFFICIENT_A);
        this.coefficientB = new BinaryFieldElement(BigInteger.valueOf(7));
        // Signum 1 makes the decoded bytes read as an unsigned, non-negative order.
        this.order = new BigInteger(1, HexCodec.decodeHexWhole("0100000000000000000001B8FA16DFAB9ACA16B6B3"));
        this.cofactor = BigInteger.valueOf(1);
        this.coordinateSystem = 2;
    }

    @Override
    public final Curve cloneCurve()
    {
        return new BinaryField163Curve();
    }

    @Override
    public final BaseComponent encodePoints(CurvePoint[] points, int length)
    {
        // Each point takes ten ints, five for x and five for y, so point 2 starts at index 20.
        // Both coordinates must be BinaryFieldElement or the casts throw.
        int[] dataArray = new int[length*10];
        int index = 0;

        for (int count=0; count<length;count++)
        {
            CurvePoint point = points[count];
            BinaryFieldElement element = (BinaryFieldElement)(point.x);
            ActionDispatcher2.copyAt(index, element.values, dataArray);
            element = (BinaryFieldElement)(point.y);
            ActionDispatcher2.copyAt(index+5, element.values, dataArray);

            index +=10;

        }
        return new BinaryLookupTable(this, length, dataArray, 3);
    }

    @Override
    public final CurvePoint createRawPoint(StringUtils a, StringUtils b)
    {

        return new ProjectivePoint(this, a, b, 4);
    }

    @Override
    public final CurvePoint createRawPointWithZs(StringUtils a, StringUtils b, StringUtils[] zs)
    {
        return new ProjectivePoint(this, a, b, zs, 4);
    }

    @Override
    public final StringUtils fromBigInteger(BigInteger value)
    {
        return new BinaryFieldElement(value);
    }

    @Override
    public final int getFieldSize()
    {
        return ORDER.bitLength();
    }

    @Override
    public final CurvePoint getInfinity()
    {
        return this.infinity;
    }

    @Override
    public final StringUtils randomFieldElement(SecureRandom random)
    {
        int so5 = 5;
        // Five ints, 160 bits, come from 20 random bytes per attempt.
        byte[] ba = new byte[so5*4];
        int[] resultArray = new int[so5];
        do
        {
            do
            {
                random.nextBytes(ba);
                StringUtils.decodeInts(ba, 0, resultArray, 0, so5);
            }while (StringUtils.lessThan(so5, resultArray, FieldModulus.PRIME)==0);
            // retry while the value is zero
            int topInt = 0;
            for (int i=0;i<so5;i++)
            {
                int val = resultArray[i];
                topInt |= val;
            }
            int top = topInt;
            // Shifting right and restoring the low bit keeps the value non-negative and zero only
            // when every word was zero. For all zeros, 0 becomes -1 after the decrement, so msBit
            // is -1 and the loop retries. For 0x80000000 the value becomes 0x3FFFFFFF, so msBit is
            // 0 and the draw is accepted.
            topInt = (topInt>>>1) | (top & 1);
            --topInt;
            int msBit = topInt >> 31;
            if (msBit==0) break;
        }while (true);

        return new BinaryFieldElement(resultArray);
    }

    @Override
    public final boolean supportsCoordinateSystem(int coord)
    {
        // Only coordinate system 2 is supported, matching the value set in the constructor.
        return 2 == coord;
    }
}
