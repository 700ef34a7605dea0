/*
 * Maps an ASN.1 sequence of three or four elements to four public fields and back again. fromAsn1
 * reads the elements in the order algorithm, optional parameters, subjectInfo, signature.
 * toASN1Primitive writes them in the same order and leaves out parameters when it is null, so a
 * decoded three-element sequence encodes again as three elements.
 */
package unnamed;

public final class Asn1FourFieldSequence extends Asn1Encodable {
    public Asn1Value algorithm;
    public Asn1Set signature;
    public ObjectIdentifier parameters;
    public AlgorithmInfo subjectInfo;

    public static Asn1FourFieldSequence fromAsn1(Asn1Tagged asn1Tagged) {
        Asn1Sequence decoded = (Asn1Sequence) Asn1Sequence.TYPE.decode(asn1Tagged, false);
        if (decoded != null) {
            Asn1Sequence seq = Asn1Sequence.getInstance(decoded);
            Asn1FourFieldSequence instance = new Asn1FourFieldSequence();
            // Any other size, such as 2 or 5, goes to the error report, and the method then
            // returns null. A null decode result also returns null.
            if (seq.size() <= 4 && seq.size() >= 3) {
                instance.algorithm = Asn1Value.getInstance(seq.getObjectAt(0));
                int cur = 1;
                // the second element is optional
                if (seq.size() == 4)
                    instance.parameters = ObjectIdentifier.getInstance(seq.getObjectAt(cur++));
                instance.subjectInfo = AlgorithmInfo.getInstance(seq.getObjectAt(cur++));
                instance.signature = Asn1Set.getInstance(seq.getObjectAt(cur++));

                return instance;
            }

            StringBuilder sb = new StringBuilder("Bad sequence size: ");
            Report.error(BaseEquality.appendSizeInfo(seq, sb));
        }

        return null;
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        Asn1Vector vector = new Asn1Vector(4);
        vector.appendElement(algorithm);
        if (parameters != null)
            vector.appendElement(parameters);
        vector.appendElement(subjectInfo);
        vector.appendElement(signature);

        BerSequence res = new BerSequence(vector, 0);
        res.encodedLength = -1;

        return res;
    }
}
