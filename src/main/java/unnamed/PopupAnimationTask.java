/*
 * Runs one view transition, chosen by kind, on an n7 reached through target. Kind 1 uses the n7
 * directly, kind 0 goes through b7.c, and any other kind through eu2.d. c() makes M visible for
 * kinds 0 and 1. d() brings M back to full opacity for kinds 0 and 1; otherwise it hides M,
 * dismisses O or passes M's parent to sp2.c, and calls M.e(). In every kind it then calls
 * R.d(null) and clears R.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;


public final class PopupAnimationTask extends x70 {
    /**
     * kind must match the runtime type of target, since each branch casts target without checking;
     * a mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public PopupAnimationTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void c() {
        // At the start, kinds 0 and 1 make M visible. Other kinds do nothing.
        switch (this.kind) {
            case 0:
                ((b7) this.target).c.M.setVisibility(View.VISIBLE);
                return;
            case 1:
                n7 delegate = (n7) this.target;
                delegate.M.setVisibility(View.VISIBLE);
                if (delegate.M.getParent() instanceof View) {
                    View view = (View) delegate.M.getParent();
                    sp2.c(view);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void d() {
        switch (this.kind) {
            case 0:
                n7 owner = ((b7) this.target).c;
                owner.M.setAlpha(1.0f);
                owner.R.d(null);
                // R must be non-null when d() runs, because it is called before being cleared.
                owner.R = null;
                return;
            case 1:
                n7 delegate = (n7) this.target;
                delegate.M.setAlpha(1.0f);
                delegate.R.d(null);
                delegate.R = null;
                return;
            default:
                n7 popupOwner = (n7) ((eu2) this.target).d;
                popupOwner.M.setVisibility(View.GONE);
                PopupWindow window = popupOwner.O;
                if (window != null) {
                    window.dismiss();
                } else if (popupOwner.M.getParent() instanceof View) {
                    View view = (View) popupOwner.M.getParent();
                    sp2.c(view);
                }
                popupOwner.M.e();
                popupOwner.R.d(null);
                popupOwner.R = null;
                ViewGroup group = popupOwner.X;
                sp2.c(group);
                return;
        }
    }
}
