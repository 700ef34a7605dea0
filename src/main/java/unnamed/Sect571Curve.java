/*
 * Defines a binary-field curve of degree 571 on top of nf0 and sets its constants in the
 * constructor. Its factory methods make field elements (b42), points (jg0) and a packed coordinate
 * table (c42). Points from e and f, and the null-coordinate point held in infinity and returned by
 * m, all pass this curve and the number 17. s accepts only the value 6, the same value the
 * constructor stores in f.
 */
package unnamed;

import java.math.BigInteger;

public final class Sect571Curve
        extends nf0
{
    public static final h03[] basePoints = {
            new b42(lf0.s)
    };

    public final jg0 infinity = new jg0(this, null, null, 17);

    public Sect571Curve()
    {
        super(571, 2, 5, 10);
        this.b = new b42(BigInteger.valueOf(0L));
        this.c = new b42(BigInteger.valueOf(1L));
        this.d = new BigInteger(1,
                ix0.c("020000000000000000000000000000000000000000000000000000000000000000000000131850E1F19A63E4B391A8DB917F4138B630D84BE5D639381E91DEB45CFE778F637C1001"));
        this.e = BigInteger.valueOf(4L);
        this.f = 6;
    }

    @Override
    public final sf0 a()
    {
        return new Sect571Curve();
    }

    @Override
    public final m11 c()
    {
        return new hm0(2);
    }

    @Override
    public final kg0 e(h03 x, h03 y)
    {
        return new jg0(this, x, y, 17);
    }

    @Override
    public final kg0 f(h03 x, h03 y, h03[] zs)
    {
        return new jg0(this, x, y, zs, 17);
    }

    @Override
    public final h03 j(BigInteger x)
    {
        return new b42(x);
    }

    @Override
    public final int l()
    {
        return 571;
    }

    @Override
    public final kg0 m()
    {
        return infinity;
    }

    @Override
    public final boolean s(int coord)
    {
        switch (coord)
        {
            case 6:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean u()
    {
        return true;
    }

    @Override
    public final f11 b(kg0[] points, int count)
    {
        // each point takes 18 longs: 9 for x, then 9 for y
        long[] table = new long[count * 18];
        // Each point fills 18 slots: with count 3 the table has 54 longs, and point 1 puts x in
        // slots 18 to 26 and y in slots 27 to 35.
        for (int i = 0, pos = 0; i < count; i++)
        {
            kg0 p = points[i];
            by2.k(pos, ((b42)p.b).Q, table);
            by2.k(pos + 9, ((b42)p.c).Q, table);
            pos += 18;
        }
        return new c42(this, count, table, 0);
    }
}
