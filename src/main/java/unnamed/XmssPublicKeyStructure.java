/*
 * Parses a sequence by position: an optional tagged version, then an integer, an algorithm id, an
 * item, a pair of times, another item, key info and trailing tagged elements. Only the sequence
 * itself, validity and subjectInfo are kept. Each other element goes through its own fromObject or
 * fromTagged parser. toASN1Primitive returns the same sequence that parse received.
 */
package unnamed;

import java.math.BigInteger;

public final class XmssPublicKeyStructure extends Asn1Encodable implements Asn1Structure, Asn1Encodable2
{
    public Asn1Sequence sequence;
    public ComparableItem validity;
    public ComparableItem subjectInfo;

    public static XmssPublicKeyStructure parse(Asn1Primitive primitive)
    {
        // Null input returns null.
        if (primitive != null)
        {
            Asn1Sequence elements = Asn1Sequence.fromObject(primitive);
            XmssPublicKeyStructure structure = new XmssPublicKeyStructure();
            structure.sequence = elements;
            // the leading tagged version is optional; without it every later index moves down by one
            int offset;
            // A tagged first element is read as an explicitly tagged integer, and indexes start
            // from 0.
            if (elements.getObjectAt(0) instanceof Asn1Tagged)
            {
                Asn1Tagged versionTag = (Asn1Tagged)elements.getObjectAt(0);
                Asn1Integer version = (Asn1Integer)Asn1Integer.TYPE.fromTagged(versionTag, true);
                offset = 0;
            }
            else
            {
                BigInteger.valueOf(0L).toByteArray();
                offset = -1;
            }

            // With the version present, these elements sit at indexes 1 to 5; without it, at 0 to
            // 4.
            Asn1Integer.fromObject(elements.getObjectAt(offset + 1));
            AlgorithmId.fromObject(elements.getObjectAt(offset + 2));
            structure.validity = ComparableItem.fromObject(elements.getObjectAt(offset + 3));
            Asn1Sequence times = (Asn1Sequence)elements.getObjectAt(offset + 4);
            ValidityTime.fromObject(times.getObjectAt(0));
            ValidityTime.fromObject(times.getObjectAt(1));
            structure.subjectInfo = ComparableItem.fromObject(elements.getObjectAt(offset + 5));
            // offset now points at the key info: 6 with a version, 5 without.
            offset += 6;
            KeyInfoStructure.fromObject(elements.getObjectAt(offset));

            // Walks the elements after the key info from last to first; index stops at 1, so every
            // element after offset is visited. For example, size 10 with a version gives offset 6
            // and index 3, 2, 1, which visits elements 9, 8 and 7.
            for (int index = elements.size() - offset - 1; index > 0; index--)
            {
                Asn1Tagged tagged = Asn1Tagged.fromObject(elements.getObjectAt(offset + index));
                int tagNo = tagged.tagNo;
                CodecType setType = Asn1Set.TYPE;
                // Tags 1 and 2 are read, non-explicitly, as sets; tag 3 goes to
                // ExtensionsStructure; any other tag is skipped.
                if (tagNo != 1 && tagNo != 2)
                {
                    if (tagNo == 3)
                    {
                        ExtensionsStructure.fromTagged(tagged);
                    }
                }
                else
                {
                    FieldModulus.fromTagged(tagged);
                    Asn1Primitive base = tagged.getObject(false, setType);
                    // The base is checked against the set type before the cast.
                    setType.verify(base);
                    Asn1Set set = (Asn1Set)base;
                }
            }

            return structure;
        }

        return null;
    }

    public final Asn1Primitive toASN1Primitive()
    {
        return this.sequence;
    }
}
