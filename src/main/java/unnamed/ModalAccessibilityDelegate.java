/*
 * Customizes accessibility for a host view according to mode, with target holding the object each
 * mode acts on. Mode 0 gives a dismissible bar a dismiss action and dismisses it when that action
 * is performed. Mode 1 presents a drawer layout as a DrawerLayout without focus actions and
 * reports its window state events as handled. Mode 2 hands node setup and actions to a preference
 * list's default item delegate. Where a method has no case for the current mode, it falls back to
 * the superclass.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class ModalAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final int mode;
    public final Object target;

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        switch (mode) {
            case 0: {
                final AccessibilityNodeInfo node = info.mInfo;
                // Modes 0 and 1 let mOriginalDelegate fill the raw platform node first and then
                // adjust it.
                mOriginalDelegate.onInitializeAccessibilityNodeInfo(host, node);
                // The dismiss action and the dismissable flag let accessibility services offer
                // dismissal, which performAccessibilityAction then carries out.
                node.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
                node.setDismissable(true);
                break;
            }
            case 1: {
                final AccessibilityNodeInfo node = info.mInfo;
                mOriginalDelegate.onInitializeAccessibilityNodeInfo(host, node);
                // The node is reported as a DrawerLayout. Focus and the focus actions are removed,
                // so services do not treat the layout itself as a focus target.
                node.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                node.setFocusable(false);
                node.setFocused(false);
                node.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.ACTION_FOCUS.mAction);
                node.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.ACTION_CLEAR_FOCUS.mAction);
                break;
            }
            default: {
                ((PreferenceRecyclerViewAccessibilityDelegate) target).mDefaultItemDelegate.onInitializeAccessibilityNodeInfo(host, info);
                RecyclerView recyclerView = ((PreferenceRecyclerViewAccessibilityDelegate) target).mRecyclerView;
                int absoluteAdapterPosition = recyclerView.getChildAdapterPosition(host);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof androidx.preference.PreferenceGroupAdapter) {
                    ((androidx.preference.PreferenceGroupAdapter) adapter).getItem(absoluteAdapterPosition);
                }
            }
        }
    }

    @Override
    public boolean performAccessibilityAction(View child, int action, Bundle args) {
        switch (mode) {
            case 0: {
                // Only ACTION_DISMISS is handled here: dispatchDismiss is called with 3 and the
                // action is reported as performed. Any other action goes to the superclass.
                if (action == AccessibilityNodeInfo.ACTION_DISMISS) {
                    ((DismissibleBar) target).dispatchDismiss(3);
                    return true;
                } else {
                    return super.performAccessibilityAction(child, action, args);
                }
            }
            case 2: {
                // Mode 2 lets the default item delegate perform every action and returns its
                // result.
                return ((PreferenceRecyclerViewAccessibilityDelegate) target).mDefaultItemDelegate.performAccessibilityAction(child, action, args);
            }
            default: {
                return super.performAccessibilityAction(child, action, args);
            }
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View child, AccessibilityEvent event) {
        switch (mode) {
            case 1: {
                final DrawerLayout drawerLayout = (DrawerLayout) target;
                // Window state changes are reported as handled and never reach the original
                // delegate.
                if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                    event.getText();
                    // findVisibleDrawer returns null when no drawer is open, and the gravity
                    // lookup is then skipped.
                    final View openDrawerView = drawerLayout.findVisibleDrawer();
                    if (openDrawerView != null) {
                        final int gravity = drawerLayout.getDrawerViewAbsoluteGravity(openDrawerView);
                        Gravity.getAbsoluteGravity(gravity, drawerLayout.getLayoutDirection());
                    }
                    return true;
                } else {
                    // Other event types go to the original delegate, not the superclass.
                    return mOriginalDelegate.dispatchPopulateAccessibilityEvent(child, event);
                }
            }
            default: {
                return super.dispatchPopulateAccessibilityEvent(child, event);
            }
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(final View child, final AccessibilityEvent event) {
        switch (mode) {
            case 1: {
                super.onInitializeAccessibilityEvent(child, event);
                // Events get the same DrawerLayout class name that the node info uses.
                event.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                break;
            }
            default: {
                super.onInitializeAccessibilityEvent(child, event);
                break;
            }
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(final ViewGroup host, final View child, final AccessibilityEvent event) {
        switch (mode) {
            case 1: {
                // Mode 1 passes send requests straight to the original delegate.
                return mOriginalDelegate.onRequestSendAccessibilityEvent(host, child, event);
            }
            default: {
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        }
    }

    /**
     * The target must match the casts for its mode: a DismissibleBar for 0, a DrawerLayout for 1
     * and a PreferenceRecyclerViewAccessibilityDelegate for 2.
     */
    public ModalAccessibilityDelegate(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    /**
     * Fixes mode 1, the only mode whose casts expect a DrawerLayout target.
     */
    public ModalAccessibilityDelegate(DrawerLayout d) {
        super();
        mode = 1;
        target = d;
        new Rect();
    }
}
