package unnamed;

/**
 * Marker for whatever a cipher is initialised with (a key, a key with an IV, AEAD parameters);
 * CipherParameters under the name these ciphers use.
 */
public interface CipherParams extends CipherParameters {
}
