/*
 * Extends an ig0 parameter set with a named set and two auxiliary values, and is built only when
 * the named set matches the source's m.
 */
package unnamed;

public final class NamedCurveParams extends ig0 {
    public final g0 auxParamP;
    public final g0 auxParamQ;
    public final g0 namedParamSet;

    public NamedCurveParams(ig0 params, g0 paramSet, g0 paramP, g0 paramQ) {
        super(params.a, params.d, params.g, params.h, m11.h(params.c));
        this.m = paramSet;
        // On a mismatch, ay0.r gets the message and nothing is built.
        if (paramSet.k(params.m)) {
            this.namedParamSet = paramSet;
            this.auxParamP = paramP;
            this.auxParamQ = paramQ;
            return;
        }
        ay0.r("named parameters do not match publicKeyParamSet value");
        throw null;
    }
}
