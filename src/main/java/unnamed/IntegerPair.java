/*
 * Pairs two ASN.1 integers and converts them to and from a two-element sequence. getInstance
 * returns an existing pair as it is and null for null. Any other object is parsed as a sequence
 * into a pair made by the no-argument constructor.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

public final class IntegerPair extends Asn1Encodable
{
    public Asn1Integer first;
    public Asn1Integer second;
    
    public IntegerPair(final BigInteger bigInteger, final BigInteger bigInteger2) {
        this.first = new Asn1Integer(bigInteger);
        this.second = new Asn1Integer(bigInteger2);
    }
    
    public static IntegerPair getInstance(final Object o) {
        if (o instanceof IntegerPair) {
            return (IntegerPair)o;
        }
        if (o != null) {
            final Asn1Sequence sequence = Asn1Sequence.getInstance(o);
            final IntegerPair integerPair = new IntegerPair();
            final Enumeration objects = sequence.getObjects();
            // Only the first two elements are read and any further ones are ignored; each cast
            // fails with a ClassCastException if the element is not an Asn1Integer.
            integerPair.first = (Asn1Integer)objects.nextElement();
            integerPair.second = (Asn1Integer)objects.nextElement();
            return integerPair;
        }
        return null;
    }
    
    @Override
    public final Asn1Primitive toASN1Primitive() {
        final ASN1EncodableVector asn1EncodableVector = new ASN1EncodableVector(2);
        asn1EncodableVector.add(this.first);
        asn1EncodableVector.add(this.second);
        final BerSequence sequence = new BerSequence(asn1EncodableVector, 0);
        // -1: length not yet known
        sequence.contentsLength = -1;
        return sequence;
    }

    /**
     * This constructor leaves both fields null, and getInstance fills them right after.
     */
    public IntegerPair() {
    }
}
