/*
 * Looks up views for a fragment: while the delegate finder has a view, lookups go to it; otherwise
 * they go to the Dialog in the fragment's x_2 field, or return null when there is none. hasView is
 * true when the delegate has a view or the fragment's C field is true.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class FragmentViewFinder extends ViewFinder {
    public final androidx.fragment.app.i fragment;
    public final ViewFinder delegate;

    public FragmentViewFinder(androidx.fragment.app.i fragment, ViewFinder delegate) {
        this.fragment = fragment;
        this.delegate = delegate;
    }

    @Override
    public final View findViewById(int view) {
        ViewFinder delegate = this.delegate;
        if (delegate.hasView()) {
            return delegate.findViewById(view);
        } else {
            Dialog dialog = this.fragment.x_2;
            if (dialog != null) {
                return dialog.findViewById(view);
            }
            return null;
        }
    }

    @Override
    public final boolean hasView() {
        androidx.fragment.app.i fragment = this.fragment;
        return this.delegate.hasView() || fragment.C;
    }
}
