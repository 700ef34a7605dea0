package unnamed;

/**
 * Parameters handed over as byte arrays; key derivation parameters (DerivationPair) are one kind.
 */
public interface ByteArraySource extends DerivationParameters {
}
