package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.work.Data;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import de.sellanix.Taris.BaseLibrary.Activity.MessageActivity;
import de.sellanix.Taris.BaseLibrary.Activity.ServiceAlertDialogActivity;
import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;
import de.sellanix.Taris.BaseLibrary.Fragment.Settings.SettingsPagesTest;
import de.sellanix.Taris.BaseLibrary.Manager.LogWebserviceWorker;
import de.sellanix.Taris.DriverLibrary.Activity.AddLoginNfcActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CoDriverDetailActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CoDriverOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SpeedometerActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.VehicleListActivity;
import de.sellanix.TarisMobile2.Activity.LauncherActivity;
import standin.dispatch.DispatchServer;
import standin.logservice.LogService;
import unnamed.BaseLoginActivity;
import unnamed.MenuEntry;
import unnamed.ServiceBoundActivity;

/** The session's start and end as a driver goes through them, against the dispatch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionLifecycleTest {
    private final DispatchServer server = new DispatchServer(0);

    public SessionLifecycleTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    /** A setting as its page stores it. */
    private static void setting(String key, Object value) {
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        (value instanceof Boolean ? e.putBoolean(key, (Boolean) value) : e.putString(key, (String) value)).commit();
    }

    @Test
    public void vehiclePickedFromTheServersListIsLoggedInWithItsIdAndSaved() throws Exception {
        server.addVehicle(14, "Taxi 14");
        Session session = Session.login(server, null);
        ActivityController<VehicleListActivity> screen = Robolectric.buildActivity(VehicleListActivity.class, Session.started(VehicleListActivity.class)).setup();
        Activity list = screen.get();
        ListView vehicles = list.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.vehicle_list);
        Session.settle(() -> vehicles.getAdapter().getCount() == 1);
        CheckBox keep = list.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.checkBoxAlleCheckBox);
        assertEquals("Keep this vehicle", keep.getText().toString());
        keep.performClick();
        shadowOf(vehicles).performItemClick(0);
        assertTrue(list.isFinishing());
        screen.pause().stop().destroy();
        assertEquals(BaseLoginActivity.HOME_SCREEN, Session.nextStarted(session.started.screen).getComponent().getClassName());
        assertTrue(session.service.serverConnection.loggedIn);
        String login = session.received("Package");
        assertTrue(login, login.contains("<VehicleID>14</VehicleID>"));
        assertEquals("14", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(RuntimeEnvironment.getApplication().getString(R.string.have_vehicle_number), ""));
    }

    @Test
    public void logoutAndExitFromTheDrawerEndTheServicesSessionAndTellTheServer() throws Exception {
        // the drawer's Logout entry shows where drivers change vehicles (the "einsteiger" setting)
        setting("einsteiger", true);
        // 0: Exit from the home screen's own drawer
        for (int entry : new int[] {2, 24, 0}) {
            Session session = Session.login(server);
            int sent = server.received().size();
            ServiceBoundActivity states = entry == 0 ? (ServiceBoundActivity) session.home : clickDrawerEntry(session, entry);
            if (entry == 0) {
                clickEntry(states, 24);
            }
            if (entry != 2) {
                states.loadingDialogManager.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // the logout's StartLogout closes the state overview; its LogoutFinished takes the home screen to the login,
            // or, when StartLogout reaches the home screen only once the logout is over, it goes to the launcher
            Session.settle(() -> states.isFinishing() && session.home.isFinishing());
            boolean viaLauncher = ((ServiceBoundActivity) session.home).launchedFromLauncher;
            Set<String> shown = new HashSet<>();
            Session.settle(() -> {
                for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) shown.add(i.getComponent().getClassName());
                return shown.contains(viaLauncher ? LauncherActivity.class.getName() : LauncherActivity.STARTSCREEN);
            });
            assertFalse(session.service.serverConnection.loggedIn);
            Session.settle(() -> session.received("Package").contains("<CustomStateID>201</CustomStateID>"));
            String logout = session.received("Package");
            assertTrue(logout, server.received().lastIndexOf(logout) >= sent && logout.contains("<CustomStateID>201</CustomStateID>"));
        }
    }

    @Test
    public void speedometerAtLogoutTakesTheDriversValueBeforeTheLogoutEnds() throws Exception {
        Session session = Session.login(server);
        // the speedometer setting, on once the driver is logged in, asks for the value at the logout
        setting(RuntimeEnvironment.getApplication().getString(2131886485), "true");
        ServiceBoundActivity home = (ServiceBoundActivity) session.home;
        clickEntry(home, 24);
        home.loadingDialogManager.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ActivityController<SpeedometerActivity> screen = Robolectric.buildActivity(SpeedometerActivity.class, Session.started(SpeedometerActivity.class)).setup();
        SpeedometerActivity speedometer = screen.get();
        ((TextView) speedometer.findViewById(2131296499)).setText("12345,6");
        speedometer.findViewById(de.sellanix.Taris.DriverLibrary.R.id.okButton).performClick();
        session.received("UpdateSpeedometerValue");
        // the driver leaves the screen, which lets the logout go on
        speedometer.onBackPressed();
        screen.pause().stop().destroy();
        Session.settle(() -> !session.service.serverConnection.loggedIn);
        Session.settle(() -> session.received("Package").contains("<CustomStateID>201</CustomStateID>"));
        String logout = session.received("Package");
        assertTrue(session.received("UpdateSpeedometerValue").contains("<SpeedometerValue>12345.6</SpeedometerValue>"));
        assertTrue(server.receivedNames().indexOf("UpdateSpeedometerValue") < server.received().lastIndexOf(logout));
    }

    /** Opens the state overview (the home screen's state line) and clicks its drawer's entry of that menu item id. */
    private static ServiceBoundActivity clickDrawerEntry(Session session, int id) throws Exception {
        session.home.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.text_state).performClick();
        ServiceBoundActivity states = (ServiceBoundActivity) Session.open(Session.nextStarted(session.home));
        clickEntry(states, id);
        return states;
    }

    /** Clicks the entry of that menu item id in the screen's drawer. */
    static void clickEntry(ServiceBoundActivity states, int id) throws Exception {
        AbsListView drawer = states.findViewById(de.sellanix.Taris.BaseLibrary.R.id.listView);
        int[] row = {-1};
        Session.settle(() -> {
            for (int i = 0; i < drawer.getAdapter().getCount() && row[0] < 0; i++) {
                if (((MenuEntry) drawer.getAdapter().getItem(i)).id == id) row[0] = i;
            }
            return row[0] >= 0;
        });
        shadowOf(drawer).performItemClick(row[0]);
    }

    @Test
    public void aVoiceMessageOfTheServerIsAnnouncedWithItsSenderOnTheHomeScreen() throws Exception {
        Session session = Session.login(server);
        Session.settle(() -> server.push("<Message><MessageID>6</MessageID><MessageType>1</MessageType><File><Data>AQID</Data></File>"
                + "<User><UserID>3</UserID><Name>Zentrale</Name></User></Message>"));
        unnamed.DrawerMenuActivity home = (unnamed.DrawerMenuActivity) session.home;
        Session.settle(() -> home.snackbar != null);
        assertEquals("Nachricht von Zentrale", ((com.google.android.material.snackbar.SnackbarContentLayout)
                ((android.view.ViewGroup) home.snackbar.getView()).getChildAt(0)).getMessageView().getText().toString());
    }

    @Test
    public void rememberMeFillsTheNameOnTheNextStartWhereNoCameraOffersNoQrLogin() throws Exception {
        Session.login(server, "7", screen -> ((CheckBox) screen.findViewById(de.sellanix.Taris.BaseLibrary.R.id.remberMeCheckbox)).setChecked(true));
        StartProgram.Started next = StartProgram.start(new StringBuilder());
        TextView name = next.screen.findViewById(de.sellanix.Taris.BaseLibrary.R.id.driverName);
        Session.settle(() -> "driver".equals(name.getText().toString()));
        assertTrue(((CheckBox) next.screen.findViewById(de.sellanix.Taris.BaseLibrary.R.id.remberMeCheckbox)).isChecked());
        // the name is shown by the same pass that offers the QR login; the device reports no camera
        assertEquals(View.GONE, next.screen.findViewById(de.sellanix.Taris.BaseLibrary.R.id.qrLoginButton).getVisibility());
    }

    /** The login screen on a device with a camera, its QR button shown. */
    private Activity cameraLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        Activity screen = Session.start(server, "7").screen;
        View qr = screen.findViewById(de.sellanix.Taris.BaseLibrary.R.id.qrLoginButton);
        Session.settle(() -> qr.getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The login screen stays as it was, with no name filled in, and no login went to the server. */
    private void assertNobodyLoggedIn(Activity screen, View qr) {
        assertEquals("", ((TextView) screen.findViewById(de.sellanix.Taris.BaseLibrary.R.id.driverName)).getText().toString());
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertFalse(server.receivedNames().contains("Package"));
    }

    /** Clicks what starts the scanner on the screen and answers the scanner as Android hands the app its result. */
    private static void scan(Activity screen, Runnable click, int resultCode, Intent data) throws Exception {
        click.run();
        ShadowActivity.IntentForResult[] scan = new ShadowActivity.IntentForResult[1];
        // the scanner starts for a result from a background task (plain starts, request code -1, are not it)
        Session.settle(() -> scan[0] != null && scan[0].requestCode >= 0 || (scan[0] = shadowOf(screen).getNextStartedActivityForResult()) != null && scan[0].requestCode >= 0);
        assertEquals(CaptureActivity.class.getName(), scan[0].intent.getComponent().getClassName());
        assertEquals("QR_CODE_MODE", scan[0].intent.getStringExtra(Intents.Scan.MODE));
        shadowOf(screen).receiveResult(scan[0].intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onACameraDeviceAScannedLoginCodeLogsTheDriverInAndACancelledScanNobody() throws Exception {
        Activity screen = cameraLoginScreen();
        View qr = screen.findViewById(de.sellanix.Taris.BaseLibrary.R.id.qrLoginButton);
        scan(screen, qr::performClick, Activity.RESULT_CANCELED, null);
        assertNobodyLoggedIn(screen, qr);
        String code = SettingsPagesTest.loginDataCode("{\"MPCID\":\"driver\",\"Password\":\"secret\"}");
        scan(screen, qr::performClick, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        Activity home = Session.open(Session.started(Class.forName(BaseLoginActivity.HOME_SCREEN)));
        assertEquals(BaseLoginActivity.HOME_SCREEN, home.getClass().getName());
        String login = server.received().stream().filter(l -> l.startsWith("<Package")).findFirst().get();
        assertTrue(login, login.contains("<UserName>driver</UserName>") && login.contains("<Password>secret</Password>"));
    }

    @Test
    public void aScannedCodeThatIsNoLoginCodeLogsNobodyInAndChangesNoLoginData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = cameraLoginScreen();
        View qr = screen.findViewById(de.sellanix.Taris.BaseLibrary.R.id.qrLoginButton);
        Intent foreign = new Intent().putExtra(Intents.Scan.RESULT, "Hallo Taxi 12");
        scan(screen, qr::performClick, Activity.RESULT_OK, foreign);
        assertNobodyLoggedIn(screen, qr);
        // the same code on the login data page, the first page of the screen's settings
        FragmentActivity settings = (FragmentActivity) NavigationTest.openSettings(screen);
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(de.sellanix.Taris.BaseLibrary.R.id.settingsFragmentLayout))
                .getPreferenceScreen().getPreference(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseSettingsFragment page = (BaseSettingsFragment) settings.getSupportFragmentManager().findFragmentById(de.sellanix.Taris.BaseLibrary.R.id.settingsFragmentLayout);
        Map<String, ?> before = new HashMap<>(PreferenceManager.getDefaultSharedPreferences(app).getAll());
        scan(settings, () -> page.findPreferenceById(de.sellanix.Taris.BaseLibrary.R.string.prefkey_requestServer).performClick(), Activity.RESULT_OK, foreign);
        assertEquals(before, PreferenceManager.getDefaultSharedPreferences(app).getAll());
        assertFalse(settings.isFinishing());
        assertEquals(page, settings.getSupportFragmentManager().findFragmentById(de.sellanix.Taris.BaseLibrary.R.id.settingsFragmentLayout));
    }

    @Test
    public void aMessagesButtonsSayWhatTheyDo() throws Exception {
        Session.login(server);
        Session.settle(() -> server.push("<Message><MessageID>5</MessageID><MessageType>2</MessageType><File><Data>SGFsbG8=</Data></File></Message>"));
        Intent shown = Session.started(MessageActivity.class);
        Activity message = Session.open(shown);
        NavigationTest.withText(message.getWindow().getDecorView(), "Reply").performClick();
        assertEquals(de.sellanix.Taris.BaseLibrary.Activity.SendMessageActivity.class.getName(), Session.nextStarted(message).getComponent().getClassName());
        Activity again = Session.open(shown);
        NavigationTest.withText(again.getWindow().getDecorView(), "Dismiss").performClick();
        assertTrue(again.isFinishing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void messageOverviewShowsTheTextOfAMessageTheServerSent() throws Exception {
        setting("messages", "1");
        Session session = Session.login(server);
        Session.settle(() -> server.push("<Message><MessageID>5</MessageID><MessageType>2</MessageType><File><Data>b24gbXkgd2F5LCA1IG1pbg==</Data></File></Message>"));
        Session.started(MessageActivity.class);
        ServiceBoundActivity states = clickDrawerEntry(session, 10);
        Activity overview = Session.open(Session.nextStarted(states));
        // the inbox is the second tab
        ((TabLayout) overview.findViewById(de.sellanix.Taris.BaseLibrary.R.id.tabLayout)).getTabAt(1).select();
        Session.settle(() -> ((FragmentActivity) overview).getSupportFragmentManager().findFragmentByTag("f1") != null);
        ListView inbox = ((FragmentActivity) overview).getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(de.sellanix.Taris.BaseLibrary.R.id.messageList);
        Session.settle(() -> inbox.getAdapter().getCount() == 1);
        assertTrue(String.valueOf(inbox.getAdapter().getItem(0)), String.valueOf(inbox.getAdapter().getItem(0)).endsWith("on my way, 5 min"));
    }

    @Test
    public void checkListTheLoginShowsIsSentOnlyOnceItsRequiredItemIsFilled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String data = "{\"CheckList1\":{\"Name\":\"Abfahrt\",\"ChecklistSettingItems\":"
                + "{\"Item1\":{\"Name\":\"Tank\",\"Type\":3,\"IsRequired\":\"True\"}}}}";
        setting("loginCheckList", data);
        setting(app.getString(R.string.have_vehicle_number), "7");
        Session session = Session.login(server, null);
        ActivityController<CheckListActivity> screen = Robolectric.buildActivity(CheckListActivity.class, Session.started(CheckListActivity.class)).setup();
        CheckListActivity list = screen.get();
        Session.settle(() -> list.itemContainer.getChildCount() > 0 && list.findViewById(2131296310).hasOnClickListeners());
        list.findViewById(2131296310).performClick();
        Session.settle(() -> list.loadingDialogManager.dialog != null);
        assertFalse(server.receivedNames().contains("AddChecklist"));
        ((SeekBar) list.itemContainer.getChildAt(0).findViewById(de.sellanix.Taris.DriverLibrary.R.id.progressBar)).setProgress(75);
        list.findViewById(2131296310).performClick();
        String sent = session.received("AddChecklist");
        assertTrue(sent, sent.contains("Abfahrt") && sent.contains("Tank") && sent.contains("75"));
        // the driver leaves the list; the login goes on to the home screen
        list.onBackPressed();
        screen.pause();
        assertEquals(BaseLoginActivity.HOME_SCREEN, Session.started(Class.forName(BaseLoginActivity.HOME_SCREEN)).getComponent().getClassName());
        assertTrue(session.service.serverConnection.loggedIn);
    }

    @Test
    public void nfcTagAddedToTheDriverReachesTheServerWhole() throws Exception {
        setting("addLoginNfc", true);
        Session session = Session.login(server);
        ServiceBoundActivity states = clickDrawerEntry(session, 15);
        ActivityController<AddLoginNfcActivity> screen = Robolectric.buildActivity(AddLoginNfcActivity.class, Session.nextStarted(states)).setup();
        Session.settle(() -> screen.get().serviceBinder != null);
        screen.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, new byte[] {1, 2, (byte) 0xFE, 0x7C}));
        String sent = session.received("AddNfcToUser");
        assertTrue(sent, sent.contains("<Data>0102FE7C</Data>"));
    }

    @Test
    public void coDriverTheServerListsShowsInTheOverviewAndIsSetOutOfDutyFromItsDetail() throws Exception {
        setting("coDriverShifts", true);
        server.setVersion("23.01.30");
        Session session = Session.login(server);
        ServiceBoundActivity states = clickDrawerEntry(session, 7);
        Activity overview = Session.open(Session.nextStarted(states));
        session.received("GetCoDriver");
        server.push("<CoDriver><User><UserID>31</UserID><UserName>anna</UserName><Name>Anna Berg</Name><ShiftID>77</ShiftID></User></CoDriver>");
        ListView list = overview.findViewById(de.sellanix.Taris.DriverLibrary.R.id.codrivergridview);
        Session.settle(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Intent detail = Session.nextStarted(overview);
        assertEquals(CoDriverDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityController<CoDriverDetailActivity> detailScreen = Robolectric.buildActivity(CoDriverDetailActivity.class, detail).setup();
        Activity screen = detailScreen.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView name = screen.findViewById(de.sellanix.Taris.DriverLibrary.R.id.codrivername);
        assertEquals("Anna Berg", name.getText().toString());
        // a server of 23.01.30 takes the co-driver's breaks: the break starts at the server, the button ends it then
        Button breakShift = screen.findViewById(de.sellanix.Taris.DriverLibrary.R.id.breakshift);
        assertEquals(View.VISIBLE, breakShift.getVisibility());
        Session.settle(() -> shadowOf(breakShift).getOnClickListener() != null);
        breakShift.performClick();
        assertTrue(session.received("CreateCoDriverBreak").contains("<ShiftID>77</ShiftID>"));
        Session.settle(() -> breakShift.getText().toString().equals(screen.getString(de.sellanix.Taris.DriverLibrary.R.string.CoDriver_EndBreak)));
        // "set out of duty" ends the co-driver's shift at the server and goes back to the overview
        screen.findViewById(de.sellanix.Taris.DriverLibrary.R.id.setoutod).performClick();
        String removed = session.received("RemoveCoDriver");
        assertTrue(removed, removed.contains("<ShiftID>77</ShiftID>") && removed.contains("<ShiftEndDate>"));
        assertEquals(CoDriverOverviewActivity.class.getName(), Session.nextStarted(screen).getComponent().getClassName());
        // the overview in front, Android stops the detail screen: that ends the break's timer on it
        detailScreen.pause().stop().destroy();
    }

    @Test
    public void coDriverShiftsOpenAtTheExitAreEndedWhenTheDriverSaysYes() throws Exception {
        setting("coDriverShifts", true);
        Session session = Session.login(server);
        ServiceBoundActivity home = (ServiceBoundActivity) session.home;
        clickEntry(home, 24);
        home.loadingDialogManager.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        session.received("GetCoDriverShifts");
        server.push("<CoDriver><User><UserID>31</UserID><UserName>anna</UserName><Name>Anna Berg</Name><ShiftID>77</ShiftID></User></CoDriver>");
        ServiceAlertDialogActivity question = (ServiceAlertDialogActivity) Session.open(Session.started(ServiceAlertDialogActivity.class));
        assertTrue(((TextView) question.loadingDialogManager.dialog.findViewById(android.R.id.message)).getText().toString().startsWith("1 Beifahrer"));
        question.loadingDialogManager.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Session.settle(() -> !session.service.serverConnection.loggedIn);
        int removed = -1;
        for (int i = 0; i < server.received().size(); i++) if (server.received().get(i).contains("<RemoveCoDriver>")) removed = i;
        assertTrue(removed >= 0 && server.received().get(removed).contains("<ShiftID>77</ShiftID>"));
        // the logout's line may reach the server after the service counts itself logged out
        Session.settle(() -> session.received("Package").contains("<CustomStateID>201</CustomStateID>"));
        assertTrue(server.received().lastIndexOf(session.received("Package")) > removed);
    }

    @Test
    public void theLoginsLogLineReachesTheLogService() throws Exception {
        try (LogService logService = new LogService(0)) {
            setting("logServiceUrl", logService.url());
            Session session = Session.login(server);
            Session.settle(() -> session.service.serverConnection.loggedIn);
            // the upload the service schedules, run as WorkManager runs it
            WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                    new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
            new LogWebserviceWorker(RuntimeEnvironment.getApplication(), params).doWork();
            assertTrue(logService.logs().toString(), logService.logs().stream().anyMatch(log -> log.get("text").contains(" - 7 - driver")));
        }
    }
}
