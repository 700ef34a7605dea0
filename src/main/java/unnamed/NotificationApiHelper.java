/*
 * Thin static wrappers over Android notification, notification channel, location, view
 * configuration and menu item methods, each handing its arguments straight to one platform call.
 * Some wrappers pass a fixed argument instead of taking one, for example null to clear a builder's
 * settings text, shortcut id or channel group, or a constant for timeout, group alert behaviour
 * and badge icon type. No wrapper checks the API level, so callers must make sure the running
 * platform has the method.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.location.Location;
import android.media.AudioAttributes;
import android.net.Uri;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import java.util.ArrayList;

public abstract class NotificationApiHelper {
    /**
     * The channel id links the notification to a channel, which should exist before the
     * notification is posted.
     */
    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    /**
     * The bitmap is used as an adaptive icon, so launchers may mask and crop its edges.
     */
    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static void clearSettingsText(Notification.Builder builder) {
        builder.setSettingsText((CharSequence) null);
    }

    public static void clearShortcutId(Notification.Builder builder) {
        builder.setShortcutId((String) null);
    }

    public static void clearTimeoutAfter(Notification.Builder builder) {
        // Passes a timeout of 0 milliseconds instead of a caller-supplied duration.
        builder.setTimeoutAfter(0);
    }

    public static void setGroupAlertBehaviorSummary(Notification.Builder builder) {
        // Passes 0, the value of Notification.GROUP_ALERT_ALL, whatever the method name says.
        builder.setGroupAlertBehavior(0);
    }

    public static void setBadgeIconTypeNone(Notification.Builder builder) {
        // Passes 0, the value of Notification.BADGE_ICON_NONE.
        builder.setBadgeIconType(0);
    }

    public static void setSound(NotificationChannel notificationChannel, Uri uri, AudioAttributes audioAttributes) {
        notificationChannel.setSound(uri, audioAttributes);
    }

    public static void clearGroup(NotificationChannel notificationChannel) {
        notificationChannel.setGroup((String) null);
    }

    public static void setShowBadge(NotificationChannel notificationChannel, boolean showBadge) {
        notificationChannel.setShowBadge(showBadge);
    }

    public static void setLightColorCompat(NotificationChannel notificationChannel, int argb) {
        notificationChannel.setLightColor(argb);
    }

    public static void setDescription(NotificationChannel notificationChannel, String description) {
        notificationChannel.setDescription(description);
    }

    public static void enableVibration(NotificationChannel notificationChannel, boolean vibration) {
        notificationChannel.enableVibration(vibration);
    }

    public static void setVibrationPattern(NotificationChannel notificationChannel, long[] jArr) {
        notificationChannel.setVibrationPattern(jArr);
    }

    public static void enableLights(NotificationChannel notificationChannel, boolean lights) {
        notificationChannel.enableLights(lights);
    }

    /**
     * The whole list is registered in a single call to the NotificationManager.
     */
    public static void createNotificationChannels(NotificationManager notificationManager, ArrayList<NotificationChannel> arrayList) {
        notificationManager.createNotificationChannels(arrayList);
    }

    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void deleteNotificationChannel(NotificationManager notificationManager, String channelId) {
        notificationManager.deleteNotificationChannel(channelId);
    }

    /**
     * The started service is then expected to call startForeground itself.
     */
    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /**
     * Callers can check hasVerticalAccuracy first, because this call returns a value whether or
     * not one was set.
     */
    public static float getVerticalAccuracy(Location location) {
        return location.getVerticalAccuracyMeters();
    }

    /**
     * Pair this with hasSpeedAccuracy before relying on the value.
     */
    public static float getSpeedAccuracy(Location location) {
        return location.getSpeedAccuracyMetersPerSecond();
    }

    public static float getVerticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }

    /**
     * Pair this with hasBearingAccuracy before relying on the value.
     */
    public static float getBearingAccuracy(Location location) {
        return location.getBearingAccuracyDegrees();
    }

    public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static boolean hasVerticalAccuracy(Location location) {
        return location.hasVerticalAccuracy();
    }

    public static boolean hasSpeedAccuracy(Location location) {
        return location.hasSpeedAccuracy();
    }

    public static boolean hasBearingAccuracy(Location location) {
        return location.hasBearingAccuracy();
    }

    public static void setMenuIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
        menuItem.setIconTintList(colorStateList);
    }

    public static void setMenuIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        menuItem.setIconTintMode(mode);
    }

    /**
     * alphaModifiers is a KeyEvent META_* flag combination that must be held along with the
     * character.
     */
    public static void setAlphabeticShortcut(MenuItem menuItem, char alphaChar, int alphaModifiers) {
        menuItem.setAlphabeticShortcut(alphaChar, alphaModifiers);
    }

    /**
     * numericModifiers uses the same KeyEvent META_* flags as the alphabetic variant.
     */
    public static void setNumericShortcut(MenuItem menuItem, char numericChar, int numericModifiers) {
        menuItem.setNumericShortcut(numericChar, numericModifiers);
    }

    public static void setMenuContentDescription(MenuItem menuItem, CharSequence contentDescription) {
        menuItem.setContentDescription(contentDescription);
    }

    public static void setMenuTooltip(MenuItem menuItem, CharSequence tooltipText) {
        menuItem.setTooltipText(tooltipText);
    }
}
