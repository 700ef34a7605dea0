package unnamed;

/**
 * A named message digest, as an HMAC uses it.
 */
public interface HashAlgorithm extends DigestCore {
    String getAlgorithmName();
}
