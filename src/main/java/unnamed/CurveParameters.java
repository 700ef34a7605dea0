package unnamed;

import java.math.BigInteger;

/**
 * The domain of elliptic curve keys: the curve, its base point and the base point's order. The
 * curve is kept under two names, curve and ecCurve, as callers read it.
 */
public class CurveParameters {
    public final Curve curve;
    public final Curve ecCurve;
    public final CurvePoint basePoint;
    public final BigInteger order;

    public CurveParameters(Curve curve, CurvePoint basePoint, BigInteger order) {
        this.curve = curve;
        this.ecCurve = curve;
        this.basePoint = basePoint;
        this.order = order;
    }
}
