package unnamed;

import android.content.Context;
import android.os.Process;

/**
 * Whether this process holds a permission: PackageManager.PERMISSION_GRANTED or _DENIED.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
