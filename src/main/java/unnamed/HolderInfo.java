/*
 * Parses and encodes an ASN.1 holder in two forms. The tagged-choice form (holderType 0) carries
 * either an entity name or an object digest. The sequence form (holderType 1) holds up to three
 * optional context-tagged fields. getInstance picks the form from the input's type and, on invalid
 * input, reports it via Report.invalidArgument and returns null. toASN1Primitive writes back the
 * form that holderType names.
 */
package unnamed;

public final class HolderInfo
	extends Asn1Encodable
{
	public int					holderType;
	public ObjectDigest		objectDigest;
	public ParsedSequence			entityName;
	public Asn1FourFieldSequence			digestInfo;

	public static HolderInfo getInstance(ArrayElement obj)
	{
		if (obj instanceof HolderInfo)
		{
			return (HolderInfo)obj;
		}
		else if (obj instanceof Asn1Tagged)
		{
			Asn1Tagged tagObj = Asn1Tagged.from(obj);
			HolderInfo result = new HolderInfo();
			result.holderType = 0;
			// Tag 0 is an entity name and tag 1 an object digest, both parsed with the flag true,
			// unlike the sequence form, which passes false.
			switch (tagObj.tagNo)
			{
			case 0:
				result.entityName = ParsedSequence.parse(tagObj, true);
				break;
			case 1:
				result.objectDigest = new ObjectDigest((Asn1Sequence) Asn1Sequence.TYPE.fromTagged(tagObj, true));
				break;
			default:
				Report.invalidArgument("unknown tag in Holder");
				return null;
			}

			return result;
		}
		else if (obj != null)
		{
			Asn1Sequence seq = Asn1Sequence.from(obj);
			HolderInfo result = new HolderInfo();
			result.holderType = 1;
			// A sequence with more than three elements is rejected; for example, four elements
			// report "Bad sequence size: " with the sequence's size.
			if (seq.size() > 3)
			{
				Report.invalidArgument(TextUtil.describeSize(seq, new StringBuilder("Bad sequence size: ")));
				return null;
			}

            // Every element must be tagged 0, 1 or 2; if a tag repeats, the later element
            // overwrites the earlier field.
            for (int i = 0; i != seq.size(); i++)
            {
                Asn1Tagged tObj = Asn1Tagged.from(seq.get(i));
                switch (tObj.tagNo)
                {
                    case 0: 
                        result.entityName = ParsedSequence.parse(tObj, false);
                        break;
                    case 1:
                        result.objectDigest = new ObjectDigest((Asn1Sequence) Asn1Sequence.TYPE.fromTagged(tObj, false));
                        break;
                    case 2:
                        result.digestInfo = Asn1FourFieldSequence.fromAsn1(tObj);
                        break;
                    default:
                        Report.invalidArgument("unknown tag in Holder");
                        return null;
                }
            }

            result.holderType = 1;
            return result;
		}

		return null;
	}

	@Override
	public final Asn1Primitive toASN1Primitive()
	{
		// The sequence form writes each non-null field under its own context tag in the fixed
		// order 0, 1, 2, whatever order the input had.
		if (holderType == 1)
		{
			ElementVector v = new ElementVector(3);
			if (entityName != null)
			{
				v.add(new TaggedElement(2, 128, 0, entityName));
			}
			if (objectDigest != null)
			{
				v.add(new TaggedElement(2, 128, 1, objectDigest));
			}
			if (digestInfo != null)
			{
				v.add(new TaggedElement(2, 128, 2, digestInfo));
			}
			BerSequence sequence = new BerSequence(v, 0);
			sequence.encodedLength = -1;
			return sequence;
		}
		else
		{
			// The choice form prefers the object digest; entityName is written only when
			// objectDigest is null.
			if (objectDigest != null)
			{
				return new TaggedElement(true, 1, objectDigest);
			}
			else
			{
				return new TaggedElement(true, 0, entityName);
			}
		}
	}
}
