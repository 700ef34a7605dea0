package unnamed;

/**
 * Argument and state checks of the crypto copies.
 */
public class Preconditions {
}
