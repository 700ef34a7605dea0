package unnamed;

/**
 * Marker for whatever a cipher, signer or key agreement is initialised with: keys, or keys
 * wrapped with a random source or an IV.
 */
public interface CipherParameters {
}
