/*
 * Runs push-to-talk recording from touch events on a button. A press starts recording for chatId
 * into recordingPath through the activity's bound service and disables every other push-to-talk
 * button. A release or cancel stops the recording and reports a click. Equality, hashing and
 * toString are built from the activity, the chat id and the path, so two listeners with the same
 * three values compare equal.
 */
package unnamed;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class PttTouchListener extends BaseEquality implements View.OnTouchListener  {

  public final DrawerMenuActivity activity;
  public final long chatId;
  public final String recordingPath;

  public PttTouchListener(
      final DrawerMenuActivity activity, final long chatId, final String recordingPath
  ) {
    this.activity = activity;
    this.chatId = chatId;
    this.recordingPath = recordingPath;
  }

  /**
   * Starts recording when the view is pressed and stops it when the touch ends or is
   * cancelled. While recording, the other push-to-talk buttons are disabled.
   *
   * @param v     The view the touch event has been dispatched to.
   * @param event The MotionEvent object containing full information about
   *              the event.
   * @return True if the listener has consumed the event, false otherwise.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Disabled views get no handling, and the event is left unconsumed.
    if (v.isEnabled()) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
          // On Android 6.0 and later, a denied microphone permission queues background work with
          // the activity and returns before the orientation is locked or recording starts.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
              && AppContext.context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED
          ) {
            StringUtils.runInBackground(new ApiRequestFactory(0, activity),
                "PermissionManager", "hasBeenEveryPermissionGranted");
            return false;
          }
          // Locks the screen to its current orientation before recording starts.
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
          try {
            final ILocationService service = (ILocationService) activity.serviceBinder;
            // With no bound service, the press neither records nor disables the other buttons.
            if (service != null) {
              service.startRecording(recordingPath, chatId);
              // Entries in pttButtons are cast to View. The pressed view stays enabled so that the
              // check above still lets its release through.
              for (Object button : activity.pttButtons) {
                if (button != v) {
                  ((View) button).setEnabled(false);
                }
              }
            }
          } catch (Exception e) {
            // Any exception from the service is logged, and the event is declined.
            AppLog.error("PttOnTouchListener", "startRecording", e);
            return false;
          }
          break;
        }
        // Release and cancel share one path, so a cancelled gesture also stops recording.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
          try {
            final ILocationService service = (ILocationService) activity.serviceBinder;
            if (service != null) {
              service.stopRecording();
            }
          } catch (Exception e) {
            // A failure to stop is only logged, so performClick still runs.
            AppLog.error("PttOnTouchListener", "stopRecording", e);
          }
          // The result of performClick becomes the return value, so click handling fires on
          // release.
          return v.performClick();
        }
      }
    }
    // Other actions, and a press that starts recording, end here unconsumed.
    return false;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof PttTouchListener) {
      PttTouchListener that = (PttTouchListener) o;
      // chatId is compared by value, while activity and path use Objects.equals, which accepts
      // nulls.
      return chatId == that.chatId && Objects.equals(activity, that.activity) && Objects.equals(recordingPath, that.recordingPath);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit chatId into 32 bits, e.g. chatId 2^32 + 5 gives 1 xor 5 = 4.
    int result = (int) (chatId ^ (chatId >>> 32));
    result = 31 * result + Objects.hashCode(activity);
    result = 31 * result + Objects.hashCode(recordingPath);
    return result;
  }

  @Override
  public String toString() {
    final Object[] values = {activity, chatId, recordingPath};
    // The names come from a fixed string and line up with values in order, e.g.
    // PttTouchListener[a=..., c=42, d=...].
    final String[] names = "a;c;d".length() == 0 ? new String[0] : "a;c;d".split(";");
    final StringBuilder builder = new StringBuilder();
    builder.append(PttTouchListener.class.getSimpleName());
    builder.append("[");
    for (int i = 0; i < names.length; i++) {
      builder.append(names[i]);
      builder.append("=");
      builder.append(values[i]);
      // No separator is added after the last field.
      if (i != names.length - 1) {
        builder.append(", ");
      }
    }
    return builder.append("]").toString();
  }
}
