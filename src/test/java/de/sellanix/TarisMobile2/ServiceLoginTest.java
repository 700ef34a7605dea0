package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.location.Location;
import android.location.LocationManager;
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
import unnamed.GpsLocationTracker;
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
        StartProgram.end();
        server.close();
    }

    @Test
    public void loginWithoutVehicleAsksTheServerForItsVehicles() throws Exception {
        StartProgram.Started s = startAndLogin(null);
        List<String> names = server.receivedNames();
        for (int i = 0; i < 200 && !names.contains("GetVehicles"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            names = server.receivedNames();
        }
        assertTrue(names.toString(), names.contains("GetVehicles"));
    }

    @Test
    public void loginWithVehicleStartsTheTrackerThatTakesGpsFixes() throws Exception {
        StartProgram.Started s = startAndLogin("7");
        MobileService service = (MobileService) s.service;
        GpsLocationTracker tracker = null;
        for (int i = 0; i < 200 && (tracker == null || tracker.timer == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            tracker = service.connectionMonitor;
        }
        assertTrue(tracker.tracking);
        LocationManager lm = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.FUSED_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(52.52);
            fix.setLongitude(13.40);
            fix.setAccuracy(5f);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
        }
        for (int i = 0; i < 100 && tracker.bestLocation == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(tracker.bestLocation);
        assertEquals(52.52, tracker.bestLocation.getLatitude(), 1e-9);
        assertTrue(tracker.hasFix);
    }

    /** Starts the program, brings the network up and logs in through the binder on a thread of its own. */
    private StartProgram.Started startAndLogin(String vehicle) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (vehicle != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.have_vehicle_number), vehicle).commit();
        }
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
        return s;
    }
}
