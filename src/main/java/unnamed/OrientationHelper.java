/*
 * Measures child views and padding of a RecyclerView layout manager along one axis, chosen by the
 * orientation given at construction. Start and end positions of a view include its item
 * decorations and margins, while the padded bounds come from the layout manager's own size and
 * padding.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OrientationHelper {
    public final int orientation;
    public final RecyclerView.LayoutManager layoutManager;

    public OrientationHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        this.orientation = orientation;
        this.layoutManager = layoutManager;
    }

    public final int getDecoratedEnd(View view) {
        // View layout params must be RecyclerView.LayoutParams, or the cast throws ClassCastException.
        // Orientation 0 is horizontal, and any other value is vertical.
        switch (this.orientation) {
            case 0:
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Example: right 100, right decoration 4 and right margin 8 give an end of 112.
                return view.getRight() + this.layoutManager.getRightDecorationWidth(view) + params.rightMargin;
            default:
                RecyclerView.LayoutParams params2 = (RecyclerView.LayoutParams) view.getLayoutParams();
                return view.getBottom() + this.layoutManager.getBottomDecorationHeight(view) + params2.bottomMargin;
        }
    }

    public final int getDecoratedStart(View view) {
        switch (this.orientation) {
            case 0:
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Decoration and margin move the start outward: left 50, left decoration 4 and
                // left margin 6 give 40.
                return (view.getLeft() - this.layoutManager.getLeftDecorationWidth(view)) - params.leftMargin;
            default:
                RecyclerView.LayoutParams params2 = (RecyclerView.LayoutParams) view.getLayoutParams();
                return (view.getTop() - this.layoutManager.getTopDecorationHeight(view)) - params2.topMargin;
        }
    }

    public final int getEndAfterPadding() {
        switch (this.orientation) {
            case 0:
                RecyclerView.LayoutManager manager = this.layoutManager;
                // Example: width 1080 with right padding 16 gives 1064.
                return manager.getWidth() - manager.getPaddingRight();
            default:
                RecyclerView.LayoutManager manager2 = this.layoutManager;
                return manager2.getHeight() - manager2.getPaddingBottom();
        }
    }

    public final int getStartAfterPadding() {
        switch (this.orientation) {
            case 0:
                // Unlike the end bound, no size is involved; the left or top padding alone is the
                // start.
                return this.layoutManager.getPaddingLeft();
            default:
                return this.layoutManager.getPaddingTop();
        }
    }
}
