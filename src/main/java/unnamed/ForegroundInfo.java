/*
 * Holds a notification, its ID and a foreground service type as immutable fields. Two instances
 * are equal only when the ID, the type and the notification all compare equal.
 */
package unnamed;

import android.app.Notification;

public final class ForegroundInfo {
  public final int foregroundServiceType;
  public final int notificationId;
  public final Notification notification;

  public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
    this.notificationId = notificationId;
    this.notification = notification;
    this.foregroundServiceType = foregroundServiceType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ForegroundInfo that = (ForegroundInfo) o;
    if (notificationId != that.notificationId) {
      return false;
    }

    if (foregroundServiceType != that.foregroundServiceType) {
      return false;
    }
    // Runs last, after the cheap int checks. The notification must be non-null, because equals is
    // called on it directly.
    return notification.equals(that.notification);
  }

  @Override
  public int hashCode() {
    int result = notificationId;
    // Uses the standard 31-multiplier combination over the same three fields that equals compares,
    // so equal objects get equal hashes.
    result = 31 * result + foregroundServiceType;
    result = 31 * result + notification.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "ForegroundInfo{"
        + "mNotificationId=" + notificationId
        + ", mForegroundServiceType=" + foregroundServiceType
        + ", mNotification=" + notification
        + '}';
  }
}
