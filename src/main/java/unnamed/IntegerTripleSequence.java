/*
 * Represents an ASN.1 structure of three integers. It can be built from three BigIntegers, parsed
 * from any object that Asn1Sequence.fromObject accepts, or encoded back into a three-element
 * sequence.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

public final class IntegerTripleSequence extends Asn1Encodable
{
    public Asn1Integer first;
    public Asn1Integer second;
    public Asn1Integer third;

    public IntegerTripleSequence()
    {
    }

    public IntegerTripleSequence(BigInteger first, BigInteger second, BigInteger third)
    {
        this.first = new Asn1Integer(first);
        this.second = new Asn1Integer(second);
        this.third = new Asn1Integer(third);
    }
    
    /**
     * Returns the input itself when it already has this type, and null for null input. Otherwise
     * the sequence must have exactly three elements, read in order. Any other size, such as two
     * elements, goes to ErrorUtils.fail with the sequence in the message, and if fail returns,
     * null is returned.
     */
    public static IntegerTripleSequence fromObject(Object input)
    {
        if (input instanceof IntegerTripleSequence)
        	return (IntegerTripleSequence)input;
        if (input != null)
        {
            Asn1Sequence seq = Asn1Sequence.fromObject(input);
            IntegerTripleSequence output = new IntegerTripleSequence();
            if (seq.size() == 3)
            {
                Enumeration e = seq.elements();
                output.first = Asn1Integer.fromObject(e.nextElement());
                output.second = Asn1Integer.fromObject(e.nextElement());
                output.third = Asn1Integer.fromObject(e.nextElement());
                return output;
            }
            ErrorUtils.fail(BaseEquality.buildMessage(seq, new StringBuilder("Bad sequence size: ")));
        }
        return null;
    }

    @Override
    public final k0 toASN1Primitive()
    {
        // Elements are added in field order, which matches the order fromObject reads them back.
        v vector = new v(3);
        vector.f(this.first);
        vector.f(this.second);
        vector.f(this.third);
        w40 sequence = new w40(vector, 0);
        sequence.d = -1;
        return sequence;
    }
}
