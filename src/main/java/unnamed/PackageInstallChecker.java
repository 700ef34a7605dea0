package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import de.sellanix.TarisMobile2.MobileService;

public abstract class PackageInstallChecker {
    public final Object owner;
    public String className;
    public final Context context;
    public String packageName;

    public PackageInstallChecker(BaseTitledActivity owner, JobStateManager activity, String packageName)
    {
        context=owner;
        this.packageName=packageName;
        this.owner=activity;
        className = this.getClass().getSimpleName();
    }

    /**
     * Returns true if the package is installed. Otherwise it opens the package's store page and
     * returns false. The cast means context must be an BaseTitledActivity, as the first constructor
     * sets it.
     */
    public boolean checkInstalled(JobRecord session) {
        BaseTitledActivity activity = (BaseTitledActivity) context;
        String packageName = this.packageName;
        try {
            PackageManager packageManager = activity.getPackageManager();
            // API 33 and later take PackageInfoFlags, and older levels use the int overload. Both
            // branches pass the same flag value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(1L));
            } else {
                packageManager.getPackageInfo(packageName, 1);
            }
            return true;
        } catch (Exception e) {
            // Package missing: open its store page instead
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=".concat(packageName))));
            return false;
        }
    }

    /** Starts the payment app's screen; its result goes to the listener. */
    public final void launch(Intent intent, LocationTarget listener) {
        ((BaseTitledActivity) context).launchForResult(intent, listener);
    }

    /**
     * This constructor stores the application context and leaves packageName and className null.
     */
    public PackageInstallChecker(MobileService owner) {
        this.owner = owner;
        className = null;
        context = owner.getApplicationContext();
    }
}
