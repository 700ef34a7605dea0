/*
 * Recomputes the fast scroller's bars on every scroll. For each axis it decides whether a bar is
 * needed, then where its thumb sits and how big it is. Finally it moves the scroller to state 1,
 * or to 0 when neither bar is needed.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// \uC220\uBC14 \uC2A4\uD06C\uB864\uB7EC \uC2A4\uD06C\uB864\uC774 \uC77C\uC5B4\uB0A0 \uB54C \uD578\uB4E4\uB7EC\uAC00 \uC228\uACA8\uC838\uC788\uB2E4\uAC00 \uD578\uB4E4\uB7EC\uB97C \uC7AC \uD45C\uC2DC\uD558\uB294 \uC6A9\uB3C4
public final class FastScrollScrollListener extends RecyclerScrollListener {
    public final AnimatedPanel scroller;

    public FastScrollScrollListener(AnimatedPanel fastScroller) {
        scroller = fastScroller;
    }

    @Override
    public final void onScrolled(RecyclerView r, int dx, int dy) {
        int hScroll = r.computeHorizontalScrollOffset(), vScroll = r.computeVerticalScrollOffset();
        AnimatedPanel scroller = this.scroller;
        int minimum = scroller.scrollbarMinimumRange, range = scroller.recyclerView.computeVerticalScrollRange();
        // A bar is needed only when the content is longer than the view and the view is at least
        // scrollbarMinimumRange, e.g. range 4000, height 1000 and minimum 100 show it.
        boolean showScrollbarY = range - scroller.viewHeight > 0 && scroller.viewHeight >= minimum;
        scroller.needVerticalScrollbar = showScrollbarY;
        int horizontalRange = scroller.recyclerView.computeHorizontalScrollRange();
        scroller.needHorizontalScrollbar = horizontalRange - scroller.viewWidth > 0 && scroller.viewWidth >= minimum;
        if (showScrollbarY || scroller.needHorizontalScrollbar) {
            if (showScrollbarY) {
                // The center maps the middle of the visible window onto the view: height 1000,
                // offset 1500 and range 4000 give 1000 * 2000 / 4000 = 500; size is 1000 * 1000 /
                // 4000 = 250, capped at the view height.
                scroller.verticalThumbCenter = (int) (scroller.viewHeight * (vScroll + scroller.viewHeight / 2f) / range);
                scroller.verticalThumbSize = Math.min(scroller.viewHeight, scroller.viewHeight * scroller.viewHeight / range);
            }

            if (scroller.needHorizontalScrollbar) {
                scroller.horizontalThumbCenter = (int) (scroller.viewWidth * (hScroll + scroller.viewWidth / 2f) / horizontalRange);
                scroller.horizontalThumbSize = Math.min(scroller.viewWidth, scroller.viewWidth * scroller.viewWidth / horizontalRange);
            }

            int visibility = scroller.state;
            // Only states 0 and 1 move to 1; any other state is left as it is while a bar is
            // needed.
            if (visibility == 0 || visibility == 1)
                scroller.setState(1);
        } else if (scroller.state != 0)
            scroller.setState(0);
    }
}
