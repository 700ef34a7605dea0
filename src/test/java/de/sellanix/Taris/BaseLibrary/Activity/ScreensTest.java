package de.sellanix.Taris.BaseLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.sellanix.Taris.BaseLibrary.R;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.Session;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import unnamed.MessageListFragment;
import unnamed.MessageRecord;
import unnamed.TarisDatabaseHelper;

/** The screens of BaseLibrary, each opened as the program opens it after its start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for a background task of the program, letting the main looper run meanwhile. */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 800 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    static ArrayList<?> sentMessages() {
        TarisDatabaseHelper db = new TarisDatabaseHelper(RuntimeEnvironment.getApplication());
        ArrayList<?> list = new MessageRecord().findWhere(db.getReadableDatabase(), "WHERE IsIncomingMessage = ?", "0");
        db.close();
        return list;
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void loginReachesTheServiceWithTheEnteredData() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        StartscreenActivity screen = (StartscreenActivity) s.screen;
        ((EditText) screen.findViewById(R.id.driverName)).setText("driver7");
        ((EditText) screen.findViewById(R.id.password)).setText("secret");
        screen.findViewById(R.id.login_button).performClick();
        MobileService service = (MobileService) s.service;
        await(() -> "driver7".equals(service.serverConnection.lastUser));
        assertEquals("secret", service.serverConnection.lastPassword);
    }

    /** A message of the server, opened; its answer button starts the send screen, opened. */
    private static SendMessageActivity answer(DispatchServer server) throws Exception {
        Session.settle(() -> server.push("<Message><MessageID>5</MessageID><MessageType>2</MessageType><File><Data>b24gbXkgd2F5</Data></File>"
                + "<User><UserID>12</UserID><Name>Dispatch</Name></User></Message>"));
        Activity message = Session.open(Session.started(MessageActivity.class));
        message.findViewById(R.id.btnDismiss).performClick();
        return (SendMessageActivity) Session.open(Session.nextStarted(message));
    }

    @Test
    public void sendMessageReachesTheServiceAndTheOverviewsOutbox() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("messages", "1").commit();
        try (DispatchServer server = new DispatchServer(0)) {
            Session session = Session.login(server);
            SendMessageActivity screen = answer(server);
            ((EditText) screen.findViewById(R.id.sendMessageMessage)).setText("on my way");
            screen.findViewById(R.id.sendMessageButton).performClick();
            await(() -> sentMessages().size() == 1);
            assertTrue(screen.isFinishing());
            // the drawer's messages entry: outbox and inbox, the outbox listing the message sent
            de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.entry(session.home, 10);
            MessageOverviewActivity overview = (MessageOverviewActivity) Session.open(Session.started(MessageOverviewActivity.class));
            TabLayout tabs = overview.findViewById(R.id.tabLayout);
            await(() -> tabs.getTabCount() == 2);
            assertEquals(overview.getString(R.string.messageOutbox), tabs.getTabAt(0).getText());
            assertEquals(overview.getString(R.string.messageInbox), tabs.getTabAt(1).getText());
            await(() -> overview.getSupportFragmentManager().findFragmentByTag("f0") != null);
            MessageListFragment outbox = (MessageListFragment) overview.getSupportFragmentManager().findFragmentByTag("f0");
            await(() -> outbox.lines.size() == 1);
        }
    }

    @Test
    public void anEmptyMessageIsRefused() throws Exception {
        try (DispatchServer server = new DispatchServer(0)) {
            Session.login(server);
            SendMessageActivity screen = answer(server);
            screen.findViewById(R.id.sendMessageButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getString(R.string.message_empty), ShadowToast.getTextOfLatestToast());
            Thread.sleep(200);
            assertTrue(sentMessages().isEmpty());
            assertTrue(!screen.isFinishing());
        }
    }

    @Test
    public void aScreenWithoutLoginReturnsToTheLauncher() throws Exception {
        // (before a login no entry of the app opens it: opened directly)
        StartProgram.start(new StringBuilder());
        SendMessageActivity screen = open(SendMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class));
        await(screen::isFinishing);
    }

    @Test
    public void emergencyShowsTheReportAndOpensItsPosition() throws Exception {
        try (DispatchServer server = new DispatchServer(0)) {
            Session.login(server);
            server.push("<Emergency><GpsPosition><Latitude>52.5</Latitude><Longitude>13.4</Longitude></GpsPosition>"
                    + "<CreateDate>24.12.2026 18:30:00</CreateDate><VehicleName>Taxi 12</VehicleName><UserName>driver7</UserName></Emergency>");
            Activity screen = Session.open(Session.started(EmergencyActivity.class));
            assertEquals("18:30:00 24.12.2026", ((TextView) screen.findViewById(R.id.createDate)).getText().toString());
            assertEquals("Taxi 12", ((TextView) screen.findViewById(R.id.vehicleName)).getText().toString());
            assertEquals("N/A", ((TextView) screen.findViewById(R.id.locationTimeStamp)).getText().toString());
            screen.findViewById(R.id.location).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent map = shadowOf(screen).getNextStartedActivity();
            assertEquals("geo:52.5,13.4?q=52.5,13.4", map.getDataString());
        }
    }

    @Test
    public void emergencyWithoutAPositionHidesTheLocationRows() throws Exception {
        try (DispatchServer server = new DispatchServer(0)) {
            Session.login(server);
            server.push("<Emergency><VehicleName>Taxi 12</VehicleName></Emergency>");
            Activity screen = Session.open(Session.started(EmergencyActivity.class));
            assertEquals(View.GONE, screen.findViewById(R.id.TABLE1).getVisibility());
            assertEquals("N/A", ((TextView) screen.findViewById(R.id.createDate)).getText().toString());
        }
    }

    @Test
    public void aServiceAlertAnswerReachesTheService() throws Exception {
        // the exit's question whether to end the co-driver shifts still open, answered "no"
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("coDriverShifts", true).commit();
        try (DispatchServer server = new DispatchServer(0)) {
            Session session = Session.login(server);
            de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.entry(session.home, 24);
            ((unnamed.ServiceBoundActivity) session.home).loadingDialogManager.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            session.received("GetCoDriverShifts");
            server.push("<CoDriver><User><UserID>31</UserID><UserName>anna</UserName><Name>Anna Berg</Name><ShiftID>77</ShiftID></User></CoDriver>");
            ServiceAlertDialogActivity screen = (ServiceAlertDialogActivity) Session.open(Session.started(ServiceAlertDialogActivity.class));
            screen.loadingDialogManager.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            await(() -> !session.service.serverConnection.loggedIn);
            assertTrue(screen.isFinishing());
            assertTrue(!server.receivedNames().contains("RemoveCoDriver"));
        }
    }

    @Test
    public void theTseErrorAlertShowsItsOkButtonAndItsAnswerLetsTheMeterGoOn() throws Exception {
        // the hub's TSE error asks with OK alone (negative and neutral 0) and waits for the answer
        MobileService service = (MobileService) StartProgram.start(new StringBuilder()).service;
        Thread meter = new Thread(() -> new unnamed.TaximeterTseClient(service, "TaximeterHubManager").showTwoPartError(2131887158, 2131887048));
        meter.start();
        ServiceAlertDialogActivity screen = (ServiceAlertDialogActivity) Session.open(Session.started(ServiceAlertDialogActivity.class));
        screen.loadingDialogManager.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !meter.isAlive());
        assertTrue(screen.isFinishing());
    }
}
