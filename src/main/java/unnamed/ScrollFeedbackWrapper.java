package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

/**
 * Forwards every callback unchanged to a platform ScrollFeedbackProvider created for the given
 * NestedScrollView.
 */
public final class ScrollFeedbackWrapper implements b22 {
    public final ScrollFeedbackProvider provider;

    public ScrollFeedbackWrapper(NestedScrollView nestedScrollView) {
        ScrollFeedbackProvider obj;
        obj = ScrollFeedbackProvider.createProvider(nestedScrollView);
        this.provider = obj;
    }

    @Override
    public final void onScrollLimit(int i, int i2, int i3, boolean z) {
        this.provider.onScrollLimit(i, i2, i3, z);
    }

    @Override
    public final void onScrollProgress(int i, int i2, int i3, int i4) {
        this.provider.onScrollProgress(i, i2, i3, i4);
    }
}
