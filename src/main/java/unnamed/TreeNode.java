package unnamed;

/**
 * One node of a hash tree: the hash value it holds.
 */
public final class TreeNode {
    public final byte[] value;

    public TreeNode(byte[] value) {
        this.value = value;
    }
}
