/*
 * Iterates the nodes of a NodeMap, starting after its header node and stopping when the walk comes
 * back to the header. It fails fast with ConcurrentModificationException when the map's modCount
 * changes by any route other than this iterator's remove. Kind 1 returns each node's key, and any
 * other kind returns the node itself.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class NodeIterator implements Iterator<Object>
{
    public int expectedModCount;
    public MapNode lastReturned;
    public final NodeMap owner;
    public MapNode nextNode;
    public final int kind;

    public NodeIterator(final NodeMap owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.nextNode = owner.header.next;
        this.lastReturned = null;
        this.expectedModCount = owner.modCount;
    }

    public final Object nextValue() {
        return this.nextNode();
    }

    public final MapNode nextNode() {
        final MapNode nextNode = this.nextNode;
        final NodeMap owner = this.owner;
        if (nextNode == owner.header) {
            throw new NoSuchElementException();
        }
        // The end check comes before the modCount check, so an exhausted iterator throws
        // NoSuchElementException even after a concurrent change.
        if (owner.modCount == this.expectedModCount) {
            this.nextNode = nextNode.next;
            final MapNode lastReturned = nextNode;
            return this.lastReturned = lastReturned;
        }
        throw new ConcurrentModificationException();
    }

    @Override
    public final boolean hasNext() {
        return this.nextNode != this.owner.header;
    }

    @Override
    public Object next() {
        switch (this.kind) {
            default: {
                return nextValue();
            }
            case 1: {
                return nextNode().key;
            }
        }
    }

    @Override
    public final void remove() {
        final MapNode lastReturned = this.lastReturned;
        if (lastReturned != null) {
            final NodeMap owner = this.owner;
            owner.removeNode(lastReturned, true);
            this.lastReturned = null;
            // Resyncs the expected count so this iterator's own removal does not fail the next
            // check. Clearing lastReturned sends a second remove without a next call to the
            // unsupported path.
            this.expectedModCount = owner.modCount;
        }
        else {
            UnsupportedOperations.unsupported();
        }
    }
}
