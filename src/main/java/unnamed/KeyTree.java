/*
 * Maps each layer number to a KeyNode in a TreeMap and keeps a mask. It can be built by stepping
 * through count indices of a layered tree described by KeyParams. Both ways of copying rebuild
 * every node: the copy constructor uses KeyNode's copy constructor, and copyWith uses a KeyNode
 * constructor that also takes an algorithm identifier. The mask is transient, so Java
 * serialization does not keep it.
 */
package unnamed;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeMap;

public final class KeyTree
    implements Serializable { // Key management data structure
  public final TreeMap levels;
  /**
   * Transient, so it is not written by Java serialization.
   */
  public final transient long mask;

  public KeyTree(long mask) {
    this.levels = new TreeMap();
    this.mask = mask;
  }

  public KeyTree(KeyTree other, long mask) {
    this.levels = new TreeMap();
    for (Integer level : (Set<Integer>) other.levels.keySet()) {
      this.levels.put(level, new KeyNode((KeyNode) other.levels.get(level)));
    }
    this.mask = mask;
  }

  public final KeyTree copyWith(ObjectIdentifier algorithm) {
    KeyTree copy = new KeyTree(this.mask);
    TreeMap treeMap = this.levels;
    for (Integer key : (Set<Integer>) treeMap.keySet()) {
      KeyNode node = (KeyNode) treeMap.get(key);
      // getClass() is called only to throw NullPointerException early if the entry is null.
      node.getClass();
      KeyNode updated = new KeyNode(node, algorithm);
      copy.levels.put(key, updated);
    }
    return copy;
  }

  public KeyTree(KeyParams params, long count, byte[] nonces, byte[] number) {
    this.levels = new TreeMap();
    // All ones in the low totalHeight bits: for example, totalHeight 10 gives 1023.
    this.mask = (1L << params.totalHeight) - 1;
    for (long index = 0; index < count; index++) {
      Integer rootKey = 0;
      TreeMap tree = this.levels;
      TreeParams treeParams = params.treeParams;
      int height = treeParams.height;
      // The index splits into a tree index (the high bits) and a leaf index (the low height bits).
      // For example, with height 5 and index 70, treeIndex is 2 and leafIndex is 6, since 70 =
      // 2*32 + 6.
      long treeIndex = index >> height;
      long leafMask = (1L << height) - 1;
      int leafIndex = (int) (index & leafMask);
      NodeAddress address = new NodeAddress(1);
      address.treeIndex = treeIndex;
      address.leafIndex = leafIndex;
      PacketHeader node = new PacketHeader(address);
      int width = 1 << height;
      int lastLeaf = width - 1;
      // The last leaf of each bottom tree is skipped. Otherwise the layer-0 node is created when
      // it is missing or at leaf 0, then replaced by a node derived from it and this leaf's
      // address.
      if (leafIndex < lastLeaf) {
        if ((KeyNode) tree.get(rootKey) == null || leafIndex == 0) {
          tree.put(rootKey, new KeyNode(treeParams, nonces, number, node));
        }
        KeyNode root = (KeyNode) this.levels.get(0);
        root.getClass();
        this.levels.put(0, new KeyNode(root, nonces, number, node));
      }
      for (int layer = 1; layer < params.layers; layer++) {
        // Each higher layer consumes the next height bits of the tree index. With height 5 and
        // index 70, layer 1 gets leaf 2 and tree 0.
        int layerLeafIndex = (int) (treeIndex & leafMask);
        treeIndex >>= height;
        NodeAddress layerAddress = new NodeAddress(1);
        layerAddress.layer = layer;
        layerAddress.treeIndex = treeIndex;
        layerAddress.leafIndex = layerLeafIndex;
        PacketHeader layerNode = new PacketHeader(layerAddress);
        // A layer is rebuilt when missing or when its subtree starts over
        if (tree.get(layer) == null
            || (index != 0 && index % (long) Math.pow(width, layer + 1) == 0)) {
          tree.put(layer, new KeyNode(treeParams, nonces, number, layerNode));
        }
        // Advances a layer's node at the last index of each lower-layer subtree. With width 32 and
        // layer 1, that happens at index 31, 63 and so on, unless that layer's own leaf is its
        // last one.
        if (layerLeafIndex < lastLeaf && index != 0 && (index + 1) % (long) Math.pow(width, layer) == 0) {
          KeyNode current = (KeyNode) this.levels.get(layer);
          current.getClass();
          this.levels.put(layer, new KeyNode(current, nonces, number, layerNode));
        }
      }
    }
  }
}
