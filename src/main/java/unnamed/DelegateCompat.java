package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * The accessibility delegate a view gets once a tag accessor changes one of its accessibility
 * values. It keeps the delegate the view had before (if any) and hands every call on to it.
 */
public class DelegateCompat extends View.AccessibilityDelegate {
    public final View.AccessibilityDelegate original;

    public DelegateCompat() {
        this(null);
    }

    public DelegateCompat(View.AccessibilityDelegate original) {
        this.original = original;
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        if (original != null) {
            original.sendAccessibilityEvent(host, eventType);
        } else {
            super.sendAccessibilityEvent(host, eventType);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        if (original != null) {
            original.onInitializeAccessibilityEvent(host, event);
        } else {
            super.onInitializeAccessibilityEvent(host, event);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        if (original != null) {
            original.onInitializeAccessibilityNodeInfo(host, info);
        } else {
            super.onInitializeAccessibilityNodeInfo(host, info);
        }
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return original != null ? original.onRequestSendAccessibilityEvent(host, child, event) : super.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return original != null ? original.performAccessibilityAction(host, action, args) : super.performAccessibilityAction(host, action, args);
    }
}
