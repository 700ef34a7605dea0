package unnamed;

/**
 * ASN.1 structure encoded as a sequence; {@code issuerUid} and {@code subjectUid} are optional
 * and written as tagged elements [0] and [1].
 */
public final class SequenceBuilder extends Asn1Encodable implements ObjectIdentifiers {
    public Asn1Integer version;

    public AlgorithmParams issuer;

    public Asn1Time validity;

    public AlgorithmParams issuerUid;

    public AlgorithmParams subjectUid;

    public AlgorithmParams extensions;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        // Capacity 6 is the element count when both optional UIDs are present. Null optional
        // fields are skipped, so the later elements move forward.
        final Asn1Vector vec = new Asn1Vector(6);
        vec.appendElement(version);
        vec.appendElement(issuer);
        vec.appendElement(validity);
        if (null != issuerUid) vec.appendElement(new TaggedElement(false, 0, issuerUid));
        if (null != subjectUid) vec.appendElement(new TaggedElement(false, 1, subjectUid));
        vec.appendElement(extensions);
        return new DerSequenceWrap(vec);
    }
}
