package unnamed;

/**
 * An elliptic curve public key: a point of the domain's curve.
 */
public class PublicKeyParams extends EcKeyParams {
    public final CurvePoint publicKey;

    public PublicKeyParams(CurvePoint publicKey, CurveParameters parameters) {
        super(false, parameters);
        this.publicKey = publicKey;
    }
}
