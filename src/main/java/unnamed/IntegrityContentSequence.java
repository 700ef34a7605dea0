/*
 * Holds a two-element ASN.1 sequence of content followed by an integrity check. It is built either
 * by parsing a sequence or from objects that are already decoded. toASN1Primitive writes both
 * back, in that order, as a BER sequence.
 */
package unnamed;

import java.io.IOException;

public final class IntegrityContentSequence extends Asn1Encodable {
    public final Asn1Encodable content;
    public final IntegrityCheckHolder check;

    public IntegrityContentSequence(Asn1Sequence seq) {
        // Any size other than 2 is rejected; Report.fail is followed by throw null, so
        // construction does not complete on this path.
        if (seq.size() != 2) {
            Report.fail("malformed sequence");
            throw null;
        }
        ArrayElement first = seq.elementAt(0);
        // Decoded content is kept as it is; otherwise the element is read as a sequence, and its
        // size picks the type: 2 elements give PairedContent, any other size goes to
        // CertificateFields.from.
        if (first instanceof PairedContent || first instanceof CertificateFields) {
            this.content = (Asn1Encodable) first;
        } else {
            Asn1Sequence inner = Asn1Sequence.from(first);
            if (inner.size() == 2) {
                this.content = new PairedContent(Asn1Sequence.from(inner));
            } else {
                this.content = CertificateFields.from(inner);
            }
        }
        ArrayElement second = seq.elementAt(1);
        // A null second element leaves the check null; raw bytes are parsed as encoded ASN.1
        // first, and an IOException fails the construction.
        IntegrityCheckHolder holder = null;
        if (second instanceof IntegrityCheckHolder) {
            holder = (IntegrityCheckHolder)second;
        } else if (second instanceof byte[]) {
            try {
                holder = new IntegrityCheckHolder(Asn1Primitive.fromBytes((byte[])second));
            } catch (IOException e) {
                Report.fail("Unable to parse integrity check details.");
                throw null;
            }
        } else if (second != null) {
            holder = new IntegrityCheckHolder(second);
        }

        this.check = holder;
    }


    @Override
    public final Asn1Primitive toASN1Primitive() {
        EncodableVector elements = new EncodableVector(2);
        elements.add(this.content);
        elements.add(this.check);
        BerSequence sequence = new BerSequence(elements, 0);
        sequence.cachedLength = -1;
        return sequence;
    }

    public IntegrityContentSequence(PairedContent content, IntegrityCheckHolder check) {
        this.content = content;
        this.check = check;
    }
}
