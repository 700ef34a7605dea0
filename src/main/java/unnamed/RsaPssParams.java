/*
 * Holds four signature parameters: a hash algorithm, a mask generation algorithm, a salt length
 * and a trailer field. It converts them to and from an ASN.1 sequence of optional, explicitly
 * tagged fields. getInstance starts from the defaults and overrides each field whose tag, 0 to 3,
 * appears in the input. toASN1Primitive writes only the fields that differ from the defaults, so
 * an instance holding all defaults encodes as an empty sequence.
 */
package unnamed;

public final class RsaPssParams extends Asn1Encodable {

  public AlgorithmIdentifier hashAlgorithm;
  public AlgorithmIdentifier maskGenAlgorithm;
  public Asn1Integer saltLength;
  public Asn1Integer trailerField;

  public RsaPssParams(
      AlgorithmIdentifier hashAlgorithm, AlgorithmIdentifier maskGenAlgorithm, Asn1Integer saltLength,
      Asn1Integer trailerField) {
    this.hashAlgorithm = hashAlgorithm;
    this.maskGenAlgorithm = maskGenAlgorithm;
    this.saltLength = saltLength;
    this.trailerField = trailerField;
  }

  /**
   * These defaults fill absent fields when parsing and decide which fields are omitted when
   * encoding.
   */
  public static final AlgorithmIdentifier defaultHashAlgorithm = new AlgorithmIdentifier(
      OidConstants.defaultHashOid, EmptyBytesEncoder.INSTANCE);
  public static final AlgorithmIdentifier defaultMaskGenAlgorithm = new AlgorithmIdentifier(
      Asn1Encodable2.rsassaPssOid, defaultHashAlgorithm);
  public static final Asn1Integer defaultSaltLength = new Asn1Integer(20L);
  public static final Asn1Integer defaultTrailerField = new Asn1Integer(1L);

  public static RsaPssParams getInstance(Object o) {
    // An existing instance is returned as is, not copied.
    if (o instanceof RsaPssParams) {
      return (RsaPssParams) o;
    }

    // Any other non-null input is read as a sequence, and null input yields null.
    if (o != null) {
      Asn1Sequence seq = Asn1Sequence.getInstance(o);
      // Starting from every default means a missing tag keeps its default.
      RsaPssParams params = new RsaPssParams();
      params.hashAlgorithm = defaultHashAlgorithm;
      params.maskGenAlgorithm = defaultMaskGenAlgorithm;
      params.saltLength = defaultSaltLength;
      params.trailerField = defaultTrailerField;
      // Each element must be a tagged object or the cast throws. A repeated tag overwrites the
      // earlier value.
      for (int i = 0; i != seq.size(); i++) {
        Asn1Tagged tagged = (Asn1Tagged) seq.getObjectAt(i);

        // E.g. a sequence holding only [2] INTEGER 32 gives the default hash and mask algorithms,
        // salt length 32 and trailer field 1.
        switch (tagged.tagNo) {
          case 0:
            // The tagged content is unwrapped as a sequence and parsed as an algorithm identifier.
            params.hashAlgorithm = AlgorithmIdentifier.getInstance((Asn1Sequence) Asn1Sequence.decoder.getContextual(tagged, true));
            break;
          case 1:
            params.maskGenAlgorithm = AlgorithmIdentifier.getInstance((Asn1Sequence) Asn1Sequence.decoder.getContextual(tagged, true));
            break;
          case 2: {
            FieldModulus.requireExplicit(tagged);
            // The content is decoded and checked as an integer before it replaces the default.
            final Asn1Primitive value = tagged.getObject(true, Asn1Integer.decoder);
            Asn1Integer.decoder.cast(value);
            params.saltLength = (Asn1Integer) value;
            break;
          }
          case 3: {
            FieldModulus.requireExplicit(tagged);
            final Asn1Primitive value = tagged.getObject(true, Asn1Integer.decoder);
            Asn1Integer.decoder.cast(value);
            params.trailerField = (Asn1Integer) value;
            break;
          }
          // A tag above 3 logs a warning and rejects the whole input with null, discarding the
          // fields already parsed.
          default:
            Report.warn("unknown tag");
            return null;
        }
      }

      return params;
    }

    return null;
  }


  /**
   * The no-arg constructor leaves every field null; getInstance sets all four right after.
   */
  public RsaPssParams() {
  }

  /**
   * Produce an object suitable for an ASN1OutputStream.
   */
  @Override
  public Asn1Primitive toASN1Primitive() {
    // All four fields must be non-null here, since a method is called on each of them.
    final Asn1Integer trailerField = this.trailerField;
    final Asn1Integer saltLength = this.saltLength;
    final AlgorithmIdentifier maskGenAlgorithm = this.maskGenAlgorithm;
    final AlgorithmIdentifier hashAlgorithm = this.hashAlgorithm;
    ASN1EncodableVector v = new ASN1EncodableVector(4);

    // Matching what getInstance fills in for an absent tag, e.g. if only a salt length of 32
    // differs, the output holds one element with tag 2.
    if (!hashAlgorithm.equals(RsaPssParams.defaultHashAlgorithm)) {
      v.add(new ASN1TaggedObject(true, 0, hashAlgorithm));
    }

    if (!maskGenAlgorithm.equals(defaultMaskGenAlgorithm)) {
      v.add(new ASN1TaggedObject(true, 1, maskGenAlgorithm));
    }

    // Integers are compared by their ASN.1 value, not by object identity.
    if (!saltLength.asn1Equals(defaultSaltLength)) {
      v.add(new ASN1TaggedObject(true, 2, saltLength));
    }

    if (!trailerField.asn1Equals(defaultTrailerField)) {
      v.add(new ASN1TaggedObject(true, 3, trailerField));
    }
    DLSequence sequence = new DLSequence(v, 0);
    sequence.encodedLength = -1;
    return sequence;
  }
}
