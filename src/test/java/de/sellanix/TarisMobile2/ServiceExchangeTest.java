package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.widget.ListView;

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

import de.sellanix.Taris.BaseLibrary.Activity.MessageActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobOfferActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.VehicleListActivity;
import standin.dispatch.DispatchServer;
import unnamed.GpsLocationTracker;
import unnamed.ILocationService;
import unnamed.TarisDatabaseHelper;
import unnamed.TimerTask2;

/** The service's exchange with the dispatch server stand-in: login, logout, jobs, messages, positions. */
@RunWith(RobolectricTestRunner.class)
public class ServiceExchangeTest {
    private DispatchServer server;
    private StartProgram.Started started;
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
        started = StartProgram.start(new StringBuilder());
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
    public void loginAnsweredByTheServerCompletesAndLogoutEndsIt() throws Exception {
        assertTrue(login("driver"));
        assertTrue(service.serverConnection.loggedIn);
        String login = server.received().get(0);
        assertTrue(login, login.startsWith("<Package><Device>") && login.contains("<UserName>driver</UserName>")
                && login.contains("<VehicleID>7</VehicleID>") && login.contains("<CustomStateID>200</CustomStateID>"));
        run(() -> { binder.logout(); return true; });
        assertFalse(service.serverConnection.loggedIn);
        // the logout's line reaches the server on the connection's own thread
        waitFor(() -> server.receivedNames().size() >= 2);
        assertEquals(2, server.receivedNames().size());
        assertTrue(server.received().get(1).contains("<CustomStateID>201</CustomStateID>"));
    }

    @Test
    public void aLoginWithoutVehicleGoesOnWithTheVehicleChosenFromTheServersList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove(app.getString(R.string.have_vehicle_number)).commit();
        server.addVehicle(9L, "9");
        Object[] result = new Object[1];
        Thread login = new Thread(() -> result[0] = run0(() -> binder.login("driver", "secret", false)));
        login.setDaemon(true);
        login.start();
        Intent list = waitForActivity(VehicleListActivity.class);
        ActivityController<VehicleListActivity> screen = Robolectric.buildActivity(VehicleListActivity.class, list).setup();
        ListView vehicles = screen.get().findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.vehicle_list);
        waitFor(() -> vehicles.getAdapter().getCount() == 1);
        vehicles.performItemClick(null, 0, 0L);
        screen.pause().stop().destroy();
        waitFor(() -> Boolean.TRUE.equals(result[0]));
        assertTrue(server.received().get(server.receivedNames().indexOf("Package")).contains("<VehicleID>9</VehicleID>"));
    }

    @Test
    public void aJobDispatchUpdateAndCancellationAreSavedAndQueuedForTheirWindows() throws Exception {
        assertTrue(login("driver"));
        service.sessionState.foreground = true; // windows held back, as before the login's checkPendingWindows
        waitFor(() -> server.push("<JobDispatch><JobDispatchID>12</JobDispatchID><Job><JobDetailID>41</JobDetailID><Phone>0301234</Phone></Job></JobDispatch>"));
        waitFor(() -> service.sessionState.jobDispatchQueue.size() == 1);
        TarisDatabaseHelper db = new TarisDatabaseHelper(service);
        try {
            assertEquals(41L, db.loadJobDispatchById(12L).jobDetailId);
            assertEquals("0301234", db.loadJobById(41L).phone);
        } finally {
            db.close();
        }
        waitFor(() -> server.push("<Job><JobDetailID>41</JobDetailID><Phone>0309999</Phone></Job>"));
        waitFor(() -> service.sessionState.jobUpdateQueue.size() == 1);
        db = new TarisDatabaseHelper(service);
        try {
            assertEquals("0309999", db.loadJobById(41L).phone);
        } finally {
            db.close();
        }
        // A cancellation of the job drops its dispatch still waiting for a window.
        waitFor(() -> server.push("<JobCancel><JobCancelID>3</JobCancelID><JobDetailID>41</JobDetailID></JobCancel>"));
        waitFor(() -> service.sessionState.jobCancelQueue.size() == 1);
        assertEquals(0, service.sessionState.jobDispatchQueue.size());
    }

    @Test
    public void anOfferOpensItsWindowAndAcceptingItAnswersTheServer() throws Exception {
        assertTrue(login("driver"));
        // The service opens job windows itself while the app's screens are not in front.
        service.sessionState.foreground = false;
        waitFor(() -> server.push("<JobOffer><JobDispatchID>12</JobDispatchID><ExpiresIn>2</ExpiresIn><Job><JobDetailID>41</JobDetailID></Job></JobOffer>"));
        Intent window = waitForActivity(JobOfferActivity.class);
        assertEquals(12L, window.getLongExtra("JobObjectID", 0L));
        JobOfferActivity offer = Robolectric.buildActivity(JobOfferActivity.class, window).setup().get();
        waitFor(() -> offer.acceptButton != null && offer.acceptButton.hasOnClickListeners());
        offer.acceptButton.performClick();
        waitFor(() -> server.receivedNames().contains("JobOfferResponse"));
        String answer = server.received().get(server.receivedNames().indexOf("JobOfferResponse"));
        assertEquals("<JobOfferResponse><Apply>true</Apply><JobDispatch><JobDispatchID>12</JobDispatchID></JobDispatch></JobOfferResponse>", answer);
        // Past the offer's countdown: the accepted offer is not declined as well.
        long past = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > past);
        assertEquals(1, server.receivedNames().stream().filter("JobOfferResponse"::equals).count());
    }

    @Test
    public void anOfferNotAnsweredInTimeIsDeclined() throws Exception {
        assertTrue(login("driver"));
        service.sessionState.foreground = false;
        waitFor(() -> server.push("<JobOffer><JobDispatchID>13</JobDispatchID><ExpiresIn>1</ExpiresIn></JobOffer>"));
        waitFor(() -> server.receivedNames().contains("JobOfferResponse"));
        assertEquals("<JobOfferResponse><JobDispatch><JobDispatchID>13</JobDispatchID></JobDispatch></JobOfferResponse>",
                server.received().get(server.receivedNames().indexOf("JobOfferResponse")));
    }

    @Test
    public void aMessageOfTheServerReachesTheMessageHandler() throws Exception {
        assertTrue(login("driver"));
        waitFor(() -> server.push("<Message><MessageID>5</MessageID><MessageType>2</MessageType><File><Data>SGFsbG8=</Data></File></Message>"));
        Intent shown = waitForActivity(MessageActivity.class);
        assertEquals("Hallo", shown.getStringExtra("FileData"));
        assertEquals(2, shown.getIntExtra("MessageType", 0));
    }

    @Test
    public void aGpsFixIsSentToTheServer() throws Exception {
        assertTrue(login("driver"));
        LocationManager lm = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        waitFor(() -> server.receivedNames().contains("GPS"));
        String gps = server.received().get(server.receivedNames().indexOf("GPS"));
        assertTrue(gps, gps.contains("52.52") && gps.contains("13.4"));
    }

    @Test
    public void aFixWithoutBearingTakesItsCourseFromThePreviousFix() throws Exception {
        assertTrue(login("driver"));
        GpsLocationTracker tracker = service.connectionMonitor;
        Location previous = new Location(LocationManager.GPS_PROVIDER);
        previous.setLatitude(52.52);
        previous.setLongitude(13.40);
        tracker.previousLocation = previous;
        Location west = new Location(previous);
        west.setLongitude(13.39);
        tracker.acceptLocation(west);
        new TimerTask2(0, tracker).run();
        waitFor(() -> server.receivedNames().contains("GPS"));
        String gps = server.received().get(server.receivedNames().indexOf("GPS"));
        assertTrue(gps, gps.contains("<Course>90</Course>"));
    }

    @Test
    public void aLoginWithoutUserOrReachableServerFails() throws Exception {
        assertFalse(login(""));
        server.close();
        assertFalse(login("driver"));
        assertFalse(service.serverConnection.loggedIn);
        assertFalse(service.loginController.loginLock.isBusy());
    }

    @Test
    public void aLineOfNoKnownElementIsShownAsTheServersText() throws Exception {
        assertTrue(login("driver"));
        waitFor(() -> server.push("Server maintenance at 22:00"));
        waitFor(() -> "Server maintenance at 22:00".equals(binder.getLastMessage()));
    }

    @Test
    public void aMessageSentOfflineWaitsInTheCacheAndGoesOutAfterLogin() throws Exception {
        assertFalse(service.serverConnection.session.sendShiftEvent("3", "AddShiftStart", "StartDate"));
        assertEquals(1, cachedMessages());
        assertTrue(login("driver"));
        waitFor(() -> server.receivedNames().contains("AddShiftStart"));
        assertTrue(server.received().get(server.receivedNames().indexOf("AddShiftStart")).contains("<ShiftID>3</ShiftID>"));
        waitFor(() -> cachedMessages() == 0);
    }

    @Test
    public void aConnectionTheServerDropsIsMadeAgainWhileLoggedIn() throws Exception {
        assertTrue(login("driver"));
        java.net.Socket first = service.serverConnection.session.socket;
        server.dropConnections();
        // the reconnect may first wait up to a minute for the login lock (ServerConnectTask)
        waitFor(() -> service.serverConnection.session.socket != first && service.serverConnection.session.isActive(), 1400);
        waitFor(() -> server.push("Back again"));
        waitFor(() -> "Back again".equals(binder.getLastMessage()));
    }

    private int cachedMessages() {
        TarisDatabaseHelper db = new TarisDatabaseHelper(service);
        try {
            return db.countRows("CacheMessage");
        } finally {
            db.close();
        }
    }

    private static Object run0(Callable<Boolean> call) {
        try {
            return call.call();
        } catch (Exception e) {
            return e;
        }
    }

    private boolean login(String user) throws Exception {
        return run(() -> binder.login(user, "secret", false));
    }

    /** Runs the call on a thread of its own, as the screens do, keeping the main looper going. */
    private boolean run(Callable<Boolean> call) throws Exception {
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

    private Intent waitForActivity(Class<?> screen) throws Exception {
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
        waitFor(condition, 400);
    }

    private static void waitFor(Callable<Boolean> condition, int rounds) throws Exception {
        for (int i = 0; i < rounds && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
