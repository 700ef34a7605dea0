package unnamed;

/**
 * The private value of an elliptic-curve key (crypto copy; members still to be written).
 */
public class ECPrivateKeyParams {
}
