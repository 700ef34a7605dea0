package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSettings;

import de.sellanix.Taris.WorkflowLibrary.Activity.JobDispatchActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.TourV2CancelActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.TourV2DispatchActivity;
import standin.dispatch.DispatchServer;
import unnamed.ILocationService;
import unnamed.JobDispatch;
import unnamed.TarisDatabaseHelper;

/** Jobs and tours the dispatch server sends after login: their windows open by themselves and answer the server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobWindowsTest {
    private static final String JOB = "<Job><JobDetailID>41</JobDetailID><JobDetail><Fare>12.5</Fare></JobDetail></Job>";
    private static final String TOUR = "<JobDispatch><JobDispatchID>20</JobDispatchID><Tour><Name>Schule</Name>"
            + "<Jobs><Job><JobDetailID>51</JobDetailID><TourID>9</TourID><JobDetail><Fare>1</Fare></JobDetail></Job></Jobs>"
            + "<TourSteps><TourStep><TourStepID>1</TourStepID><TourID>9</TourID><Position>1</Position></TourStep></TourSteps>"
            + "</Tour></JobDispatch>";
    private DispatchServer server;
    private MobileService service;
    private ILocationService binder;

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
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    @Test
    public void aDispatchOfTheServerOpensItsWindowAndIsAcknowledged() throws Exception {
        login();
        waitFor(() -> server.push("<JobDispatch><JobDispatchID>12</JobDispatchID>" + JOB + "</JobDispatch>"));
        assertEquals(12L, waitForActivity(JobDispatchActivity.class).getLongExtra("JobObjectID", 0L));
        waitFor(() -> server.receivedNames().contains("Package") && received("DeleteJobDispatch") != null);
        assertTrue(received("DeleteJobDispatch"), received("DeleteJobDispatch").contains("<CustomStateID>3</CustomStateID>"));
    }

    @Test
    public void acceptingADispatchedJobSendsItsStateToTheServer() throws Exception {
        login();
        waitFor(() -> server.push("<JobDispatch><JobDispatchID>12</JobDispatchID>" + JOB + "</JobDispatch>"));
        accept(waitForActivity(JobDispatchActivity.class));
        waitFor(() -> received("<CustomStateID>4</CustomStateID>") != null);
        assertTrue(received("<CustomStateID>4</CustomStateID>").startsWith("<AddJobStateChronic>"));
        assertTrue(received("<CustomStateID>4</CustomStateID>").contains("<JobDetailID>41</JobDetailID>"));
    }

    @Test
    public void aSecondDispatchWaitsUntilTheFirstWindowIsAnswered() throws Exception {
        login();
        waitFor(() -> server.push("<JobDispatch><JobDispatchID>12</JobDispatchID>" + JOB + "</JobDispatch>"));
        Intent first = waitForActivity(JobDispatchActivity.class);
        waitFor(() -> server.push("<JobDispatch><JobDispatchID>13</JobDispatchID>" + JOB.replace("41", "42") + "</JobDispatch>"));
        waitFor(() -> service.sessionState.jobDispatchQueue.size() == 2);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        accept(first);
        assertEquals(13L, waitForActivity(JobDispatchActivity.class).getLongExtra("JobObjectID", 0L));
    }

    @Test
    public void aDispatchStoredBeforeTheLoginGetsItsWindowAfterIt() throws Exception {
        JobDispatch stored = new JobDispatch(service.serverConnection.session.parseRequest(
                "<JobDispatch><JobDispatchID>14</JobDispatchID>" + JOB + "</JobDispatch>"));
        stored.jobDetail.userJobStateChronicId = 3;
        TarisDatabaseHelper db = new TarisDatabaseHelper(service);
        db.trySaveRecord(stored);
        db.close();
        login();
        assertEquals(14L, waitForActivity(JobDispatchActivity.class).getLongExtra("JobObjectID", 0L));
    }

    @Test
    public void aTourOfTheServerIsSavedAndOpensItsWindow() throws Exception {
        login();
        waitFor(() -> server.push(TOUR));
        assertEquals(20L, waitForActivity(TourV2DispatchActivity.class).getLongExtra("JobObjectID", 0L));
        TarisDatabaseHelper db = new TarisDatabaseHelper(service);
        try {
            assertEquals(9L, db.loadJobDispatchById(20L).tourId);
            assertEquals(9L, db.loadJobById(51L).tourId);
            assertEquals("Schule", db.loadTourById(9L).name);
        } finally {
            db.close();
        }
    }

    @Test
    public void aTourCancellationClosesTheToursWindowAndOpensItsOwn() throws Exception {
        login();
        waitFor(() -> server.push(TOUR));
        ActivityController<TourV2DispatchActivity> tour = Robolectric.buildActivity(TourV2DispatchActivity.class,
                waitForActivity(TourV2DispatchActivity.class)).setup();
        waitFor(() -> tour.get().acceptButton.hasOnClickListeners());
        waitFor(() -> server.push("<JobCancel><JobCancelID>4</JobCancelID><TourID>9</TourID></JobCancel>"));
        waitFor(() -> tour.get().isFinishing());
        assertEquals(0, service.sessionState.tourDispatchQueue.size());
        waitForActivity(TourV2CancelActivity.class);
    }

    @Test
    public void aJobUpdateOfTheServerOpensItsWindow() throws Exception {
        login();
        waitFor(() -> server.push(JOB.replace("<Job>", "<Job><Phone>0309999</Phone>")));
        assertEquals(41L, waitForActivity(JobUpdateActivity.class).getLongExtra("JobObjectID", 0L));
    }

    private void login() throws Exception {
        assertTrue(run(() -> binder.login("driver", "secret", false)));
    }

    /** Opens the dispatch window of the intent and accepts the job on it. */
    private static void accept(Intent window) throws Exception {
        JobDispatchActivity screen = Robolectric.buildActivity(JobDispatchActivity.class, window).setup().get();
        waitFor(() -> screen.acceptButton.hasOnClickListeners());
        screen.acceptButton.performClick();
    }

    private String received(String part) {
        for (String line : server.received()) {
            if (line.contains(part)) {
                return line;
            }
        }
        return null;
    }

    /** Runs the call on a thread of its own, as the screens do, keeping the main looper going. */
    private static boolean run(Callable<Boolean> call) throws Exception {
        Object[] result = new Object[1];
        Thread t = new Thread(() -> {
            try {
                result[0] = call.call();
            } catch (Throwable e) {
                result[0] = e;
            }
        });
        t.setDaemon(true);
        t.start();
        waitFor(() -> result[0] != null);
        if (result[0] instanceof Throwable) {
            throw new AssertionError((Throwable) result[0]);
        }
        return (Boolean) result[0];
    }

    private static Intent waitForActivity(Class<?> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        assertNotNull(found[0]);
        return found[0];
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
