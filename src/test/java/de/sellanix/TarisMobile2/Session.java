package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSettings;

import de.sellanix.Taris.BaseLibrary.R;
import standin.dispatch.DispatchServer;

/**
 * The program started and logged in as a driver does it: the server setting points at the dispatch stand-in, the
 * login screen's fields are typed and Login is clicked, and the home screen the app then starts is opened.
 */
public final class Session {
    public final DispatchServer server;
    public final StartProgram.Started started;
    public final MobileService service;
    public final Activity home;

    private Session(DispatchServer server, StartProgram.Started started, Activity home) {
        this.server = server;
        this.started = started;
        this.service = (MobileService) started.service;
        this.home = home;
    }

    /** Logs in as "driver" with vehicle 7 (the setting a driver enters once). */
    public static Session login(DispatchServer server) throws Exception {
        return login(server, "7");
    }

    /** What the driver does on the login screen before logging in (such as its Settings button). */
    public interface Step {
        void on(Activity loginScreen) throws Exception;
    }

    /** Logs in through the login screen; vehicle null leaves the vehicle setting empty. */
    public static Session login(DispatchServer server, String vehicle) throws Exception {
        return login(server, vehicle, screen -> { });
    }

    /** Logs in through the login screen after that step on it. */
    public static Session login(DispatchServer server, String vehicle, Step beforeLogin) throws Exception {
        StartProgram.Started s = start(server, vehicle);
        beforeLogin.on(s.screen);
        ((EditText) s.screen.findViewById(R.id.driverName)).setText("driver");
        ((EditText) s.screen.findViewById(R.id.password)).setText("secret");
        s.screen.findViewById(R.id.login_button).performClick();
        if (vehicle == null) return new Session(server, s, null);
        Intent home = nextStarted(s.screen);
        assertTrue(String.valueOf(home), home.getComponent().getClassName().equals(unnamed.BaseLoginActivity.HOME_SCREEN));
        return new Session(server, s, open(home));
    }

    /** The program started up to its login screen, set up as a driver's device is before logging in. */
    public static StartProgram.Started start(DispatchServer server, String vehicle) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", "127.0.0.1:" + server.port()).commit();
        if (vehicle != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(de.sellanix.TarisMobile2.R.string.have_vehicle_number), vehicle).commit();
        }
        // what the login asks of the device, granted as a driver grants it
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.FOREGROUND_SERVICE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.READ_PHONE_NUMBERS",
                "android.permission.POST_NOTIFICATIONS", "android.permission.READ_PHONE_STATE");
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        ConnectivityManager cm = (ConnectivityManager) s.service.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onAvailable(ShadowNetwork.newInstance(1));
        }
        return s;
    }

    /** Builds the screen an intent the app started names, as Android would start it. */
    public static Activity open(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The next screen that activity starts, waited for while the app's threads run. */
    public static Intent nextStarted(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        settle(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen of that class started anywhere in the app (the service, a screen), waited for. */
    public static Intent started(Class<?> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        settle(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The last line of that root element the server received, waited for. */
    public String received(String name) throws Exception {
        settle(() -> server.receivedNames().contains(name));
        String last = null;
        for (String line : server.received()) {
            if (line.startsWith("<" + name + ">") || line.startsWith("<" + name + " ")) last = line;
        }
        assertNotNull(name + " not among " + server.receivedNames(), last);
        return last;
    }

    /**
     * Waits up to 20 s for the app's background work, letting the main looper run meanwhile. done is not asked again
     * once it said yes: a step such as a push would be taken twice.
     */
    public static void settle(Callable<Boolean> done) throws Exception {
        boolean settled = false;
        for (int i = 0; i < 800 && !(settled = done.call()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settled || done.call());
    }
}
