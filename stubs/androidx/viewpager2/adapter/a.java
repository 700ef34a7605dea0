package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the view pager library's FragmentStateAdapter under its shortened name, as the app's
 * copy of its fragment lifecycle callback calls it: addViewToContainer (a), which puts a
 * fragment's view into the page's container (the library keeps it to its own package).
 */
public final class a {
    private a() {
    }

    /**
     * The view leaves its old parent, and the container then holds it alone. Nothing happens when
     * it already sits there as the only child.
     */
    public static void a(View view, FrameLayout container) {
        if (container.getChildCount() > 1) {
            throw new IllegalStateException("Design assumption violated.");
        }
        if (view.getParent() == container) {
            return;
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }
}
