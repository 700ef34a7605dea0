package unnamed;

/**
 * The group (p, q, g) of a GOST/DSA signature key (crypto copy; members still to be written).
 */
public class SignatureGroupParameters {
}
