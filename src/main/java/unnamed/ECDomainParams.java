package unnamed;

/**
 * Key parameters of an elliptic-curve key: the curve domain they belong to (crypto copy; members still to be written).
 */
public class ECDomainParams {
}
