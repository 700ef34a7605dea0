/*
 * Holds signature parameters in one of two forms, a g0 algorithm or an explicit z60 parameter set,
 * each with a key that defaults to DEFAULT_KEY. getInstance reads the first element of a sequence
 * as one of those forms, parsing a nested z60 layout field by field when needed, and reads an
 * optional second element as the key. toASN1Primitive writes the algorithm if set, else params,
 * and adds the key only when its contents differ from DEFAULT_KEY. A default key is therefore left
 * out when written and restored when read.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Arrays;

public final class SignatureParameters
        extends d0
{
    /**
     * Sixty-four bytes, four rows of sixteen, the same length getInstance requires of a key it
     * reads; instances hold this shared array itself rather than a copy.
     */
    public static final byte[] DEFAULT_KEY = {
            -87, -42, -21, 69, -15, 60, 112, -126, -128, -60, -106, 123, 35, 31, 94, -83,
            -10, 88, -21, -92, -64, 55, 41, 29, 56, -39, 107, -16, 37, -54, 78, 23,
            -8, -23, 114, 13, -58, 21, -76, 58, 40, -105, 95, 11, -63, -34, -93, 100,
            56, -75, 100, -22, 44, 23, -97, -48, 18, 62, 109, -72, -6, -59, 121, 4
    };

    /**
     * getInstance sets at most one of params and algorithm; params is also null when the first
     * element is null.
     */
    public z60 params;
    public byte[] key;
    public g0 algorithm;

    public SignatureParameters(g0 algorithm)
    {
        this.key = DEFAULT_KEY;

        this.algorithm = algorithm;
    }

    public SignatureParameters()
    {
    }

    public static SignatureParameters getInstance(
            Object  obj)
    {
        if (obj instanceof SignatureParameters)
        {
            return (SignatureParameters)obj;
        }
        else if (obj != null)
        {
            n0 seq = n0.r(obj);
            SignatureParameters identifier;
            // A g0 first element picks the algorithm form. Otherwise a z60 is taken as is, and any
            // other non-null value is parsed as a sequence.
            if (seq.s(0) instanceof g0) {
                identifier = new SignatureParameters(g0.s(seq.s(0)));
            }
            else
            {
                u o = seq.s(0);
                z60 params;
                if (o instanceof z60) {
                    params = (z60) o;
                }
                else if (o != null)
                {
                    n0 s = n0.r(o);
                    params = new z60();

                    // fieldIndex moves every later field by one when a version tag is present.
                    // Then the curve domain is at s(1) and d, g, h and j at s(2) to s(5); without
                    // the tag they are at s(0) to s(4).
                    int fieldIndex = 0;

                    // When no tag is present, the version stays 0.
                    params.a = BigInteger.valueOf(0L);

                    // an optional explicit [0] tag carries the version
                    if (s.s(0) instanceof r0)
                    {
                        r0 tagged = (r0) s.s(0);
                        // The first element is rejected unless t() is true and d is 0.
                        if (!tagged.t() || tagged.d != 0)
                        {
                            ay0.r("object parse error");
                            return null;
                        }

                        params.a = b0.o(tagged).q();

                        fieldIndex = 1;
                    }

                    u o2 = s.s(fieldIndex);
                    y60 curveDomain = null;
                    // A y60 is used as is. A sequence gives a from its first element, and its
                    // second element is either a single b0 for c or a three-element sequence for
                    // c, d and g; any other type fails.
                    if (o2 instanceof y60) {
                        curveDomain = (y60) o2;
                    }
                    else if (o2 != null)
                    {
                        n0 s2 = n0.r(o2);
                        curveDomain = new y60();
                        curveDomain.a = b0.o(s2.s(0)).t();

                        if (s2.s(1) instanceof b0)
                        {
                            curveDomain.c = ((b0) s2
                                    .s(1)).t();
                        } else if (s2.s(1) instanceof n0)
                        {
                            n0 s3 = n0.r(s2.s(1));
                            curveDomain.c = b0.o(s3.s(0)).t();
                            curveDomain.d = b0.o(s3.s(1)).t();
                            curveDomain.g = b0.o(s3.s(2)).t();
                        }
                        else
                        {
                            ay0.r("object parse error");
                            return null;
                        }
                    }

                    params.c = curveDomain;
                    // The four remaining fields follow the curve domain in fixed order, read as
                    // b0, h0, b0, h0.
                    params.d = b0.o(s.s(fieldIndex + 1));
                    params.g = h0.o(s.s(fieldIndex + 2));
                    params.h = b0.o(s.s(fieldIndex + 3));
                    params.j = h0.o(s.s(fieldIndex + 4));
                } else {
                    params = null;
                }
                identifier = new SignatureParameters();
                identifier.key = DEFAULT_KEY;
                identifier.params = params;

            }

            // Only an outer sequence of exactly two elements carries a key; any other size keeps
            // DEFAULT_KEY, and elements past the second are ignored.
            if  (seq.size() == 2)
            {
                identifier.key = h0.o(seq.s(1)).a;

                // A key read here must be exactly 64 bytes, like DEFAULT_KEY; any other length
                // gives null.
                if  (identifier.key.length != 64) {
                    ay0.r("object parse error");
                    return null;
                }
            }
            return identifier;
        }

        // Only null input reaches this point, since every non-null object is handled above.
        ay0.r("object parse error");
        return null;
    }

    @Override
    public final k0 toASN1Primitive()
    {
        v vector = new v(2);
        vector.f(this.algorithm != null ? this.algorithm : this.params);
        // Keys are compared by content, so a copy of DEFAULT_KEY is also left out.
        if (!Arrays.equals(key, DEFAULT_KEY))
        {
            vector.f(new t40(this.key, 0));
        }
        w40 seq = new w40(vector, 0);
        seq.d = -1;
        return seq;
    }
}
