/*
 * Walks a LinkedList2 from its head along next links. A beforeStart flag marks the position before
 * the head. When the current node is removed, onEntryRemoved moves the cursor back to that node's
 * predecessor, so the following next() reads its successor from there.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator extends EntryRemovalListener implements Iterator {
    public LinkedNode current;
    public final LinkedList2 list;

    public LinkedNodeIterator(LinkedList2 list) {
        this.list = list;
        beforeStart = true;
    }

    public boolean beforeStart;

    @Override
    public final boolean hasNext() {
        LinkedNode n;

        if (beforeStart) {
            n = list.head;

            return (n != null);
        }

        n = current;

        return (n != null) && (n.next != null);
    }

    @Override
    public final Object next() {
        if (beforeStart) {
            beforeStart = false;
            current = list.head;
        } else if (current != null) {
            current = current.next;
        }

        return current;
    }

    @Override
    public final void onEntryRemoved(LinkedNode removed) {
        if (removed == current) {
            // With no predecessor the iterator goes back to before-start, and the next call reads
            // the list head again.
            beforeStart = (current = current.previous) == null;
        }
    }
}
