package unnamed;

/**
 * Signer parameters with their random source (crypto copy; members still to be written).
 */
public class RandomizedParameters {
}
