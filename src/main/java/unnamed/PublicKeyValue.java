package unnamed;

import java.math.BigInteger;

/**
 * A Diffie-Hellman public value y = g^x mod p with its group.
 */
public class PublicKeyValue extends FlaggedBase {
    public final BigInteger value;
    public final DhParameters params;

    public PublicKeyValue(BigInteger value, DhParameters params) {
        super(false);
        this.value = value;
        this.params = params;
    }
}
