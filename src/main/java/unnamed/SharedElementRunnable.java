/*
 * Runs one of two jobs, chosen by the constructor used. The first job computes the difference
 * between two lists on the thread that calls run, using a Myers-style middle-snake search; a
 * callback built around this runnable supplies the sizes and compares items. Matching runs are
 * collected as diagonals, matched positions get status words, unmatched old items are paired with
 * equal new items as moves, and the result is posted to the differ's main-thread executor. The
 * second job assigns transition names to views, walking count indexes of four parallel lists. The
 * fields mean different things in each job.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SharedElementRunnable implements Runnable {

    /**
     * Mode 0: the generation passed in. Mode 1: how many index pairs to rename, which must not
     * exceed any of the four list sizes.
     */
    public final int count;
    /**
     * Mode 0: the new list. Mode 1: the names for the views in views.
     */
    public final List names;
    /**
     * Mode 0: the AsyncListDiffer that receives the result. Mode 1: the names for the views in
     * extra.
     */
    public final Object other;
    /**
     * Set by the constructor: 0 for the diff, 1 for the naming job. run treats any value other
     * than 0 as the naming job.
     */
    public final int mode;
    /**
     * Mode 0: the Runnable passed in. Mode 1: the second set of views to rename.
     */
    public final Object extra;
    /**
     * Mode 0: the old list. Mode 1: the first set of views to rename.
     */
    public final List views;

    public SharedElementRunnable(AsyncListDiffer differ, List oldList, List newList, int generation, Runnable runnable) {
        this.mode = 0;
        this.other = differ;
        this.views = oldList;
        this.names = newList;
        this.count = generation;
        this.extra = runnable;
    }

    public SharedElementRunnable(int idx, ArrayList views, ArrayList names, ArrayList extra, ArrayList other) {
        this.mode = 1;
        this.count = idx;
        this.views = views;
        this.names = names;
        this.extra = extra;
        this.other = other;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object ownerDelegate = this.other;
        switch (this.mode) {
            case 0: {
                ActivityHolder callback = new ActivityHolder(14, this);
                int oldSize = callback.getOldListSize();
                int newSize = callback.getNewListSize();
                ArrayList diagonals = new ArrayList<>();
                ArrayList stack = new ArrayList<>();
                DiffRange range = new DiffRange();
                range.oldStart = 0;
                range.oldEnd = oldSize;
                range.newStart = 0;
                range.newEnd = newSize;
                stack.add(range);
                // One slot per diagonal k, shifted by mid so that negative k fits. For example,
                // old size 3 and new size 4 give max (8/2)*2+1 = 9 and mid 4. The length is at
                // least old plus new plus one, which the later status pass relies on.
                int max = (oldSize + newSize + 1) / 2 * 2 + 1;
                int[] forward = new int[max];
                int mid = max / 2;
                int[] backward = new int[max];
                // Ranges that yield no snake are kept here and reused for later left halves,
                // instead of allocating new ones.
                ArrayList rangePool = new ArrayList<>();
                while (!stack.isEmpty()) {
                    // Ranges are taken from the top of the stack, so the search is depth first;
                    // each range is split around its middle snake until no snake remains.
                    DiffRange current = (DiffRange) stack.remove(stack.size() - 1);
                    DiffSnake snake;
                    findSnake: {
                        // A range that is empty on either side has no common item, so the search
                        // is skipped and snake ends up null.
                        if (current.oldSize() >= 1 && current.newSize() >= 1) {
                            int oldRangeSize = current.oldSize();
                            // Half the summed sizes, rounded up, bounds the steps either search
                            // needs before the two meet. For example, sizes 3 and 4 give 4.
                            int maxStep = (current.newSize() + oldRangeSize + 1) / 2;
                            // Seeding slot k=1 makes step 0 start diagonal 0 at oldStart going
                            // forward and at oldEnd going backward.
                            forward[1 + mid] = current.oldStart;
                            backward[1 + mid] = current.oldEnd;
                            for (int step = 0; step < maxStep; step++) {
                                // forward search from the top-left corner
                                boolean checkInForward = Math.abs(current.oldSize() - current.newSize()) % 2 == 1;
                                int delta = current.oldSize() - current.newSize();
                                int minK = -step;
                                int k = minK;
                                while (true) {
                                    if (k > step) {
                                        snake = null;
                                        break;
                                    }
                                    int startX;
                                    int x;
                                    // Continue from the neighbour that reached further: from k+1
                                    // with x unchanged (an insertion) or from k-1 with x+1 (a
                                    // deletion).
                                    if (k != minK && (k == step || forward[k + 1 + mid] <= forward[k - 1 + mid])) {
                                        startX = forward[k - 1 + mid];
                                        x = startX + 1;
                                    } else {
                                        startX = forward[k + 1 + mid];
                                        x = startX;
                                    }
                                    int y = x - current.oldStart + current.newStart - k;
                                    int startY;
                                    // startY marks where this step's edit began, one row earlier
                                    // when the step was an insertion.
                                    if (step != 0 && x == startX) {
                                        startY = y - 1;
                                    } else {
                                        startY = y;
                                    }
                                    // Follow the diagonal while old and new items are the same;
                                    // these matches form the snake.
                                    for (; x < current.oldEnd && y < current.newEnd && callback.areItemsSame(x, y); x++, y++) {}
                                    forward[k + mid] = x;
                                    if (checkInForward) {
                                        int backwardK = delta - k;
                                        // If the backward path on the matching diagonal has
                                        // already reached x or less, the two paths overlap and
                                        // this is the middle snake.
                                        if (backwardK >= minK + 1 && backwardK <= step - 1 && backward[backwardK + mid] <= x) {
                                            snake = new DiffSnake();
                                            snake.startX = startX;
                                            snake.startY = startY;
                                            snake.endX = x;
                                            snake.endY = y;
                                            snake.reversed = false;
                                            break;
                                        }
                                    }
                                    k += 2;
                                }
                                if (snake != null) {
                                    break findSnake;
                                }
                                // backward search from the bottom-right corner
                                boolean checkInBackward = (current.oldSize() - current.newSize()) % 2 == 0;
                                int backwardDelta = current.oldSize() - current.newSize();
                                int bk = minK;
                                while (true) {
                                    if (bk > step) {
                                        snake = null;
                                        break;
                                    }
                                    int startX;
                                    int x;
                                    // Mirror of the forward choice: continue from k-1 with x-1 or
                                    // from k+1 with x unchanged, whichever reached further toward
                                    // the start.
                                    if (bk != minK && (bk == step || backward[bk + 1 + mid] >= backward[bk - 1 + mid])) {
                                        startX = backward[bk - 1 + mid];
                                        x = startX - 1;
                                    } else {
                                        startX = backward[bk + 1 + mid];
                                        x = startX;
                                    }
                                    int y = current.newEnd - (current.oldEnd - x - bk);
                                    int startY = step != 0 && x == startX ? y + 1 : y;
                                    // Walk back along matching items toward the start of the
                                    // range.
                                    for (; x > current.oldStart && y > current.newStart && callback.areItemsSame(x - 1, y - 1); x--, y--) {}
                                    backward[bk + mid] = x;
                                    if (checkInBackward) {
                                        int forwardK = backwardDelta - bk;
                                        // Overlap with the forward path on the mapped diagonal
                                        // gives the middle snake. It is stored from start to end,
                                        // with reversed set.
                                        if (forwardK >= minK && forwardK <= step && forward[forwardK + mid] >= x) {
                                            snake = new DiffSnake();
                                            snake.startX = x;
                                            snake.startY = y;
                                            snake.endX = startX;
                                            snake.endY = startY;
                                            snake.reversed = true;
                                            break;
                                        }
                                    }
                                    bk += 2;
                                }
                                if (snake != null) {
                                    break findSnake;
                                }
                            }
                        }
                        // Reached when a side of the range is empty or every step ends without
                        // overlap.
                        snake = null;
                    }
                    if (snake != null) {
                        // Only the matching run becomes a diagonal. When the x and y spans differ,
                        // the snake also holds one edit: a forward snake's run is shifted one past
                        // it (y+1 after an insertion, x+1 after a deletion), while a reversed
                        // snake's edit is at its end, so its start is kept.
                        if (snake.size() > 0) {
                            int endY = snake.endY;
                            int startY = snake.startY;
                            int yDiff = endY - startY;
                            int endX = snake.endX;
                            int startX = snake.startX;
                            int xDiff = endX - startX;
                            diagonals.add(yDiff != xDiff
                                    ? snake.reversed ? new DiffDiagonal(startX, startY, snake.size())
                                    : yDiff > xDiff ? new DiffDiagonal(startX, ++startY, snake.size()) : new DiffDiagonal(++startX, startY, snake.size())
                                    : new DiffDiagonal(startX, startY, xDiff));
                        }
                        DiffRange diffRange2;
                        if (rangePool.isEmpty()) {
                            diffRange2 = new DiffRange();
                        } else {
                            diffRange2 = (DiffRange) rangePool.remove(rangePool.size() - 1);
                        }
                        // The part before the snake is pushed as a new range, and current is
                        // narrowed to the part after it. current is pushed last, so it is searched
                        // first.
                        diffRange2.oldStart = current.oldStart;
                        diffRange2.newStart = current.newStart;
                        diffRange2.oldEnd = snake.startX;
                        diffRange2.newEnd = snake.startY;
                        stack.add(diffRange2);
                        current.oldEnd = current.oldEnd;
                        current.newEnd = current.newEnd;
                        current.oldStart = snake.endX;
                        current.newStart = snake.endY;
                        stack.add(current);
                    } else {
                        // A range with no snake has no matches left; its object is pooled for
                        // reuse.
                        rangePool.add(current);
                    }
                }
                // The passes below walk the diagonals in this sorted order.
                Collections.sort(diagonals, ActionDispatcher2.comparator);
                ListDiffResult diffResult = new ListDiffResult();
                diffResult.diagonals = diagonals;
                // The search arrays are cleared and reused as per-item status words: forward
                // indexed by old position and backward by new position. Status 0 means unmatched.
                diffResult.oldItemStatuses = forward;
                diffResult.newItemStatuses = backward;
                Arrays.fill(forward, 0);
                Arrays.fill(backward, 0);
                diffResult.callback = callback;
                int oldListSize = diffResult.oldSize = callback.getOldListSize();
                int newListSize = diffResult.newSize = callback.getNewListSize();
                diffResult.detectMoves = true;
                DiffDiagonal first;
                if (diagonals.isEmpty()) {
                    first = null;
                } else {
                    first = (DiffDiagonal) diagonals.get(0);
                }
                // Sentinels with size 0 at (0,0) and at (old size, new size) make the move pass
                // visit the gaps before the first match and after the last one.
                if (first == null || first.x != 0 || first.y != 0) {
                    diagonals.add(0, new DiffDiagonal(0, 0, 0));
                }
                diagonals.add(new DiffDiagonal(oldListSize, newListSize, 0));
                int diagonalCount = diagonals.size();
                int index = 0;
                while (index < diagonalCount) {
                    DiffDiagonal diagonal = (DiffDiagonal) diagonals.get(index);
                    index++;
                    for (int offset = 0; offset < diagonal.size; offset++) {
                        int oldPos = diagonal.x + offset;
                        int newPos = diagonal.y + offset;
                        int flag;
                        if (callback.areContentsSame(oldPos, newPos)) {
                            flag = 1;
                        } else {
                            flag = 2;
                        }
                        // Each status keeps the partner position above four low flag bits: 1 for
                        // same contents, 2 for changed contents. For example, old 3 matched to new
                        // 5 with equal contents stores 5<<4|1 = 81.
                        forward[oldPos] = newPos << 4 | flag;
                        backward[newPos] = oldPos << 4 | flag;
                    }
                }
                if (diffResult.detectMoves) {
                    int moveCount = diagonals.size();
                    int oldPos = 0;
                    int moveIndex = 0;
                    while (moveIndex < moveCount) {
                        DiffDiagonal diagonal = (DiffDiagonal) diagonals.get(moveIndex);
                        moveIndex++;
                        int diagonalX;
                        while (true) {
                            diagonalX = diagonal.x;
                            if (oldPos >= diagonalX) {
                                break;
                            }
                            // For each unmatched old item, the new positions in the gaps before
                            // each diagonal are scanned for one still unmatched and the same. The
                            // first hit is recorded as a move, with flag 8 for same contents and 4
                            // for changed contents.
                            if (forward[oldPos] == 0) {
                                int searchCount = diagonals.size();
                                int searchIndex = 0;
                                int newPos = 0;
                                findMatch: while (searchIndex < searchCount) {
                                    DiffDiagonal candidate = (DiffDiagonal) diagonals.get(searchIndex);
                                    while (true) {
                                        int candidateY = candidate.y;
                                        if (newPos >= candidateY) {
                                            // Skip past this diagonal's matched run to the next
                                            // gap.
                                            newPos = candidate.size + candidateY;
                                            searchIndex++;
                                            break;
                                        }
                                        if (backward[newPos] == 0 && callback.areItemsSame(oldPos, newPos)) {
                                            int flag;
                                            if (callback.areContentsSame(oldPos, newPos)) {
                                                flag = 8;
                                            } else {
                                                flag = 4;
                                            }
                                            forward[oldPos] = newPos << 4 | flag;
                                            backward[newPos] = flag | oldPos << 4;
                                            break findMatch;
                                        }
                                        newPos++;
                                    }
                                }
                            }
                            oldPos++;
                        }
                        // Jump over this diagonal's run, whose old positions already have
                        // statuses.
                        oldPos = diagonal.size + diagonalX;
                    }
                }
                ((AsyncListDiffer) ownerDelegate).mainThreadExecutor.execute(new DiffDispatchTask(this, diffResult, false, 5));
                return;
            }
            default:
                // For each i below count, views[i] gets names[i] and extra[i] gets other[i]. A
                // list shorter than count makes get throw IndexOutOfBoundsException.
                for (int i = 0; i < this.count; i++) {
                    View view = (View) ((ArrayList) this.views).get(i);
                    String name = (String) ((ArrayList) this.names).get(i);
                    ViewCompat.setTransitionName(view, name);
                    ViewCompat.setTransitionName((View) ((ArrayList) this.extra).get(i), (String) ((ArrayList) ownerDelegate).get(i));
                }
                return;
        }
    }
}
