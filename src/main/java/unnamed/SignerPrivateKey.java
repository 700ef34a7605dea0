package unnamed;

import java.math.BigInteger;

/**
 * A private signing key (crypto copy): the secret exponent x in its signature group (value).
 */
public class SignerPrivateKey extends TypedHolder {
    public final BigInteger x;

    public SignerPrivateKey(BigInteger x, SignatureGroupParameters parameters) {
        super(true, (Object) parameters);
        this.x = x;
    }
}
