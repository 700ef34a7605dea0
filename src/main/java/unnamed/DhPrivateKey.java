package unnamed;

import java.math.BigInteger;

/**
 * A Diffie-Hellman private value x with its group.
 */
public class DhPrivateKey extends FlaggedBase {
    public final BigInteger x;
    public final DhDomainParameters parameters;

    public DhPrivateKey(BigInteger x, DhDomainParameters parameters) {
        super(true);
        this.x = x;
        this.parameters = parameters;
    }
}
