package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a list diff. Each status entry is the paired position << 4 | flag: flag 1 same
 * content, 2 changed, 8 moved with same content, 4 moved and changed; 0 means no pair (an old
 * item removed, a new item inserted).
 */
public final class ListDiffResult {
    public List diagonals;
    public int[] oldItemStatuses;
    public int[] newItemStatuses;
    public ActivityHolder callback;
    public int oldSize;
    public int newSize;
    public boolean detectMoves;

    /**
     * Tells the callback how to turn the old list into the new one: removals, then moves, then
     * insertions, then changes. Each position is the one in the list as it stands after the
     * calls before it.
     */
    public final void dispatchUpdatesTo(ListUpdateCallback updateCallback) {
        int[] oldStatuses = this.oldItemStatuses;
        int[] newStatuses = this.newItemStatuses;
        // Removals go from the end, so the positions before them stay valid.
        int oldPos = this.oldSize - 1;
        while (oldPos >= 0) {
            int end = oldPos;
            while (oldPos >= 0 && oldStatuses[oldPos] == 0) {
                oldPos--;
            }
            if (oldPos < end) {
                updateCallback.onRemoved(oldPos + 1, end - oldPos);
            } else {
                oldPos--;
            }
        }
        // The kept old items, by old position, in their current order.
        ArrayList current = new ArrayList();
        for (int i = 0; i < this.oldSize; i++) {
            if (oldStatuses[i] != 0) {
                current.add(Integer.valueOf(i));
            }
        }
        // Items of the diagonals keep their order. Each moved item, by new position, goes right
        // after the kept item that comes before it in the new list, so the items placed so far
        // always stand in new-list order.
        int previousOld = -1;
        for (int newPos = 0; newPos < this.newSize; newPos++) {
            int status = newStatuses[newPos];
            if (status == 0) {
                continue;
            }
            Integer old = Integer.valueOf(status >> 4);
            if ((status & 12) != 0) {
                int from = current.indexOf(old);
                current.remove(from);
                int to = previousOld < 0 ? 0 : current.indexOf(Integer.valueOf(previousOld)) + 1;
                current.add(to, old);
                if (from != to) {
                    updateCallback.onMoved(from, to);
                }
            }
            previousOld = old.intValue();
        }
        // The kept items now stand in new-list order, so each inserted run goes in at its new
        // position.
        int newPos = 0;
        while (newPos < this.newSize) {
            int start = newPos;
            while (newPos < this.newSize && newStatuses[newPos] == 0) {
                newPos++;
            }
            if (newPos > start) {
                updateCallback.onInserted(start, newPos - start);
            } else {
                newPos++;
            }
        }
        for (int i = 0; i < this.newSize; i++) {
            int status = newStatuses[i];
            if ((status & 6) != 0) {
                updateCallback.onChanged(i, 1, this.callback.getChangePayload(status >> 4, i));
            }
        }
    }
}
