package unnamed;

/**
 * Supplies the parameters of a named curve (crypto copy).
 */
public class CurveParameterSupplier {
}
