/*
 * Wraps a byte array as a k0 value. It is written under the number 26 through out.H0, and its
 * encoded length comes from cy1.p0 over the array length. Equality, hashing and both string forms
 * depend only on the bytes.
 */
package unnamed;

import java.util.Arrays;

public final class OctetStringPrimitive
        extends k0
        implements q0
{
    public static final p TYPE = new p(OctetStringPrimitive.class, 26);

    /**
     * The array is kept as given, so later changes to it change this value and its hash.
     */
    public final byte[] octets;

    public OctetStringPrimitive(byte[] octets)
    {
        this.octets = octets;
    }

    @Override
    public final void g(cy1 out, boolean withTag) {
        out.H0(26, octets, withTag);
    }

    @Override
    public final int i(boolean withTag) {
        return cy1.p0(octets.length, withTag);
    }

    @Override
    public final int hashCode()
    {
        return m11.X(octets);
    }

    @Override
    public final boolean f(k0 o)
    {
        if (!(o instanceof OctetStringPrimitive))
        {
            return false;
        }

        OctetStringPrimitive other = (OctetStringPrimitive)o;

        return Arrays.equals(octets, other.octets);
    }

    @Override
    public final String toString()
    {
        return pa2.a(octets);
    }

    @Override
    public final boolean h()
    {
        return false;
    }

    @Override
    public final String b() {
        return pa2.a(octets);
    }

}
