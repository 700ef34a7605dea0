/*
 * Holds a certificate-like record as an ASN.1 structure and converts it both ways. The sequence
 * constructor reads fields by position: 0 serial integer, 1 issuer text, 2 and 3 validity octet
 * strings, 4 digest tag, and 5 an optional subject text. toASN1Primitive writes them back in that
 * same order. The Date constructor builds a record with no subject.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Date;

public final class CertificateInfo extends Asn1Encodable {
    public final BigInteger serialNumber;
    public final String issuerName;
    public final Asn1OctetString validFrom;
    public final Asn1OctetString validTo;
    public final Asn1Tag digest;
    public final String subjectName;

    public CertificateInfo(final Asn1Sequence asn1Sequence) {
        this.serialNumber = Asn1Integer.getInstance(asn1Sequence.getObjectAt(0)).getValue();
        this.issuerName = Asn1Text.getInstance(asn1Sequence.getObjectAt(1)).getString();
        this.validFrom = Asn1OctetString.getInstance(asn1Sequence.getObjectAt(2));
        this.validTo = Asn1OctetString.getInstance(asn1Sequence.getObjectAt(3));
        this.digest = Asn1Tag.getInstance(asn1Sequence.getObjectAt(4));
        String subjectName;
        // Only a sequence of exactly six elements yields a subject; a five-element sequence, or
        // any other size, leaves it null.
        if (asn1Sequence.size() == 6) {
            subjectName = Asn1Text.getInstance(asn1Sequence.getObjectAt(5)).getString();
        }
        else {
            subjectName = null;
        }
        this.subjectName = subjectName;
    }

    public CertificateInfo(final BigInteger serialNumber, final String issuerName, final Date date, final Date date2, final byte[] array) {
        this.serialNumber = serialNumber;
        this.issuerName = issuerName;
        this.validFrom = new Asn1Date(date);
        this.validTo = new Asn1Date(date2);
        // The digest bytes are wrapped as a tag object with a 0 argument, and getDigest later
        // reads them back from that object's octets.
        this.digest = new SequenceParserImpl(ByteUtils.copy(array), 0);
        this.subjectName = null;
    }

    public final byte[] getDigest() {
        return ByteUtils.copy(this.digest.octets);
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        final ASN1EncodableVector asn1EncodableVector = new ASN1EncodableVector(6);
        asn1EncodableVector.add(new Asn1Integer(this.serialNumber));
        asn1EncodableVector.add(new Asn1Text(this.issuerName));
        asn1EncodableVector.add(this.validFrom);
        asn1EncodableVector.add(this.validTo);
        asn1EncodableVector.add(this.digest);
        // The subject is appended only when present, so a parsed six-element record re-encodes as
        // six elements and a Date-built record as five.
        if (this.subjectName != null) {
            asn1EncodableVector.add(new Asn1Text(this.subjectName));
        }
        final BerSequence sequence = new BerSequence(asn1EncodableVector, 0);
        // -1: length not yet known
        sequence.contentsLength = -1;
        return sequence;
    }
}
