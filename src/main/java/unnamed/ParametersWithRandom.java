package unnamed;

/**
 * Cipher parameters with the random source to use (crypto copy; members still to be written).
 */
public class ParametersWithRandom {
}
