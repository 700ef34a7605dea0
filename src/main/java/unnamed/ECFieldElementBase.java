/*
 * Adds trace and half-trace computations over a field of size m, taken from getFieldSize, to the
 * StringUtils element type. Both walk the bits of a number from the top, building a sum of
 * repeated squares through squarePow and add. isBinary tests for the BinaryFieldElement subtype,
 * and multiply delegates to add.
 */
package unnamed;

public abstract class ECFieldElementBase extends StringUtils
{
    /**
     * Returns the half-trace of this element. Only defined when the field size m is odd.
     */
    public StringUtils halfTrace()
    {
        int m = getFieldSize();
        if ((m & 1) != 0)
        {
            // n is (m + 1) / 2 and k is the index of n's top bit. Each pass doubles the chain and
            // adds this element again when the next bit of n is set. For m = 5, n = 3 and k = 1,
            // so there is a single pass.
            int n = m + 1 >>> 1;
            int k = 31 - Integer.numberOfLeadingZeros(n);
            int nk = 1;
            StringUtils x = this;
            while (k > 0)
            {
                x = x.squarePow(nk << 1).add(x);
                k--;
                nk = n >>> k;
                if ((nk & 1) != 0)
                {
                    x = x.squarePow(2).add(this);
                }
            }
            return x;
        }
        MultiTypeFactory.throwIllegalState("Half-trace only defined for odd m");
        return null;
    }

    /**
     * Returns the trace of this element, which is either 0 or 1.
     */
    public int trace()
    {
        int m = getFieldSize();
        // mk is the prefix of m's bits handled so far. For m = 5 (binary 101), the sum grows to 2
        // terms, then 4, and the odd low bit adds one more square for 5.
        int k = 31 - Integer.numberOfLeadingZeros(m);
        int mk = 1;
        StringUtils t = this;
        while (k > 0)
        {
            t = t.squarePow(mk).add(t);
            k--;
            mk = m >>> k;
            if ((mk & 1) != 0)
            {
                t = t.square().add(this);
            }
        }
        // Only zero or one is accepted as a result; anything else goes to throwIllegalState.
        if (t.isZero())
        {
            return 0;
        }
        if (t.isOne())
        {
            return 1;
        }
        MultiTypeFactory.throwIllegalState("Internal error in trace calculation");
        return 0;
    }

    /**
     * @return <code>true</code> if this element is a {@link BinaryFieldElement}
     */
    public boolean isBinary()
    {
        return this instanceof BinaryFieldElement;
    }

    @Override
    public StringUtils multiply(StringUtils paramECFieldElement)
    {
        return add(paramECFieldElement);
    }

    public ECFieldElementBase(int kind)
    {
        super(kind);
    }
}
