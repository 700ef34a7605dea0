/*
 * Holds one of two check forms and encodes it back. A sequence or CheckStructure becomes choice 0
 * and is kept as a CheckStructure. A tagged value becomes choice 1, and its content is kept as a
 * CertificateValue. Any other input is reported and aborts construction.
 */
package unnamed;

public final class IntegrityCheckHolder extends EncodableValue implements ChoiceType
{
	public final int type;
	public final EncodableValue obj;

	public IntegrityCheckHolder(ArrayElement anyObject)
	{
		if (anyObject instanceof SequenceValue || anyObject instanceof CheckStructure)
		{
			this.type = 0;

            if (anyObject instanceof CheckStructure)
                this.obj = (CheckStructure)anyObject;
            else if (anyObject != null)
                this.obj = new CheckStructure(SequenceValue.of(anyObject));
            else
                this.obj = null;

		} else if (anyObject instanceof TaggedValue)
		{
			this.type = 1;
			TaggedValue asn1td = (TaggedValue) anyObject;
			EncodableValue tmp = asn1td.content();

            if (tmp instanceof CertificateValue)
                this.obj = (CertificateValue)tmp;
            else if (tmp != null)
                this.obj = new CertificateValue(SequenceValue.of(tmp));
            else
                this.obj = null;
		} else
		{
			Report.fail("Unknown check object in integrity check.");
			throw null;
		}
	}

	@Override
	public final PrimitiveValue toASN1Primitive()
	{
		// Choice 1 is encoded inside an explicit tag 0, while choice 0 encodes as its own
		// primitive.
		if (this.obj instanceof CertificateValue) 
			return new ExplicitTaggedValue(true, 0, this.obj);

		return obj.toASN1Primitive();
	}
}
