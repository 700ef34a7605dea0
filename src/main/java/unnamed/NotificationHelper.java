package unnamed;

import android.app.AppOpsManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

import de.sellanix.TarisMobile2.MobileService;

/**
 * Static helpers that each forward to one platform call on the object passed in.
 */
public abstract class NotificationHelper {
   public static String getPackageName(Context context) {
      return context.getOpPackageName();
   }

   public static AppOpsManager getAppOpsManager(Context context) {
      return context.getSystemService(AppOpsManager.class);
   }

   public static Insets createInsets(int x, int y, int z, int w) {
      return Insets.of(x, y, z, w);
   }

   public static void rebaseTheme(Resources.Theme theme) {
      theme.rebase();
   }

   public static void setContextualActionsAllowed(Notification.Builder builder, boolean allow) {
      builder.setAllowSystemGeneratedContextualActions(allow);
   }

   public static void clearBubbleMetadata(Notification.Builder builder) {
      builder.setBubbleMetadata(null);
   }

   public static void setNotContextual(Notification.Action.Builder builder) {
      builder.setContextual(false);
   }

   public static void startForegroundService(SystemForegroundService service, int startId, Notification notification, int type) {
      service.startForeground(startId, notification, type);
   }

   public static void stopForegroundCompat(Service service) {
      service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
   }

   public static void startForegroundCompat(MobileService service, Notification notification, int type) {
      // Types 0 and -1 pass through unchanged; any other value keeps only its low 8 bits, so 0x1FF
      // becomes 0xFF and 0x100 becomes 0.
      if(type != 0 && type != -1) {
         // Both MobileService helpers use notification id 10, so repeated calls update the same
         // notification.
         service.startForeground(10, notification, type & 255);
      }
      else {
         service.startForeground(10, notification, type);
      }
   }

   /**
    * A refused start is only logged, at warning level when the logger level is at most 5, and the
    * caller is not told.
    */
   public static void startForegroundSafely(SystemForegroundService service, int startId, Notification notification, int type) {
      try {
         service.startForeground(startId, notification, type);
      }
      catch(ForegroundServiceStartNotAllowedException notAllowedException) {
         WorkLogger logger = WorkLogger.get();
         String tag = "WM-SystemFgService";
         if(logger.level <= 5) {
            Log.w(tag, "Unable to start foreground service", notAllowedException);
         }
      }
      catch(SecurityException securityException) {
         WorkLogger logger = WorkLogger.get();
         String tag = "WM-SystemFgService";
         if(logger.level <= 5) {
            Log.w(tag, "Unable to start foreground service", securityException);
         }
      }
   }

   public static void startForegroundWithFlags(MobileService service, Notification notification, int foregroundServiceType) {
      if(foregroundServiceType != 0 && foregroundServiceType != -1) {
         // The mask keeps the low 12 bits and bit 30, so 0x40001008 becomes 0x40000008.
         service.startForeground(10, notification, foregroundServiceType & 0x40000FFF);
      }
      else {
         service.startForeground(10, notification, foregroundServiceType);
      }
   }
}
