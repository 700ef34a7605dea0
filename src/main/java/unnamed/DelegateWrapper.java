package unnamed;

import android.view.View;

/**
 * A platform accessibility delegate that stands for a DelegateCompat (wrapped); the tag accessors
 * reuse the wrapped one instead of wrapping again.
 */
public class DelegateWrapper extends View.AccessibilityDelegate {
    public final DelegateCompat wrapped;

    public DelegateWrapper(DelegateCompat wrapped) {
        this.wrapped = wrapped;
    }
}
