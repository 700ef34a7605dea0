/*
 * Splits byte strings into fixed-width indices and runs hash chains and Merkle-tree builds through
 * the SphincsParams engine. unpackBits turns a byte string into one leaf index per tree.
 * splitShares uses those indices to derive each tree's secret leaf value and to build its
 * authentication path by rebuilding every sibling subtree from its leaves. combineShares takes
 * those values and paths, hashes each leaf up to its tree root and hashes all roots into one
 * value. The methods write tree height, tree index and other address fields into the
 * ActivityHolder they are given, so the fields set before each engine call decide what that call
 * hashes.
 */
package unnamed;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

public final class BitPackCodec {
    /**
     * Supplies the parameters read here (w, depth, leavesPerTree, logLeaves) and the prf, prfMsg,
     * hashMessage and hashH functions.
     */
    public final SphincsParams engine;

    public BitPackCodec(SphincsParams engine) {
        this.engine = engine;
    }

    /**
     * Feeds bytes big-endian into a BigInteger until it holds at least width unread bits, then
     * takes the top width of them; the mod by 2^width drops the older bits left in the buffer. For
     * width 4 and data {0xAB}, length 2 gives 10 then 11. data must hold at least width*length/8
     * bytes, rounded up, or the array read throws; width must stay below 32 for intValue to keep
     * the value.
     */
    public static int[] unpackBits(int width, int length, byte[] data) {
        int pos = 0;
        int bufBits = 0;
        BigInteger buf = BigInteger.ZERO;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            while (bufBits < width) {
                buf = buf.shiftLeft(8).add(BigInteger.valueOf((long) (data[pos] & 255)));
                pos++;
                bufBits += 8;
            }
            bufBits -= width;
            result[i] = buf.shiftRight(bufBits).mod(BigInteger.valueOf(2).pow(width)).intValue();
        }
        return result;
    }

    /**
     * Each output takes engine.w bits from the high end of the current byte, and a new byte is
     * read only when bufBits is exactly zero. The mask keeps four bits, which also drops the sign
     * bits the signed byte gains when it is widened. With w = 4, the byte 0x5C gives 5 and then
     * 12.
     */
    public void unpackNibbles(byte[] src, int srcPos, int[] dst, int dstPos, int count) {
        int bufBits = 0;
        byte buf = 0;
        int i = 0;
        int sp = srcPos;
        int dp = dstPos;
        while (i < count) {
            if (bufBits == 0) {
                buf = src[sp];
                bufBits += 8;
                sp++;
            }
            bufBits -= this.engine.w;
            dst[dp] = (buf >>> bufBits) & 15;
            i++;
            dp++;
        }
    }

    /**
     * Runs prfMsg rounds times, feeding each output into the next step and writing chain position
     * startIndex + i into the address field at offset 28 before each step. Zero rounds returns a
     * copy of input, not input itself. A chain that would pass position 15 returns null:
     * startIndex 12 with 4 rounds gives 16 and is refused, while 3 with 4 runs positions 3 to 6.
     */
    public byte[] processRounds(byte[] input, int startIndex, int rounds, byte[] key, ActivityHolder adrs) {
        if (rounds == 0) {
            return ActionDispatcher2.copyBytes(input);
        }
        if (startIndex + rounds > 15) {
            return null;
        }
        byte[] result = input;
        for (int i = 0; i < rounds; i++) {
            StringUtils.setAddressField(startIndex + i, 28, (byte[]) adrs.address);
            result = this.engine.prfMsg(adrs, key, result);
        }
        return result;
    }

    public byte[] combineShares(MultiRoleHandler[] siblings, byte[] indexBits, byte[] pubSeed, ActivityHolder adrs) {
        int treeCount = this.engine.depth;
        byte[][] authData = new byte[treeCount][];
        int treeSize = this.engine.leavesPerTree;
        int height = this.engine.logLeaves;
        int[] indices = unpackBits(height, treeCount, indexBits);
        byte[][] node = new byte[2][];
        for (int tree = 0; tree < treeCount; tree++) {
            int index = indices[tree];
            byte[] leaf = (byte[]) siblings[tree].extra;
            adrs.setTreeHeight(0);
            // Leaves of all trees share one index space, so tree t starts at treeSize * t.
            int globalIndex = (treeSize * tree) + index;
            adrs.setTreeIndex(globalIndex);
            node[0] = this.engine.prfMsg(adrs, pubSeed, leaf);
            byte[][] path = (byte[][]) siblings[tree].target;
            adrs.setTreeIndex(globalIndex);
            for (int level = 0; level < height; level++) {
                adrs.setTreeHeight(level + 1);
                // Bit `level` of the index decides the order of the pair: if it is 0 the current
                // node is the left child, and if it is 1 the path node is. For index 5 (binary
                // 101), the path node goes left at levels 0 and 2 and right at level 1.
                if (((index / (1 << level)) % 2) == 0) {
                    adrs.setTreeIndex(StringUtils.getAddressField(28, (byte[]) adrs.address) / 2);
                    node[1] = this.engine.hashMessage(adrs, pubSeed, node[0], path[level]);
                } else {
                    adrs.setTreeIndex((StringUtils.getAddressField(28, (byte[]) adrs.address) - 1) / 2);
                    node[1] = this.engine.hashMessage(adrs, pubSeed, path[level], node[0]);
                }
                node[0] = node[1];
            }
            authData[tree] = node[0];
        }
        // The roots are concatenated and hashed under a new holder of type 4 that keeps the tree
        // address, so the address passed in is not retyped.
        ActivityHolder rootAdrs = new ActivityHolder(adrs);
        rootAdrs.setType(4);
        rootAdrs.setTreeAddress(adrs.getTreeAddress());
        return this.engine.hashH(rootAdrs, pubSeed, ActionDispatcher2.flatten(authData));
    }

    public MultiRoleHandler[] splitShares(ActivityHolder adrs, byte[] sigBytes, byte[] publicSeed, byte[] d) {
        ActivityHolder adrsCopy = new ActivityHolder(adrs);
        int h = this.engine.logLeaves;
        int g = this.engine.depth;
        // The same bit layout as combineShares, so the signature bytes give the same leaf per tree
        // on both sides.
        int[] indices = unpackBits(h, g, sigBytes);
        MultiRoleHandler[] mapping = new MultiRoleHandler[g];
        int t = this.engine.leavesPerTree;
        for (int i = 0; i < g; i++) {
            int idx = indices[i];
            adrsCopy.setType(6);
            adrsCopy.setTreeAddress(adrs.getTreeAddress());
            adrsCopy.setTreeHeight(0);
            // Global leaf index: tree i covers indices t*i to t*i + t - 1.
            adrsCopy.setTreeIndex(idx + (t * i));
            byte[] priv = this.engine.prf(adrsCopy, d, publicSeed);
            StringUtils.setAddressField(3, 16, (byte[]) adrsCopy.address);
            byte[][] authPath = new byte[h][];
            for (int j = 0; j < h; j++) {
                int k = 1 << j;
                // First leaf of the sibling subtree at height j. For idx 5 and j = 1, k = 2: (5 /
                // 2) ^ 1 = 3, times 2 is 6, so the sibling covers leaves 6 and 7 (plus t*i).
                int sibling = (((idx / k) ^ 1) * k) + (t * i);
                int start = sibling >>> j;
                byte[] authPathNode = null;
                // The subtree is built only when sibling is a multiple of 2^j; otherwise this path
                // entry stays null.
                if (start << j == sibling) {
                    // Build the subtree root from its leaves with a stack of pending nodes
                    List<PendingShare> stack = new LinkedList<>();
                    ActivityHolder adrsHolder = new ActivityHolder(adrsCopy);
                    for (int m = 0; m < k; m++) {
                        adrsHolder.setType(6);
                        adrsHolder.setTreeAddress(adrsCopy.getTreeAddress());
                        adrsHolder.setTreeHeight(0);
                        int nodeIndex = sibling + m;
                        adrsHolder.setTreeIndex(nodeIndex);
                        byte[] skF = this.engine.prf(adrsHolder, d, publicSeed);
                        StringUtils.setAddressField(3, 16, (byte[]) adrsHolder.address);
                        byte[] node = this.engine.prfMsg(adrsHolder, d, skF);
                        adrsHolder.setTreeHeight(1);
                        int level = 1;
                        // `level` is the height the next parent would get, and a stack entry
                        // stores that value for its node. A new leaf merges with the top while the
                        // heights match, so after k = 2^j leaves exactly one node of height j
                        // remains. When j = 0 that node is the single leaf.
                        while (!stack.isEmpty() && stack.get(0).height == level) {
                            nodeIndex = (nodeIndex - 1) / 2;
                            adrsHolder.setTreeIndex(nodeIndex);
                            node = this.engine.hashMessage(adrsHolder, d, stack.remove(0).data, node);
                            level++;
                            adrsHolder.setTreeHeight(level);
                        }
                        stack.add(0, new PendingShare(node, level));
                    }
                    authPathNode = stack.get(0).data;
                }
                authPath[j] = authPathNode;
            }
            // Pairs the tree's secret leaf value with its authentication path, one entry per tree.
            mapping[i] = new MultiRoleHandler(priv, authPath, false, 25);
        }
        return mapping;
    }
}
