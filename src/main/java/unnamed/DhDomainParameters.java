package unnamed;

/**
 * The domain (p, g) of Diffie-Hellman keys (crypto copy; members still to be written).
 */
public class DhDomainParameters {
}
