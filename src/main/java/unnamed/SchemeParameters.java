package unnamed;

/**
 * Parameters of a signature scheme (crypto copy).
 */
public class SchemeParameters {
}
