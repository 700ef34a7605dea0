package unnamed;

import android.app.Notification;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.BackEvent;

/**
 * Compatibility shim for accessibility node info states, back events
 * and the notification builder's short critical text.
 */
public abstract class AccessibilityCompat
{
    /**
     * Returns the checked state of the node.
     * @param info Accessibility node.
     * @return Checked state from {@link AccessibilityNodeInfo}.
     */
    public static int getCheckedState(AccessibilityNodeInfo info)
    {
        // Each method wraps a single platform call, so callers reach these newer accessibility,
        // back-event and notification APIs only through this class.
        return info.getChecked();
    }

    /**
     * Returns the back event frame time in milliseconds.
     * @param backEvent Back event.
     * @return Frame time in milliseconds.
     */
    public static long getFrameTimeMillis(BackEvent backEvent)
    {
        // Frame time is already in milliseconds; no conversion is done here.
        return backEvent.getFrameTimeMillis();
    }

    /**
     * Returns the expanded state of the node.
     * @param info Accessibility node.
     * @return Expanded state from {@link AccessibilityNodeInfo}.
     */
    public static int getExpandedState(AccessibilityNodeInfo info)
    {
        return info.getExpandedState();
    }

    /**
     * Returns the supplemental description of the node.
     * @param info Accessibility node.
     * @return Supplemental accessibility description.
     */
    public static CharSequence getSupplementalDescription(AccessibilityNodeInfo info)
    {
        return info.getSupplementalDescription();
    }

    /**
     * Returns whether the node is a required field.
     * @param info Accessibility node.
     * @return Whether the field is required.
     */
    public static boolean isFieldRequired(AccessibilityNodeInfo info)
    {
        return info.isFieldRequired();
    }

    /**
     * Clears the short critical text on the notification builder.
     * @param builder Notification builder to update.
     */
    public static void clearShortCriticalText(Notification.Builder builder)
    {
        // Passing null removes any short critical text set earlier; nothing else on the builder is
        // touched.
        builder.setShortCriticalText(null);
    }
}
