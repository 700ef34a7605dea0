/*
 * Holds an ASN.1 sequence of four or five elements: an identifier byte string, then three
 * integers, then an optional fourth integer. getInstance and the sequence constructor parse a
 * sequence, and toASN1Primitive encodes the fields back in the same order. Because the last
 * integer is optional, a four-element input encodes back to four elements.
 */
package unnamed;

import java.math.BigInteger;

public final class RsaPrivateKeyInfo extends Asn1Encodable {
    public final byte[] identifier;

    public final BigInteger coefficient;

    public final BigInteger modulus;

    public final BigInteger privateExponent;

    public final BigInteger publicExponent;

    public RsaPrivateKeyInfo(byte[] identifier, BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger coefficient) {
        this.identifier = ActionDispatcher2.cloneBytes(identifier);
        this.modulus = modulus;
        this.publicExponent = publicExponent;
        this.privateExponent = privateExponent;
        this.coefficient = coefficient;
    }

    /**
     * Returns an existing instance as it is, parses any other non-null object as a sequence, and
     * returns null for null.
     */
    public static RsaPrivateKeyInfo getInstance(Object o) {
        if (o instanceof RsaPrivateKeyInfo) {
            return (RsaPrivateKeyInfo) o;
        }
        if (o != null) {
            return new RsaPrivateKeyInfo(Asn1Sequence.fromObject(o));
        }
        return null;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        Asn1EncodableVector vector = new Asn1EncodableVector(5);
        vector.appendElement(new SequenceParserImpl(this.identifier, 0));
        vector.appendElement(new Asn1Integer(this.modulus));
        vector.appendElement(new Asn1Integer(this.publicExponent));
        vector.appendElement(new Asn1Integer(this.privateExponent));
        BigInteger coefficient = this.coefficient;
        // Adds the fifth element only when the coefficient is set, which matches the sequence
        // constructor leaving it null for a four-element input.
        if (coefficient != null) {
            vector.appendElement(new Asn1Integer(coefficient));
        }
        BerSequence sequence = new BerSequence(vector, 0);
        sequence.bodyLength = -1;
        return sequence;
    }

    public RsaPrivateKeyInfo(Asn1Sequence sequence) {
        // Any size other than 4 or 5, for example 3 or 6, is rejected before any field is read.
        if (sequence.size() != 4 && sequence.size() != 5) {
            Check.fail(MessageBuilder.appendSize(sequence, new StringBuilder("invalid sequence: size = ")));
            throw null;
        }
        // Element 0 is read through Asn1Tag, and its bytes become the identifier. Elements 1 to 3
        // must be integers.
        this.identifier = ActionDispatcher2.cloneBytes(Asn1Tag.fromObject(sequence.elementAt(0)).bytes);
        this.modulus = Asn1Integer.fromObject(sequence.elementAt(1)).getValue();
        this.publicExponent = Asn1Integer.fromObject(sequence.elementAt(2)).getValue();
        this.privateExponent = Asn1Integer.fromObject(sequence.elementAt(3)).getValue();
        // Only a five-element sequence has a coefficient; with four elements it stays null.
        if (sequence.size() == 5) {
            this.coefficient = Asn1Integer.fromObject(sequence.elementAt(4)).getValue();
        } else {
            this.coefficient = null;
        }
    }
}
