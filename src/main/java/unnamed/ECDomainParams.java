package unnamed;

import java.math.BigInteger;

/**
 * An elliptic curve private key: the secret scalar and its domain. Public keys that stand under
 * this name carry no scalar.
 */
public class ECDomainParams extends EcKeyParams {
    public final BigInteger scalar;

    public ECDomainParams(BigInteger scalar, CurveParameters parameters) {
        super(true, parameters);
        this.scalar = scalar;
    }

    public ECDomainParams(boolean isPrivate, CurveParameters parameters) {
        super(isPrivate, parameters);
        this.scalar = null;
    }
}
