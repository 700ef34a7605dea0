package unnamed;

/**
 * Helpers of the corrected block TEA (XXTEA) cipher the Quaribex meter protocol encrypts with.
 */
public abstract class TeaCipher {

    /**
     * The XXTEA mixing value for word p in the round with the given sum, from its neighbours y
     * (next word) and z (previous word); e selects the key words of the round.
     */
    public static int mix(int sum, int y, int z, int p, int e, int[] key) {
        return ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (key[(p & 3) ^ e] ^ z));
    }
}
