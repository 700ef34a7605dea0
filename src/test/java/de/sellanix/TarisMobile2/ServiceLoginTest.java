package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSettings;

import standin.dispatch.DispatchServer;
import unnamed.ILocationService;

/** Login through the binder the start binds, against the dispatch-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLoginTest {
    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", "127.0.0.1:" + server.port()).commit();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.FOREGROUND_SERVICE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.READ_PHONE_NUMBERS",
                "android.permission.POST_NOTIFICATIONS", "android.permission.READ_PHONE_STATE");
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void loginWithoutVehicleAsksTheServerForItsVehicles() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        ConnectivityManager cm = (ConnectivityManager) s.service.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onAvailable(ShadowNetwork.newInstance(1));
        }
        ILocationService binder = (ILocationService) s.binder;
        Thread login = new Thread(() -> {
            try {
                binder.login("driver", "secret", false);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        login.setDaemon(true);
        login.start();
        List<String> names = server.receivedNames();
        for (int i = 0; i < 200 && !names.contains("GetVehicles"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            names = server.receivedNames();
        }
        System.out.println("received: " + server.received());
        assertTrue(names.toString(), names.contains("GetVehicles"));
    }
}
