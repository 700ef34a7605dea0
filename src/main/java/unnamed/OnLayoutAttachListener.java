/*
 * Layout listener on a page container that waits until the container has a parent, then removes
 * itself and passes the page holder to the adapter's e method. This makes it a one-shot hook that
 * defers binding until the container is attached.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class OnLayoutAttachListener implements View.OnLayoutChangeListener {
    public final androidx.viewpager2.adapter.FragmentStateAdapter adapter;
    public final FrameLayout container;
    public final PageHolder pageBinder;

    public OnLayoutAttachListener(androidx.viewpager2.adapter.FragmentStateAdapter adapter, FrameLayout frameLayout, PageHolder pageHolder) {
        this.adapter = adapter;
        this.container = frameLayout;
        this.pageBinder = pageHolder;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        FrameLayout frameLayout = this.container;
        // Until the container has a parent, each layout change is ignored and the listener stays
        // registered.
        if (frameLayout.getParent() != null) {
            // The listener is removed before the adapter call so that layouts triggered by binding
            // do not call it again.
            frameLayout.removeOnLayoutChangeListener(this);
            this.adapter.e(this.pageBinder);
        }
    }
}
