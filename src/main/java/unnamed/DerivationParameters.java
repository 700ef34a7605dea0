package unnamed;

/**
 * Marker for what a byte generator (a key derivation function) is initialised with.
 */
public interface DerivationParameters {
}
