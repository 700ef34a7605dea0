package unnamed;

/**
 * A sequence built from a vector; encodedLength caches its content length (negative: not yet known).
 */
public final class BerSequence extends Asn1Sequence {
    public int encodedLength;

    public BerSequence(Asn1Vector vector, int unused) {
        super(vector.elements);
    }

    @Override
    public byte[] contents() {
        byte[] body = super.contents();
        encodedLength = body.length;
        return body;
    }
}
