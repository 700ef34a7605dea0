/*
 * Holds a record of a serial number, an algorithm identifier, two time values, optional extensions
 * and an optional alias, and converts it from and to an ASN.1 sequence. Parsing reads the elements
 * by position 0 to 4, and reads a sixth as a UTF-8 alias when the sequence has exactly six
 * elements. Encoding adds the fields in the same order and wraps the vector in a TaggedObject with
 * tag 0. As a result, a parsed record encodes back in its original layout. The second constructor
 * builds a new record with fixed serial 1 and no alias.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Date;

public final class CertificateFields
    extends
    Asn1Encodable
{
    public final String alias;
    public final AlgorithmId issuer;
    public final Asn1OctetString notBefore, notAfter;
    public final EncodableArray extensions;
    public final BigInteger serialNumber;

    public CertificateFields(
        Asn1Sequence seq)
    {
        // Element 0 must be an integer; elements 1 to 3 follow in the order that toASN1Primitive
        // writes them.
        this.serialNumber = Asn1Integer.getInstance(seq.getObjectAt(0)).getValue();
        this.issuer = AlgorithmId.getInstance(seq.getObjectAt(1));
        this.notBefore = Asn1OctetString.getInstance(seq.getObjectAt(2));
        this.notAfter = Asn1OctetString.getInstance(seq.getObjectAt(3));
        Asn1Value exts = seq.getObjectAt(4);
        // An element that already is an EncodableArray is kept as it is, and any other non-null
        // element is read as a sequence and wrapped; a null element leaves the extensions null.
        this.extensions = exts instanceof EncodableArray ? (EncodableArray) exts
            : (exts != null
                ? new EncodableArray(Asn1Sequence.getInstance(exts))
                : null);
        // The alias is read only when the size is exactly 6, so a five-element sequence, or one
        // longer than six, leaves it null.
        this.alias = seq.size() == 6
            ? Utf8String.getInstance(seq.getObjectAt(5)).getString()
            : null;
    }

    public static CertificateFields getInstance(Object obj)
    {
        // An existing instance is returned as it is, any other non-null object is parsed as a
        // sequence, and null gives null.
        if (obj instanceof CertificateFields)
        {
            return (CertificateFields)obj;
        }
        else if (obj != null)
        {
            return new CertificateFields(Asn1Sequence.getInstance(obj));
        }

        return null;
    }

    public CertificateFields(
        final AlgorithmId signatureAlgorithm,
        Date fromDate,
        Date toDate,
        EncodableArray extensions
    )
    {
        // Built records always use serial number 1.
        this.serialNumber = BigInteger.valueOf(1);
        this.issuer = signatureAlgorithm;
        this.notBefore = new Asn1Time(fromDate);
        this.notAfter = new Asn1Time(toDate);
        this.extensions = extensions;
        this.alias = null;
    }

    @Override
    public final Asn1Primitive toASN1Primitive()
    {
        final Asn1Vector v = new Asn1Vector(6);
        v.add(new Asn1Integer(this.serialNumber));
        v.add(this.issuer);
        v.add(this.notBefore);
        v.add(this.notAfter);
        v.add(this.extensions);

        // The alias is appended last, so an encoded record with an alias has six elements,
        // matching the size check that the parsing constructor applies.
        if (this.alias != null)
            v.add(new Utf8String(this.alias));

        TaggedObject result = new TaggedObject(
            v,
            0
        );
        result.bodyLength = -1;
        return result;
    }
}
