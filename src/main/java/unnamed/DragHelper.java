package unnamed;

import android.view.View;

/**
 * Drags views inside their parent: edgeSize is the width of the edge a drag may start on,
 * dragState 0 idle, 1 dragging, 2 settling.
 */
public class DragHelper {
    public int edgeSize;
    public int dragState;

    public void setDragState(int state) {
        this.dragState = state;
    }

    /** Moves the view to the position; true when it had to move. */
    public boolean smoothSlideViewTo(View view, int left, int top) {
        int dx = left - view.getLeft();
        int dy = top - view.getTop();
        if (dx == 0 && dy == 0) {
            setDragState(0);
            return false;
        }
        view.offsetLeftAndRight(dx);
        view.offsetTopAndBottom(dy);
        setDragState(0);
        return true;
    }
}
