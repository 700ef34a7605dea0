/*
 * Static wrappers around two platform calls on ActivityManager and Context.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public abstract class AndroidWindowUtils {
    public static List getProcessExitReasons(ActivityManager am) {
        // A null package, pid 0 and max 0 ask for every recorded exit reason of the caller's own
        // package.
        return am.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static Context createSecureWindowContext(Context baseContext) {
        return baseContext.createWindowContext(2038, null);
    }
}
