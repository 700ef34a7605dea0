/*
 * Static one-line wrappers around platform APIs. Each method calls a single method on the object
 * it is given and returns that result unchanged, or fills the caller's Rect. The calls cover
 * device-bound contexts and device ids, accessibility node data, velocity tracking and fling
 * limits, bitmap gain maps, predictive back events and text line height. No state is kept, so the
 * methods can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;
import android.window.BackEvent;

/**
 * Abstract and made only of static methods, so callers use it without creating an instance.
 */
public abstract class AndroidCompat {
    public static Context createDeviceContext(Context context, int deviceId) {
        return context.createDeviceContext(deviceId);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
        return velocityTracker.getAxisVelocity(axis);
    }

    /**
     * Writes the node's window-relative bounds into outBounds and returns nothing, so the caller
     * supplies the Rect and reads it afterwards.
     */
    public static void getBoundsInWindow(AccessibilityNodeInfo accessibilityNodeInfo, Rect outBounds) {
        accessibilityNodeInfo.getBoundsInWindow(outBounds);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getContainerTitle();
    }

    public static int getDeviceIdCompat(Context context) {
        return context.getDeviceId();
    }

    /**
     * Makes the same platform call as getDeviceIdCompat.
     */
    public static int getDeviceIdLegacy(Context context) {
        return context.getDeviceId();
    }

    /**
     * The inputDeviceId, axis and source together select the limit for one input device and motion
     * axis. The result is in pixels per second.
     */
    public static int getMaxFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    public static int getMinFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }

    public static boolean hasGainmap(Bitmap bitmap) {
        return bitmap.hasGainmap();
    }

    public static boolean isDataSensitive(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isAccessibilityDataSensitive();
    }

    public static float getBackEventProgress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    /**
     * The unit is a TypedValue unit constant, so lineHeight is read in that unit; for example, sp
     * with a value of 20 means 20sp.
     */
    public static void setLineHeightCompat(TextView textView, int unit, float lineHeight) {
        textView.setLineHeight(unit, lineHeight);
    }

    public static int getBackEventSwipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }

    public static float getBackEventTouchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public static float getBackEventTouchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }
}
