package unnamed;

/**
 * The domain of DSA keys (crypto copy).
 */
public class DsaDomainParameters {
}
