package unnamed;

import java.math.BigInteger;

/**
 * A Diffie-Hellman private exponent x with its group.
 */
public class PrivateKeyValue extends FlaggedBase {
    public final BigInteger value;
    public final DhParameters params;

    public PrivateKeyValue(BigInteger value, DhParameters params) {
        super(true);
        this.value = value;
        this.params = params;
    }
}
