package de.sellanix.Taris.TaximeterLibrary.Activity;

import android.content.pm.PackageManager;
import android.os.Build;

import unnamed.SoundQueue;
import unnamed.StringUtils;

public class StartscreenActivity extends de.sellanix.Taris.BaseLibrary.Activity.StartscreenActivity {

    @Override
    public final void initState() {
        super.initState();
        // The task runs only if the TaximeterHub package is installed. getPackageInfo throws when
        // it is missing, and the method then returns. API 33 and later need the PackageInfoFlags
        // overload.
        try {
            PackageManager packageManager = getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo("de.sellanix.Taris.TaximeterHub", PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES));
            } else {
                packageManager.getPackageInfo("de.sellanix.Taris.TaximeterHub", PackageManager.GET_ACTIVITIES);
            }
        } catch (Exception e) {
            return;
        }
        StringUtils.runInBackground(new SoundQueue(5, this), logTag, "showCargo");
    }

    /** The taximeter's start screen opens the driver settings, which show the service's device dialogs. */
    @Override
    public final Class settingsScreen() {
        return de.sellanix.Taris.DriverLibrary.Activity.SettingsActivity.class;
    }
}
