package unnamed;

/**
 * An elliptic curve key and its domain, kept under the two names callers read it by (curve and
 * parameters); the flag tells a private key.
 */
public class EcKeyParams extends FlaggedBase implements CipherParameters {
    public final CurveParameters curve;
    public final CurveParameters parameters;

    public EcKeyParams(boolean isPrivate, CurveParameters parameters) {
        super(isPrivate);
        this.curve = parameters;
        this.parameters = parameters;
    }
}
