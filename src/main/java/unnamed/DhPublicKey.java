package unnamed;

import java.math.BigInteger;

/**
 * A Diffie-Hellman public value y = g^x mod p with its group.
 */
public class DhPublicKey extends PublicKeyValue {
    public final DhDomainParameters parameters;

    public DhPublicKey(BigInteger y, DhDomainParameters parameters) {
        super(y, parameters);
        this.parameters = parameters;
    }
}
