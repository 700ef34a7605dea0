/*
 * Each operation switches on kind. Kinds 0 and 1 cast the map to NodeMap and work on its nodes
 * directly. Any other kind falls back to AbstractSet behaviour built on a StoreIterator over a
 * ValueStore. A map of the wrong type for its kind throws ClassCastException at the first call.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Set view over the entries (kind 0) or keys (kind 1) of a {@link NodeMap}, or over a {@link ValueStore}.
 */
public final class MapSetView extends AbstractSet {
    public final int kind;

    public final Map map;

    public MapSetView(Map map, int kind) {
        super();
        this.kind = kind;
        this.map = map;
    }

    @Override
    public void clear() {
        Map map = this.map;
        // Kinds 0 and 1 empty the whole NodeMap. The default path removes the elements one by one
        // through the iterator.
        switch (this.kind) {
            case 0:
                ((NodeMap) map).clear();
                return;
            case 1:
                ((NodeMap) map).clear();
                return;
            default:
                super.clear();
                return;
        }
    }

    @Override
    public boolean contains(Object obj) {
        Map map = this.map;
        switch (this.kind) {
            case 0:
                {
                    boolean found = false;
                    // An entry matches only when its key is non-null, a node is found for it, and
                    // the node's value equals the entry's value by Objects.equals, so null matches
                    // null.
                    if (obj instanceof Map.Entry) {
                        Map.Entry entry = (Map.Entry) obj;
                        Object key = entry.getKey();
                        MapNode node = null;
                        if (key != null) {
                            try {
                                node = ((NodeMap) map).findNode(key, false);
                            } catch (ClassCastException e) {
                                node = null;
                            }
                        }
                        if (node != null && Objects.equals(node.value, entry.getValue())) {
                            found = true;
                        }
                    }
                    return found;
                }
            case 1:
                // For kind 1, NodeMap.containsKey decides.
                return ((NodeMap) map).containsKey(obj);
            default:
                // The default path is AbstractCollection.contains, which walks the StoreIterator.
                return super.contains(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        Map map = this.map;
        switch (this.kind) {
            case 0:
                return new NodeIterator((NodeMap) map, 0);
            case 1:
                return new NodeIterator((NodeMap) map, 1);
            default:
                return new StoreIterator((ValueStore) map);
        }
    }

    @Override
    public boolean remove(Object obj) {
        MapNode node = null;
        Map map = this.map;
        switch (this.kind) {
            case 0:
                {
                    if (obj instanceof Map.Entry) {
                        Map.Entry entry = (Map.Entry) obj;
                        Object key = entry.getKey();
                        if (key != null) {
                            try {
                                node = ((NodeMap) map).findNode(key, false);
                            } catch (ClassCastException e) {
                                node = null;
                            }
                        }
                        // The key alone is not enough: with a mapped to 1, removing the entry (a,
                        // 2) returns false and leaves the map unchanged.
                        if (node != null && Objects.equals(node.value, entry.getValue())) {
                            ((NodeMap) map).removeNode(node, true);
                            return true;
                        }
                    }
                    return false;
                }
            case 1:
                {
                    // A null key is never looked up. The result tells whether a node was found and
                    // removed.
                    if (obj != null) {
                        try {
                            node = ((NodeMap) map).findNode(obj, false);
                        } catch (ClassCastException e) {
                        }
                    }
                    if (node != null) {
                        ((NodeMap) map).removeNode(node, true);
                    }
                    return node != null;
                }
            default:
                // The default path finds the element through the iterator and removes it with the
                // iterator's remove.
                return super.remove(obj);
        }
    }

    @Override
    public final int size() {
        Map map = this.map;
        switch (this.kind) {
            case 0:
                // Size is read straight from the map's size field rather than by counting.
                return ((NodeMap) map).size;
            case 1:
                return ((NodeMap) map).size;
            default:
                return ((ValueStore) map).size;
        }
    }
}
