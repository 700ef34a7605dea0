package de.sellanix.TarisMobile2.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import de.sellanix.TarisMobile2.R;

import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.AppLog;

/**
 * The app's entry: starts the service and opens the start screen that the settings select. The
 * screens come back through it (launch/navigate) when they return to the start.
 */
public class LauncherActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    /** The login screen, and its taximeter variant used when the taximeter is set up. */
    public static final String STARTSCREEN = "de.sellanix.Taris.BaseLibrary.Activity.StartscreenActivity";
    public static final String TAXIMETER_STARTSCREEN = "de.sellanix.Taris.TaximeterLibrary.Activity.StartscreenActivity";
    /** The start screen of a meter that logs the driver in itself (the Quaribex meter): it waits for that login. */
    public static final String METER_LOGIN_STARTSCREEN = "de.sellanix.Taris.TaximeterLibrary.Activity.StartscreenTaxameterActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service class name is built from the app's own package name, as the screens bind it.
        String packageName = getPackageName();
        startService(new Intent().setClassName(packageName, packageName + ".MobileService"));
        launch("LauncherActivity", AppContext.app.settings, this, true);
    }

    /**
     * Opens the start screen and, when finish is set, closes the calling screen. The taximeter
     * start screen is chosen when the taximeter is enabled and its setting is filled in; with the
     * meter model whose meter logs the driver in (TaximeterController's ProtocolCallback), the
     * screen that waits for that login.
     */
    public static void launch(Object tag, AppConfig settings, Activity activity, boolean finish) {
        try {
            boolean taximeter = !settings.isEmpty(R.string.prefkey_taximeterMaintenance, R.string.pkey_taximeterMaintenanceDefault)
                    && settings.getBoolean(R.string.prefkey_taximeter, R.string.pkey_taximeterDefault);
            boolean meterLogin = settings.getBoolean(R.string.prefkey_taximeter, R.string.pkey_taximeterDefault)
                    && settings.getString(R.string.prefkey_taximeterState, R.string.pkey_taximeterStateDefault).equals(activity.getString(R.string.taximeterTest_maintenance));
            activity.startActivity(new Intent().setClassName(activity, meterLogin ? METER_LOGIN_STARTSCREEN : taximeter ? TAXIMETER_STARTSCREEN : STARTSCREEN));
        } catch (Exception e) {
            AppLog.error(String.valueOf(tag), "launch", e);
        }
        if (finish) {
            activity.finish();
        }
    }

    public static void navigate(ServiceConnection serviceConnection, AppConfig settings, Activity activity, boolean finish) {
        launch(serviceConnection, settings, activity, finish);
    }
}
