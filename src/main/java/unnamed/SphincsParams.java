/*
 * Works out the sizes SPHINCS+ signing needs from the security parameter n (securityBytes) and the
 * tree shape, and leaves hashing, PRFs and clearing to subclasses. w holds 4, and len1 = 8n / 4
 * counts 4-bit chunks of an n-byte value: n = 16 gives len1 32. With len2 3 this gives wotsLen 35.
 * layers is totalHeight divided by treeHeight, and leavesPerTree is 2^logLeaves.
 */
package unnamed;

/**
 * Parameters and hash functions for the SPHINCS+ signature scheme.
 */
public abstract class SphincsParams {

    public final int securityBytes;
    public final int w = 4;
    public final int len1;
    public final int len2;
    public final int wotsLen;

    public final int treeHeight;
    public final int logLeaves;
    public final int depth;
    public final int totalHeight;
    public final int layers;

    public final int leavesPerTree;

    public SphincsParams(int securityBytes, int treeHeight, int logLeaves, int depth, int totalHeight) {
        this.securityBytes = securityBytes;
        this.len1 = 8 * securityBytes / 4;
        // len2 follows the thresholds: n up to 8 gives 2, up to 136 gives 3, up to 256 gives 4.
        if (securityBytes <= 8) {
            len2 = 2;
        } else if (securityBytes <= 136) {
            len2 = 3;
        } else if (securityBytes <= 256) {
            len2 = 4;
        } else {
            // n above 256 fails. If Report.fail returns, throw null raises a NullPointerException,
            // so the constructor cannot finish with len2 unassigned.
            Report.fail("cannot precompute SPX_WOTS_LEN2 for n outside {2, .., 256}");
            throw null;
        }
        this.wotsLen = len1 + len2;

        this.treeHeight = treeHeight;
        this.logLeaves = logLeaves;
        this.depth = depth;
        this.totalHeight = totalHeight;
        // Integer division drops any remainder, for example 68 / 22 gives 3.
        this.layers = totalHeight / treeHeight;
        // For example, logLeaves 12 gives 4096; values of 31 or more overflow the int shift.
        this.leavesPerTree = 1 << logLeaves;
    }

    /**
     * Clears the given byte array.
     *
     * @param bytes byte array to be cleared
     */
    public abstract void clear(byte[] bytes);

    public abstract TreeNode treeHash(byte[] pubSeed, byte[] address, byte[] left, byte[] right, byte[] resultBuf);

    public abstract byte[] hashMessage(ActivityHolder ctx, byte[] pubSeed, byte[] message);

    public abstract byte[] prf(ActivityHolder ctx, byte[] secretSeed, byte[] address);

    public abstract byte[] prfMsg(ActivityHolder ctx, byte[] optRand, byte[] secretSeed, byte[] message);

    public abstract byte[] hashH(ActivityHolder ctx, byte[] left, byte[] right);

    public abstract byte[] hashF(byte[] publicSeed, byte[] publicAddr, byte[] input, byte[] seed);
}
