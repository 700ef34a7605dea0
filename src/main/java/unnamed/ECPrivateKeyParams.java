package unnamed;

import java.math.BigInteger;

/**
 * An elliptic curve private key whose scalar is read as privateValue.
 */
public class ECPrivateKeyParams extends ECDomainParams {
    public final BigInteger privateValue;

    public ECPrivateKeyParams(BigInteger privateValue, CurveParameters parameters) {
        super(privateValue, parameters);
        this.privateValue = privateValue;
    }
}
