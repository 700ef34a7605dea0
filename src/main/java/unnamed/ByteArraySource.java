package unnamed;

/**
 * The parameters a key derivation is set up with (DerivationPair: secret and other info); it has
 * no members of its own.
 */
public interface ByteArraySource {
}
