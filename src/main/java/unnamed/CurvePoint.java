package unnamed;

/**
 * A point of an elliptic curve with its x and y field elements (crypto copy; members still to be written).
 */
public class CurvePoint {
}
