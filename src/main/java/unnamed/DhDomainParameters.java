package unnamed;

import java.math.BigInteger;

/**
 * A Diffie-Hellman group read as p (the modulus) and g (the base). Two are equal when modulus,
 * base and subgroup order are.
 */
public class DhDomainParameters extends DhParameters {
    public final BigInteger p;
    public final BigInteger g;

    public DhDomainParameters(BigInteger p, BigInteger g, BigInteger q) {
        super(p, g, q, 0, 0);
        this.p = p;
        this.g = g;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DhDomainParameters)) {
            return false;
        }
        DhDomainParameters other = (DhDomainParameters) o;
        return p.equals(other.p) && g.equals(other.g) && (q == null ? other.q == null : q.equals(other.q));
    }

    @Override
    public int hashCode() {
        return p.hashCode() ^ g.hashCode() ^ (q == null ? 0 : q.hashCode());
    }
}
