package unnamed;

import java.math.BigInteger;

/**
 * A public verification key (crypto copy): y = g^x mod p in its signature group (value).
 */
public class SignerPublicKey extends TypedHolder {
    public final BigInteger y;

    public SignerPublicKey(BigInteger y, SignatureGroupParameters parameters) {
        super(false, (Object) parameters);
        this.y = y;
    }
}
