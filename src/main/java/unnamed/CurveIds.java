package unnamed;

/**
 * Object identifiers of named curves (crypto copy).
 */
public class CurveIds {
}
