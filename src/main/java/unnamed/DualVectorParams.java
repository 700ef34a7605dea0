package unnamed;

import java.math.BigInteger;

/**
 * Holds the values of two two-element vectors together with two further values and a count.
 */
public final class DualVectorParams {
    /** First value of {@code v1}. */
    public final BigInteger v1X;
    /** Second value of {@code v1}. */
    public final BigInteger v1Y;
    /** First value of {@code v2}. */
    public final BigInteger v2X;
    /** Second value of {@code v2}. */
    public final BigInteger v2Y;
    public final BigInteger order;
    public final BigInteger cofactor;
    public final int rank;

    /**
     * Constructs a new {@code DualVectorParams} instance.
     *
     * @param v1 the first vector, must hold exactly two non-null values
     * @param v2 the second vector, must hold exactly two non-null values
     * @param order the order value
     * @param cofactor the cofactor value
     * @param rank the rank value
     */
    public DualVectorParams(BigInteger[] v1, BigInteger[] v2, BigInteger order, BigInteger cofactor, int rank) {
        super();

        // Both arrays are checked before any field is set; a null array throws
        // NullPointerException when its length is read.
        checkPair(v1, "v1");
        checkPair(v2, "v2");

        this.v1X = v1[0];
        this.v1Y = v1[1];
        this.v2X = v2[0];
        this.v2Y = v2[1];
        this.order = order;
        this.cofactor = cofactor;
        this.rank = rank;
    }

    /**
     * Reports an error unless the given array holds exactly two non-null values.
     *
     * @param pair the pair to check
     * @param name the name of the pair, as shown in the error message
     */
    public static void checkPair(BigInteger[] pair, String name) {
        // Short-circuiting keeps pair[0] and pair[1] from being read unless the length is exactly
        // 2.
        if (pair.length != 2 || (pair[0] == null || pair[1] == null)) {
            Report.fail("'" + name + "' must consist of exactly 2 (non-null) values");
        }
    }
}
