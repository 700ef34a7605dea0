package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSettings;

import standin.dispatch.DispatchServer;
import unnamed.ILocationService;

/** The notification the service posts once a login is complete: the server's address and version. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSessionNotificationTest {
    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void aCompletedLoginPostsTheSessionNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.FOREGROUND_SERVICE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.READ_PHONE_NUMBERS",
                "android.permission.POST_NOTIFICATIONS", "android.permission.READ_PHONE_STATE");
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);
        try (DispatchServer server = new DispatchServer(0)) {
            server.setVersion("24.03.01");
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", "127.0.0.1:" + server.port())
                    .putString(app.getString(R.string.have_vehicle_number), "7").commit();
            MobileService service = (MobileService) StartProgram.start(new StringBuilder()).service;
            ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(ShadowNetwork.newInstance(1));
            Thread login = new Thread(() -> {
                try {
                    ((ILocationService) service.binder).login("driver", "secret", false);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            login.setDaemon(true);
            login.start();
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < 400 && shadowOf(nm).getNotification(10) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            Notification n = shadowOf(nm).getNotification(10);
            assertEquals(service.getString(R.string.com_channel_active), n.getChannelId());
            assertTrue(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(String.valueOf(server.port())));
            // the version the server answers the login with
            Session.settle(() -> String.valueOf(shadowOf(nm).getNotification(10).extras.getCharSequence(Notification.EXTRA_TEXT)).contains("(Version 24.03.01)"));
        }
    }
}
