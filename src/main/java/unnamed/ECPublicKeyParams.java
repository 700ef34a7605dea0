/*
 * Each constructor fills one representation and leaves the other null. The curve-point form keeps
 * its curve parameters, while both byte forms pass null parameters to the base class. getEncoded
 * and getCompressedKey read only publicKeyPoint.
 */
package unnamed;

/**
 * A public key: an elliptic curve point of a domain (publicPoint), or a key encoded as two
 * halves of a scheme's byte length (publicKeyPoint).
 */
public final class ECPublicKeyParams extends ECDomainParams {

    public final BytePair publicKeyPoint;
    public final CurvePoint publicPoint;

    public ECPublicKeyParams(CurvePoint publicPoint, CurveParameters parameters) {
        super(false, parameters);
        this.publicPoint = publicPoint;
        this.publicKeyPoint = null;
    }

    public ECPublicKeyParams(SchemeParameters params, byte[] encoding) {
        super(false, (CurveParameters) null);
        this.publicPoint = null;

        int expectedLength = params.spec.byteLength();

        // The encoding must be exactly twice the scheme's byte length. For a length of 32 it needs
        // 64 bytes, split into bytes 0 to 31 and 32 to 63.
        if (encoding.length != expectedLength * 2) {
            Report.fail("public key encoding does not match parameters");
            throw null;
        }

        this.publicKeyPoint = new BytePair(ByteUtils.copyRange(0, expectedLength, encoding), ByteUtils.copyRange(expectedLength, expectedLength * 2, encoding));
    }

    public final byte[] getEncoded() {
        // Joins the two halves back in order, giving the same layout that the byte-array
        // constructor accepts.
        return ByteUtils.concat(this.publicKeyPoint.first, this.publicKeyPoint.second);
    }

    public final byte[] getCompressedKey() {
        // Returns only the first half of the stored pair.
        return ByteUtils.cloneBytes(this.publicKeyPoint.first);
    }

    /**
     * The pair is stored as given, with no length check against the parameters.
     */
    public ECPublicKeyParams(SchemeParameters parameters, BytePair publicKeyPoint) {
        super(false, (CurveParameters) null);
        this.publicPoint = null;
        this.publicKeyPoint = publicKeyPoint;
    }
}
