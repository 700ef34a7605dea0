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
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        FrameLayout frameLayout = this.container;
        // Waits until the container has a parent before handing pageBinder to the adapter.
        if (frameLayout.getParent() != null) {
            // The listener removes itself first, so the adapter call happens only once.
            frameLayout.removeOnLayoutChangeListener(this);
            this.adapter.e(this.pageBinder);
        }
    }
}
