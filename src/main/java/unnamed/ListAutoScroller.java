package unnamed;

import android.widget.ListView;

/**
 * Scrolls a list on its own while a drag holds near its edge (a DispatchRunnable4 kind reposts
 * itself every frame while animating). targetView gets the touch cancel, targetList the scroll.
 */
public class ListAutoScroller {
    public final DropDownList targetView;
    public final ListView targetList;
    public final ScrollRamp ramp = new ScrollRamp();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(DropDownList targetView) {
        this.targetView = targetView;
        this.targetList = targetView;
    }

    /** Whether the list can still scroll the way the ramp goes. */
    public boolean shouldAnimate() {
        int direction = ramp.targetVelocity > 0 ? 1 : -1;
        return ramp.targetVelocity != 0 && targetList.canScrollList(direction);
    }
}
