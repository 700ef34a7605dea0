/*
 * A binary-field elliptic curve of field size 163 with fixed parameters: a is 1, b and the order
 * come from hex constants, and the cofactor is 2. Points are BinaryPoint objects over
 * SecT163FieldElement values. Only coordinate system 6 is accepted, and the constructor also sets
 * it as the default. The point at infinity is built once per curve instance, and cloneCurve
 * returns a fresh instance rather than sharing one. createPoints packs point coordinates into a
 * flat long table for lookups.
 */
package unnamed;

import java.math.BigInteger;

public final class Sect163K1Curve
    extends AbstractCurve
{
    private static final int SECT163K1_DEFAULT_COORDS = 6;

    private static final int SECT163K1_FE_LONGS = 3;

    public final BinaryPoint m_infinity;

    public Sect163K1Curve()
    {
        super(163, 3, 6, 7);

        this.m_infinity = new BinaryPoint(this, null, null, 7);

        this.m_a = new SecT163FieldElement(BigInteger.valueOf(1));
        this.m_b = new SecT163FieldElement(new BigInteger(1, HexCodec.decodeHexWhole("020A601907B8C953CA1481EB10512F78744A3205FD")));
        this.m_order = new BigInteger(1, HexCodec.decodeHexWhole("040000000000000000000292FE77E70C12A4234C33"));
        this.m_cofactor = BigInteger.valueOf(2);

        this.m_coord = SECT163K1_DEFAULT_COORDS;
    }

    @Override
    public final Curve cloneCurve()
    {
        return new Sect163K1Curve();
    }

    @Override
    public final boolean isCoordinateSystemSupported(int coord)
    {
        return coord == 6;
    }

    @Override
    public final CurvePoint getInfinity()
    {
        return m_infinity;
    }

    @Override
    public final int getFieldSize()
    {
        return 163;
    }

    @Override
    public final StringUtils fromBigInteger(BigInteger x)
    {
        return new SecT163FieldElement(x);
    }

    @Override
    public final boolean supportsFastArithmetic()
    {
        return false;
    }

    @Override
    public final CurvePoint createPoint(StringUtils x, StringUtils y)
    {
        return new BinaryPoint(this, x, y, 7);
    }

    @Override
    public final CurvePoint createPointWithZs(StringUtils x, StringUtils y, StringUtils[] zs)
    {
        return new BinaryPoint(this, x, y, zs, 7);
    }

    @Override
    public final BaseComponent createPoints(CurvePoint[] ps, int count)
    {
        // Each point takes 3 longs for x followed by 3 for y; count 2 gives a 12-long table with
        // the second point's x at 6 to 8 and y at 9 to 11.
        int size = SECT163K1_FE_LONGS * 2;
        long[] table = new long[count * size];

        int pos = 0;
        // Only the first count entries of ps are read, and each must hold SecT163FieldElement
        // coordinates for the casts below.
        for (int i = 0; i < count; ++i)
        {
            CurvePoint p = ps[i];
            FileCopy.copyLongs(pos, ((SecT163FieldElement)p.x).x, table); pos += SECT163K1_FE_LONGS;
            FileCopy.copyLongs(pos, ((SecT163FieldElement)p.y).x, table); pos += SECT163K1_FE_LONGS;
        }

        return new BinaryLookupTable(this, count, table, 20);
    }

    public static final StringUtils[] defaultCoefficients = new StringUtils[]{ new SecT163FieldElement(Constants2.defaultCoefficient) };
}
