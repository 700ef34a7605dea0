package de.sellanix.Taris.DriverLibrary.Activity;

import static de.sellanix.Taris.DriverLibrary.Activity.CashReceiptTest.next;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.PowerManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSettings;

import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import unnamed.ILocationService;
import unnamed.JobRecord;

/** Driver screens that talk to the dispatch server (its stand-in), after a login through the binder. */
@RunWith(RobolectricTestRunner.class)
public class DriverSessionTest {
    DispatchServer server;
    MobileService service;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
        app = RuntimeEnvironment.getApplication();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", "127.0.0.1:" + server.port())
                .putString(app.getString(de.sellanix.TarisMobile2.R.string.have_vehicle_number), "7").commit();
        // what the login asks of the device, granted (as in ServiceLoginTest)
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
        service = (MobileService) s.service;
        for (int i = 0; i < 3 && server.receivedNames().isEmpty(); i++) {
            settle(() -> !server.receivedNames().isEmpty());
        }
        assertTrue(server.receivedNames() + " " + service.serverConnection.loggedIn, service.serverConnection.session.isActive());
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    /** The last message of that name the server received, or "". */
    String received(String name) throws InterruptedException {
        settle(() -> server.receivedNames().contains(name));
        String last = "";
        for (String message : server.received()) {
            if (message.startsWith("<" + name + ">")) last = message;
        }
        return last;
    }

    @Test
    public void coDriverLoggedInIsSentToTheServerAndTheOverviewOpens() throws Exception {
        Activity login = Robolectric.buildActivity(CoDriverLoginActivity.class, new Intent(app, CoDriverLoginActivity.class)).setup().get();
        ((EditText) login.findViewById(de.sellanix.Taris.DriverLibrary.R.id.codri)).setText("codriver");
        EditText password = login.findViewById(de.sellanix.Taris.DriverLibrary.R.id.codripw);
        password.setText("pw");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        String sent = received("AddCoDriver");
        assertTrue(sent, sent.contains("codriver") && sent.contains("pw"));
        assertEquals(CoDriverOverviewActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void signatureDrawnIsSentWithTheJobAndTheReceiptStepFollows() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(2131886469), "print").commit();
        JobRecord job = DriverFareTest.storeJob(20, 0);
        Intent intent = new Intent(app, SignActivity.class).putExtra("NextStep", 13).putExtra("JobDetailID", job.id);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        settle(() -> sign.drawView != null && sign.drawView.bitmap != null);
        long t = SystemClock.uptimeMillis();
        sign.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sign.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        sign.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 60, 0));
        sign.findViewById(2131296449).performClick();
        String sent = received("AddFileToJob");
        assertTrue(sent, sent.contains("signature_" + job.id + ".png") && sent.contains("image/png"));
        assertEquals(SelectReceiptOutputActivity.class.getName(), next(sign).getComponent().getClassName());
    }

    @Test
    public void distanceEnteredLastIsSentWithTheFinishedJob() throws Exception {
        JobRecord job = DriverFareTest.storeJob(20, 0);
        // as the step after the driver note opens it; the job is finished next (step 99)
        Activity distance = CashReceiptTest.open(new Intent(app, DistanceActivity.class).putExtra("NextStep", 99).putExtra("JobDetailID", job.id));
        FareRulesTest.enter(distance, "12,5");
        String sent = received("UpdateJob");
        assertTrue(sent, sent.contains("<JobDetailID>" + job.id + "</JobDetailID>") && sent.matches("(?s).*<Distance>12[.,]50*</Distance>.*"));
    }
}
