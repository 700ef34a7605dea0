package unnamed;

/**
 * Arithmetic helpers of the lattice code (modulus q = 3329).
 */
public class Preconditions {
    /**
     * Montgomery reduction: a·2^-16 mod q for |a| below q·2^15, in (-q, q). 62209 is q^-1 mod
     * 2^16.
     */
    public static short montgomeryReduce(int a) {
        int u = (short) (a * 62209);
        int t = u * 3329;
        t = a - t;
        t >>= 16;
        return (short) t;
    }
}
