/*
 * Models a four-field ASN.1 sequence of major version, minor version, a key blob and an algorithm
 * identifier; one constructor parses it by position and toASN1Primitive writes the fields back in
 * the same order.
 */
package unnamed;

public final class SequenceHolder extends Asn1Encodable {
    public final AlgorithmIdentifier algorithmIdentifier;
    public final int majorVersion;
    public final int minorVersion;
    public final KeyMaterial key;

    public SequenceHolder(Asn1Sequence sequence) {
        // Positions 0 to 3 are read with fixed casts, so an element of another type at any
        // position fails with ClassCastException.
        this.majorVersion = ((Asn1Integer) sequence.getObjectAt(0)).intValue();
        this.minorVersion = ((Asn1Integer) sequence.getObjectAt(1)).intValue();
        this.key = new KeyMaterial(((Asn1Tag) sequence.getObjectAt(2)).contents);
        this.algorithmIdentifier = AlgorithmIdentifier.getInstance(sequence.getObjectAt(3));
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        EncodableVector vector = new EncodableVector(0, (byte) 0);
        vector.add(new Asn1Integer(this.majorVersion));
        vector.add(new Asn1Integer(this.minorVersion));
        vector.add(new SequenceParserImpl(this.key.getBytes(), 0));
        vector.add(this.algorithmIdentifier);
        BerSequence sequence = new BerSequence(vector, 0);
        sequence.encodedLength = -1;
        return sequence;
    }

    public SequenceHolder(int majorVersion, int minorVersion, KeyMaterial key, AlgorithmIdentifier algorithmIdentifier) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        // Wraps the bytes in a new KeyMaterial rather than keeping the caller's instance.
        this.key = new KeyMaterial(key.getBytes());
        this.algorithmIdentifier = algorithmIdentifier;
    }
}
