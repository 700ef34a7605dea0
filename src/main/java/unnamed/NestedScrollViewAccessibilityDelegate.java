/*
 * Supplies accessibility data for a view, with the behavior chosen by mode. Mode 0 adds the
 * default node info and drops the parent link for views marked not important. Any other mode
 * treats the host as a NestedScrollView, reports it as a ScrollView and offers scroll actions in
 * either direction. performAccessibilityAction and onInitializeAccessibilityEvent add scroll
 * handling only for mode 1 and otherwise defer to the parent delegate.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

public final class NestedScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final int mode;

    public NestedScrollViewAccessibilityDelegate(int md) {
        this.mode = md;
    }

    @Override // unnamed.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        switch (mode) {
            case 0:
                final AccessibilityNodeInfo ani = info.mInfo;
                mOriginalDelegate.onInitializeAccessibilityNodeInfo(host, ani);
                // Static reads that only trigger class initialization
                int[] drawerAttrs = DrawerLayout.K1;
                WeakHashMap viewMap = ViewHelper.viewMap;

                // Values 2 and 4 are the View constants for not important and for not important
                // with hidden descendants.
                if (host.getImportantForAccessibility() == 4 || host.getImportantForAccessibility() == 2) {
                    ani.setParent(null);
                }

                break;
            default:
                final NestedScrollView scrollView = (NestedScrollView) host;
                final AccessibilityNodeInfo nodeInfo = info.mInfo;

                mOriginalDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
                nodeInfo.setClassName(ScrollView.class.getName());


                if (scrollView.isEnabled()) {
                    final int scrollRange = scrollView.getScrollRange();
                    // A view with nothing to scroll is not marked scrollable and gets no actions.
                    if (scrollRange > 0) {
                        nodeInfo.setScrollable(true);
                        // Backward actions need room above and forward actions need room below; at
                        // scrollY 0 with a range of 400, only forward and down are added.
                        if (scrollView.getScrollY() > 0) {
                            nodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.ACTION_SCROLL_BACKWARD.mAction);
                            nodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.ACTION_SCROLL_UP.mAction);
                        }

                        if (scrollView.getScrollY() < scrollRange) {
                            nodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.ACTION_SCROLL_FORWARD.mAction);
                            nodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.ACTION_SCROLL_DOWN.mAction);
                        }

                    }
                }
        }
    }

    @Override // unnamed.AccessibilityDelegateCompat
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (mode) {
            default:
                return super.performAccessibilityAction(host, action, args);
            case 1:

                // An action that the parent delegate has already handled is not also treated as a
                // scroll.
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }

                final NestedScrollView scrollView = (NestedScrollView) host;
                if (!scrollView.isEnabled()) {
                    return false;
                }

                int height = scrollView.getHeight();
                Rect rect = new Rect();
                // The on-screen height replaces the view height only when the view has no
                // transform and is at least partly visible.
                if (scrollView.getMatrix().isIdentity() && scrollView.getGlobalVisibleRect(rect)) {
                    height = rect.height();
                }

                // Forward and scroll-down fall through to the page-down block below.
                if (action != AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                    if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD || action == android.R.id.accessibilityActionScrollUp) {
                        // One page is the height minus the vertical padding. With scrollY 300 and
                        // a page of 500, the target clamps to 0, so the view moves by -300.
                        int viewportHeight = (height - scrollView.getPaddingBottom()) - scrollView.getPaddingTop();
                        int max = Math.max(scrollView.getScrollY() - viewportHeight, 0);

                        // When the view is already at the top, nothing moves, and false tells the
                        // caller the action did nothing.
                        if (max != scrollView.getScrollY()) {
                            // The first argument is the x change that brings the horizontal scroll
                            // back to 0; the second is the y change.
                            scrollView.v(0 - scrollView.getScrollX(), max - scrollView.getScrollY(), true);
                            return true;
                        }

                        return false;
                    }

                    // Any other action is declined.
                    if (action != android.R.id.accessibilityActionScrollDown) return false;
                }

                int viewportHeight = (height - scrollView.getPaddingBottom()) - scrollView.getPaddingTop();
                // With scrollY 100, a page of 500 and a range of 400, the target clamps to 400, so
                // the view moves by 300.
                int min = Math.min(scrollView.getScrollY() + viewportHeight, scrollView.getScrollRange());
                if (min != scrollView.getScrollY()) {
                    scrollView.v(0 - scrollView.getScrollX(), min - scrollView.getScrollY(), true);
                    return true;
                }

                return false;
        }
    }

    @Override // unnamed.AccessibilityDelegateCompat
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (mode) {
            case 1:
                super.onInitializeAccessibilityEvent(host, event);
                final NestedScrollView scrollView = (NestedScrollView) host;
                event.setClassName(ScrollView.class.getName());
                // Scrollable is reported only when the scroll range is positive.
                event.setScrollable(scrollView.getScrollRange() > 0);
                event.setScrollX(scrollView.getScrollX());
                event.setScrollY(scrollView.getScrollY());
                event.setMaxScrollX(scrollView.getScrollX());
                event.setMaxScrollY(scrollView.getScrollRange());
                break;
            default:
                super.onInitializeAccessibilityEvent(host, event);
        }
    }
}
