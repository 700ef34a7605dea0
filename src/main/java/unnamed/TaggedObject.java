/*
 * Holds an ASN.1 sequence of elements and encodes it with tag 48, caching the sum of the element
 * lengths in encodedLength. The array and vector constructors set the cache to -1, meaning
 * unknown, and contentLength or encode fills it in. toASN1Primitive works on the separate value
 * field instead, wrapping it in a TaggedValue. The no-argument and value constructors leave
 * encodedLength at 0, which counts as already known.
 */
package unnamed;

public final class TaggedObject extends Asn1Sequence implements Asn1Convertible {
    public Asn1Encodable value;
    public int encodedLength;

    public TaggedObject(Asn1Tag asn1Encodable) {
        this.value = asn1Encodable;
    }

    @Override
    public Asn1Primitive toASN1Primitive() {
        Asn1Encodable value = this.value;
        if (value instanceof Asn1Tag) {
            // The second TaggedValue argument is 2 for an Asn1Tag value and 1 for anything else.
            return new TaggedValue(true, 2, value);
        } else {
            return new TaggedValue(true, 1, value);
        }
    }

    public TaggedObject(Asn1Value asn1Encodable) {
        this.value = asn1Encodable;
    }

    @Override
    public final Asn1Set toSetForm() {
        return new DerBitString(BitStrings.getConstructedBitStrings(getObjects()));
    }

    @Override
    public final SequenceIterator getIterator() {
        return new SequenceIterator(this, 0);
    }

    @Override
    public final SerialNumber toSequenceParser() {
        // The parser reads this object's encoded bytes back through an input stream rather than
        // walking the elements.
        return new SequenceParserImpl(Streams.toInputStream(getEncodedBytes()), 0);
    }

    @Override
    public final AlgorithmParams getGenerator() {
        return new SetAdapter(elements);
    }

    // Sum of the encoded lengths of all elements, cached after the first call
    public final int contentLength() {
        // The sum runs only while the cache is negative. Each element is converted to its DER
        // primitive and its tagged length is added, so lengths 3 and 5 give 8.
        if (encodedLength < 0) {
            int i = elements.length;
            int j = 0;
            int k = 0;
            // i serves as the next index, so j = i moves j forward by one each pass; end keeps the
            // starting element count.
            for (int end = i; j < end; j = i) {
                i = j + 1;
                ArrayElement element = elements[j];
                ASN1Primitive primitive = element.toASN1Primitive();
                primitive = primitive.toDERObject();
                k += primitive.getEncodedLength(true);
            }
            encodedLength = k;
        }
        return encodedLength;
    }

    @Override
    public final void encode(ActivityHolder out, boolean withTag) {
        out.writeTag(48, withTag);
        OutputBuffer buffer = out.getBuffer();
        int index = 0;
        int j = elements.length;
        int i = encodedLength;
        int k;
        // A known length, or more than 16 elements, goes through contentLength, and the elements
        // are converted again while writing. Up to 16 elements with no cached length keep their
        // converted primitives in an array, so each one is converted only once.
        if ((i >= 0) || (j > 16)) {
            k = contentLength();
            // The length is written before the contents so a reader knows where the sequence ends.
            out.writeLength(k);

            while (index < j) {
                ArrayElement element = elements[index];
                ASN1Primitive primitive = element.toASN1Primitive();
                primitive = primitive.toDERObject();
                primitive.encode(buffer, true);
                index += 1;
            }
        } else {
            ASN1Primitive[] primitives = new ASN1Primitive[j];
            k = 0;
            while (index < j) {
                ArrayElement element = elements[index];
                ASN1Primitive primitive = element.toASN1Primitive();
                primitive = primitive.toDERObject();
                primitives[index] = primitive;
                k += primitive.getEncodedLength(true);
                index += 1;
            }
            // Caching the sum lets later calls to contentLength and getEncodedLength skip the
            // walk.
            encodedLength = k;
            out.writeLength(k);
            index = 0;
            while (index < j) {
                primitives[index].encode(buffer, true);
                index += 1;
            }
        }
    }

    @Override
    public final int getEncodedLength(boolean withTag) {
        // Passes the content length and withTag to ActivityHolder.lengthOf.
        return ActivityHolder.lengthOf(contentLength(), withTag);
    }

    @Override
    public final ASN1Primitive toDERObject() {
        // Returns itself, so the DER and DL views are this same object.
        return this;
    }

    @Override
    public final ASN1Primitive toDLObject() {
        return this;
    }

    public TaggedObject(ASN1EncodableVector vector) {
        super(vector);
        // -1 marks the content length as not yet computed.
        encodedLength = -1;
    }

    public TaggedObject(ArrayElement[] elementArray) {
        super(elementArray);
        encodedLength = -1;
    }

    public TaggedObject(ArrayElement[] elementArray, int i) {
        super(elementArray, i);
        encodedLength = -1;
    }

    public TaggedObject(ArrayElement element) {
        super(element);
        encodedLength = -1;
    }

    /**
     * Leaves encodedLength at 0, which contentLength and encode treat as a known length.
     */
    public TaggedObject() {
    }

    public TaggedObject(ASN1EncodableVector vector, int i) {
        // The int argument is not passed on, so this acts like the single-argument vector
        // constructor.
        super(vector);
        encodedLength = -1;
    }
}
