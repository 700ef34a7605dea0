package unnamed;

/**
 * The hash functions of the Kyber engine: H (SHA3-256) and G (SHA3-512).
 */
public class KyberSymmetric {
    public final Hash digest256 = new Hash("SHA3-256");
    public final Hash digest512 = new Hash("SHA3-512");
}
