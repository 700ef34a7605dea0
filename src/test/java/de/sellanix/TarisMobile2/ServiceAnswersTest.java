package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSettings;

import de.sellanix.Taris.WorkflowLibrary.Activity.BreakActivity;
import standin.dispatch.DispatchServer;
import unnamed.ActionDispatcher2;
import unnamed.ContactDetails;
import unnamed.IMobileServiceCallback;
import unnamed.ILocationService;
import unnamed.TarisDatabaseHelper;

/** Answers and events of the service: the contact page's answer, the break's end, a job's note. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAnswersTest {
    private DispatchServer server;
    private MobileService service;
    private ILocationService binder;
    private final List<Integer> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", "127.0.0.1:" + server.port())
                .putString(app.getString(R.string.have_vehicle_number), "7").commit();
        shadowOf(app).grantPermissions("android.permission.FOREGROUND_SERVICE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.READ_PHONE_NUMBERS",
                "android.permission.POST_NOTIFICATIONS", "android.permission.READ_PHONE_STATE");
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);
        StartProgram.Started started = StartProgram.start(new StringBuilder());
        service = (MobileService) started.service;
        binder = (ILocationService) started.binder;
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onAvailable(ShadowNetwork.newInstance(1));
        }
        binder.registerCallback("answers", "Test", new IMobileServiceCallback() {
            @Override
            public void onCallback(int type, String data) {
                events.add(type);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
        Object[] result = new Object[1];
        Thread login = new Thread(() -> {
            try {
                result[0] = binder.login("driver", "secret", false);
            } catch (Exception e) {
                result[0] = e;
            }
        });
        login.setDaemon(true);
        login.start();
        waitFor(() -> result[0] != null);
        assertEquals(Boolean.TRUE, result[0]);
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    @Test
    public void theContactAnswerIsKeptForTheContactPageAndAnnounced() throws Exception {
        // Before any answer the page finds nothing kept.
        assertTrue(unnamed.StringUtils.isNullOrEmpty(binder.getItem(55)));
        waitFor(() -> server.push("<Contact><ContactID>8</ContactID><Name>Erika Muster</Name><Phone>030 1234567</Phone></Contact>"));
        waitFor(() -> events.contains(55));
        ContactDetails contact = new ContactDetails(unnamed.AppUtils.parse(binder.getItem(55)));
        assertEquals(8L, contact.id);
        assertEquals("Erika Muster", contact.name);
        assertEquals("030 1234567", contact.contacts.get(0));
    }

    @Test
    public void endingTheBreakClosesTheBreakScreen() throws Exception {
        BreakActivity screen = Robolectric.buildActivity(BreakActivity.class, new Intent(service, BreakActivity.class)).setup().get();
        waitFor(() -> server.receivedNames().contains("StartBreak"));
        assertFalse(screen.isFinishing());
        binder.endBreak();
        waitFor(() -> events.contains(42) && server.receivedNames().contains("EndBreak"));
        waitFor(screen::isFinishing);
        assertFalse(service.breakManager.onBreak);
    }

    @Test
    public void aJobsNotesFromTheServerReadBack() throws Exception {
        service.sessionState.foreground = true;
        waitFor(() -> server.push("<JobDispatch><JobDispatchID>12</JobDispatchID><Job><JobDetailID>41</JobDetailID>"
                + "<DriverNote>Gepaeck</DriverNote><JobDetail><Note>Hintereingang</Note></JobDetail></Job></JobDispatch>"));
        waitFor(() -> service.sessionState.jobDispatchQueue.size() == 1);
        TarisDatabaseHelper db = new TarisDatabaseHelper(service);
        try {
            unnamed.JobRecord job = db.loadJobById(41L);
            assertEquals("Hintereingang", job.jobDetailRecord.note);
            assertEquals("Gepaeck", job.driverNote);
        } finally {
            db.close();
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
