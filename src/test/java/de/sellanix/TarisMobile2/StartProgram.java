package de.sellanix.TarisMobile2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import standin.taximeterhub.TaximeterHubStandIn;

/**
 * Starts the program as Android would, under Robolectric (mvn -B -q test -Dtest=StartProgram):
 * the application from the manifest, the launcher from its MAIN/LAUNCHER entry, the service it
 * starts (started and bound), and the screen it opens, whose views are printed with their texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    /** The launcher, the service and the first screen, as far as their classes are in the build. */
    public static final class Started {
        public Activity launcher;
        public Intent serviceIntent;
        public Service service;
        public IBinder binder;
        public int boundConnections;
        public Intent screenIntent;
        public Activity screen;
        /** The TaximeterHub app's service, installed beside the program. */
        public TaximeterHubStandIn hub;
    }

    /** The services started in this test, for end(). */
    static final List<MobileService> running = new ArrayList<>();

    /**
     * Ends the programs the test started (a test's @After calls it), as the driver's logout and the close of the app
     * end them. On a device the service's destroy ends the process with every thread of the app; here its System.exit
     * is refused (UncaughtHandlerReset), so a service left logged in would go on reconnecting to its test's closed
     * server for the rest of the run, and the "Verbunden mit" toast of a reconnect would reach a later test's setup.
     */
    public static void end() {
        for (MobileService service : running) {
            service.serverConnection.logout(10);
            try {
                service.onDestroy();
            } catch (SecurityException exitRefused) {
                // its System.exit, the end of the process on a device
            }
        }
        running.clear();
    }

    public static Started start(StringBuilder out) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        out.append("application: ").append(app.getClass().getName()).append('\n');
        Started s = new Started();
        installProviders(app, out);
        s.hub = installHub(app);
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        out.append("launcher: ").append(main.getComponent().getClassName()).append('\n');
        s.launcher = Robolectric.buildActivity(load(main.getComponent()).asSubclass(Activity.class), main).setup().get();

        s.serviceIntent = shadowOf(app).getNextStartedService();
        if (s.serviceIntent != null) {
            ComponentName c = s.serviceIntent.getComponent();
            out.append("service started: ").append(c.getClassName()).append('\n');
            Class<?> serviceClass = loadOrNull(c);
            if (serviceClass == null) {
                out.append("service: not in the build yet\n");
            } else {
                ServiceController<? extends Service> sc = Robolectric.buildService(serviceClass.asSubclass(Service.class), s.serviceIntent).create().startCommand(0, 1);
                s.service = sc.get();
                if (s.service instanceof MobileService) running.add((MobileService) s.service);
                // Every screen binding the service gets this one binder, as from the running service.
                s.binder = s.service.onBind(s.serviceIntent);
                shadowOf(app).setComponentNameAndServiceForBindService(c, s.binder);
                out.append("service binder: ").append(s.binder == null ? "none" : s.binder.getClass().getName()).append('\n');
            }
        }

        s.screenIntent = shadowOf(s.launcher).getNextStartedActivity();
        out.append("launcher finished: ").append(s.launcher.isFinishing()).append('\n');
        if (s.screenIntent != null) {
            ComponentName c = s.screenIntent.getComponent();
            out.append("first screen: ").append(c.getClassName()).append('\n');
            Class<?> screenClass = loadOrNull(c);
            if (screenClass == null) {
                out.append("first screen: not in the build yet\n");
            } else {
                s.screen = Robolectric.buildActivity(screenClass.asSubclass(Activity.class), s.screenIntent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                s.boundConnections = shadowOf(app).getBoundServiceConnections().size();
                out.append("service bound by the screen: ").append(s.boundConnections > 0).append('\n');
                printViews(s.screen.getWindow().getDecorView(), 0, out);
                Menu menu = shadowOf(s.screen).getOptionsMenu();
                for (int i = 0; menu != null && i < menu.size(); i++) {
                    if (menu.getItem(i).isVisible()) out.append("menu: ").append(menu.getItem(i).getTitle()).append('\n');
                }
            }
        }
        return s;
    }

    /**
     * Creates the manifest's content providers (androidx.startup's, which initializes WorkManager), as Android
     * does when the process starts; Robolectric creates none. Each start is a new process: the library statics an
     * earlier test left in this sandbox are dropped first.
     */
    static void installProviders(Application app, StringBuilder out) throws Exception {
        WorkManagerImpl earlier = WorkManagerImpl.getInstance();
        if (earlier != null) {
            ((ExecutorService) earlier.getConfiguration().getExecutor()).shutdownNow();
            ((ExecutorService) earlier.getConfiguration().getTaskExecutor()).shutdownNow();
        }
        WorkManagerImpl.setDelegate(null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        Trackers.setInstance(null);
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (int i = 0; providers != null && i < providers.length; i++) {
            Robolectric.buildContentProvider(Class.forName(providers[i].name).asSubclass(ContentProvider.class)).create(providers[i]);
            out.append("provider: ").append(providers[i].name).append('\n');
        }
    }

    /**
     * The TaximeterHub app (another app; stubs/standin/taximeterhub) installed on the device as Android finds it:
     * its service resolved for the hub's action and bound to that service's binder.
     */
    static TaximeterHubStandIn installHub(Application app) {
        ComponentName c = new ComponentName(TaximeterHubStandIn.PACKAGE, TaximeterHubStandIn.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForService(c, new IntentFilter(TaximeterHubStandIn.ACTION));
        TaximeterHubStandIn hub = Robolectric.buildService(TaximeterHubStandIn.class).create().get();
        Intent bind = new Intent(TaximeterHubStandIn.ACTION).setComponent(c);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, c, hub.onBind(bind));
        return hub;
    }

    static Class<?> load(ComponentName c) throws ClassNotFoundException {
        return Class.forName(c.getClassName());
    }

    static Class<?> loadOrNull(ComponentName c) {
        try {
            return load(c);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    static void printViews(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printViews(g.getChildAt(i), depth + 1, out);
        }
    }

    @Test
    public void run() throws Exception {
        StringBuilder out = new StringBuilder();
        try {
            start(out);
        } finally {
            System.out.print(out);
        }
    }
}
