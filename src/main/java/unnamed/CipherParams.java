package unnamed;

/**
 * Marker for whatever a cipher is initialised with (a key, a key with an IV, AEAD parameters).
 */
public interface CipherParams {
}
