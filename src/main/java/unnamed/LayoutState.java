/*
 * Holds the cursor and offsets for filling a recycler layout. getNextView takes views from a
 * supplied scrap list, matching currentPosition exactly, or from recycler.d, after which
 * currentPosition steps by itemDirection. When a scrap view is taken, updatePosition points
 * currentPosition at the next usable scrap view.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class LayoutState {
    public boolean ignoreScrap;
    public int offset;
    public int available;
    public int currentPosition;
    public int itemDirection;
    public int layoutDirection;
    public int scrollingOffset;
    public int extra;
    public int extraFill;
    public int scrollDelta;
    public List scrapList;
    public boolean isPreLayout;

    // Moves currentPosition to the closest scrapped view ahead in the item direction, or -1 if none
    public final void updatePosition(View view) {
        int size = this.scrapList.size();
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            View itemView = ((androidx.recyclerview.widget.g) this.scrapList.get(i)).itemView;
            qu1 layoutParams = (qu1) itemView.getLayoutParams();
            if (itemView != view && !layoutParams.a.isRemoved()) {
                // Distance is measured along itemDirection. With currentPosition 5 and
                // itemDirection -1, a view at 3 gives (3-5)*-1 = 2 and qualifies, while one at 7
                // gives -2 and is skipped.
                int distance = (layoutParams.a.getLayoutPosition() - this.currentPosition) * this.itemDirection;
                if (distance >= 0 && distance < best) {
                    closest = itemView;
                    // A distance of 0 cannot be beaten, so the scan stops at once, with closest
                    // already set.
                    if (distance == 0) {
                        break;
                    }
                    best = distance;
                }
            }
        }
        if (closest == null) {
            this.currentPosition = -1;
        } else {
            this.currentPosition = ((qu1) closest.getLayoutParams()).a.getLayoutPosition();
        }
    }

    /**
     * With a scrap list set, only scrap views are served, and null means none holds
     * currentPosition; recycler.d is used only when scrapList is null.
     */
    public final View getNextView(androidx.recyclerview.widget.f recycler) {
        List scrapList = this.scrapList;
        if (scrapList != null) {
            int size = scrapList.size();
            for (int i = 0; i < size; i++) {
                View view = ((androidx.recyclerview.widget.g) this.scrapList.get(i)).itemView;
                qu1 layoutParams = (qu1) view.getLayoutParams();
                if (!layoutParams.a.isRemoved() && this.currentPosition == layoutParams.a.getLayoutPosition()) {
                    updatePosition(view);
                    return view;
                }
            }
            return null;
        }
        View next = recycler.d(this.currentPosition);
        this.currentPosition += this.itemDirection;
        return next;
    }
}
