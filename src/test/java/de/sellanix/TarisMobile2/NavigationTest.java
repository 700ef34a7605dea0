package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.AbsListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.StandInMapRenderer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.Taris.BaseLibrary.Activity.EmergencyActivity;
import de.sellanix.Taris.DriverLibrary.Activity.AddJobFileActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobFilesOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PrinterListDialog;
import de.sellanix.Taris.DriverLibrary.Activity.SPosPrintActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.UsbActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobDetailActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobDispatchActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.MapLiteOverviewActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.StartscreenTaxameterActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.BreakActivity;
import standin.dispatch.DispatchServer;
import standin.payment.PaymentAppStandIn;
import unnamed.MenuEntry;
import unnamed.R;
import unnamed.RemoteMapViewProxy;
import unnamed.StyledAttributes;

/** The screens a driver reaches from the home screen after login: the drawer, the settings and the screens events open. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final DispatchServer server;

    public NavigationTest() throws Exception {
        server = new DispatchServer(0);
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    static void set(String... settings) {
        android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < settings.length; i += 2) e.putString(settings[i], settings[i + 1]);
        e.commit();
    }

    /** Opens the screen's drawer through its "Menu" item and clicks the drawer entry with that id. */
    static void clickDrawerEntry(Activity screen, int id) throws Exception {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        AbsListView list = screen.findViewById(R.id.listView);
        // the screen's entries come from its background refresh, which also lets the menu toggle the drawer
        Session.settle(() -> position(list, id) >= 0);
        shadowOf(screen).clickMenuItem(R.id.NotReleased);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(8388613));
        int position = position(list, id);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the drawer slide as the display's frames would draw it. */
    static void slide(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    static int position(AbsListView list, int id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof MenuEntry && ((MenuEntry) list.getAdapter().getItem(i)).id == id) return i;
        }
        return -1;
    }

    /** Clicks the start screen's settings button and the Settings button of the dialog it shows; the screen it starts. */
    static Activity openSettings(Activity startScreen) throws Exception {
        startScreen.findViewById(R.id.settingsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.settingsButton).performClick();
        return Session.open(Session.nextStarted(startScreen));
    }

    @Test
    public void loginScreenSettingsButtonOpensTheSettingsBehindTheirPinAndTheServerEnteredIsTheOneTheServiceReads() throws Exception {
        set("ihSettingPinCode", "1234");
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        Activity settings = openSettings(s.screen);
        assertEquals(de.sellanix.Taris.BaseLibrary.Activity.SettingsActivity.class, settings.getClass());
        // the settings' PIN check: the right PIN keeps the settings open
        androidx.fragment.app.DialogFragment pin = (androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) settings)
                .getSupportFragmentManager().findFragmentByTag("PasswordDialog");
        ((android.widget.EditText) pin.getDialog().findViewById(R.id.ap_passwordField)).setText("1234");
        pin.getDialog().findViewById(R.id.ap_buttonOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
        // the login data page, as its entry in the list opens it
        androidx.preference.PreferenceFragmentCompat main = (androidx.preference.PreferenceFragmentCompat) ((androidx.fragment.app.FragmentActivity) settings)
                .getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout);
        main.getPreferenceScreen().getPreference(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment page = (de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment)
                ((androidx.fragment.app.FragmentActivity) settings).getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout);
        androidx.preference.EditTextPreference server = (androidx.preference.EditTextPreference) page.findPreferenceById(R.string.prefkey_server);
        if (server.callChangeListener("127.0.0.1:4712")) server.setText("127.0.0.1:4712");
        assertEquals("127.0.0.1:4712", ((MobileService) s.service).settings.getString(R.string.prefkey_server, R.string.pkey_serverDefault));
    }

    @Test
    public void aWrongSettingsPinReturnsToTheStartScreen() throws Exception {
        set("ihSettingPinCode", "1234");
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        Activity settings = openSettings(s.screen);
        androidx.fragment.app.DialogFragment pin = (androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) settings)
                .getSupportFragmentManager().findFragmentByTag("PasswordDialog");
        ((android.widget.EditText) pin.getDialog().findViewById(R.id.ap_passwordField)).setText("9999");
        pin.getDialog().findViewById(R.id.ap_buttonOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getString(R.string.wrongPassword), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(de.sellanix.TarisMobile2.Activity.LauncherActivity.STARTSCREEN, Session.nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void taximeterStartScreenSettingsButtonOpensTheDriverSettings() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("taximeter", true).putString("taximeterMaintenance", "1").commit();
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        assertEquals(de.sellanix.Taris.DriverLibrary.Activity.SettingsActivity.class, openSettings(s.screen).getClass());
    }

    @Test
    public void homeScreenMenuOpensTheDrawerWhoseEntriesStartTheirScreens() throws Exception {
        set("jobPool", "true");
        Session session = Session.login(server);
        clickDrawerEntry(session.home, 18);
        Activity pool = Session.open(Session.nextStarted(session.home));
        assertEquals(JobPoolActivity.class, pool.getClass());
        // the job pool screen has the same drawer
        shadowOf(pool).clickMenuItem(R.id.NotReleased);
        DrawerLayout drawer = pool.findViewById(R.id.drawer_layout);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(8388613));
    }

    @Test
    public void theBreakEntryStartsABreakWhoseScreenEndsIt() throws Exception {
        set("break", "true");
        Session session = Session.login(server);
        clickDrawerEntry(session.home, 6);
        Activity pause = Session.open(Session.nextStarted(session.home));
        assertEquals(BreakActivity.class, pause.getClass());
        session.received("StartBreak");
        pause.findViewById(R.id.Break_Stop).performClick();
        session.received("EndBreak");
        Session.settle(pause::isFinishing);
    }

    @Test
    public void theCardTerminalEntryClosesTheTerminalsDayAndPrintsItsReceipt() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        set("paymentServicePairing", "3", app.getString(2131886862), "Printer");
        android.bluetooth.BluetoothDevice device = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("Printer");
        shadowOf(((android.bluetooth.BluetoothManager) app.getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter())
                .setBondedDevices(java.util.Collections.singleton(device));
        standin.printer.ReceiptPrinter printer = new standin.printer.ReceiptPrinter(
                shadowOf(device.createRfcommSocketToServiceRecord(unnamed.DeviceConnector.SERIAL_PORT)).getOutputStreamSink());
        Session session = Session.login(server);
        clickDrawerEntry(session.home, 28);
        unnamed.AppAlertDialog confirm = ((unnamed.DrawerMenuActivity) session.home).loadingDialogManager.dialog;
        assertEquals(app.getString(R.string.loading_update), ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Activity print = Session.open(Session.nextStarted(session.home));
        assertEquals(SPosPrintActivity.class, print.getClass());
        // the card app (its stand-in) connects, then answers the day's closing with its merchant receipt: no sale paid
        Intent connect = answer(print);
        assertEquals("de.spayment.akzeptanz.S_SWITCH_CONNECT", connect.getAction());
        Intent closing = answer(print);
        assertEquals("de.spayment.akzeptanz.RECONCILIATION", closing.getAction());
        Session.settle(() -> printer.text(java.nio.charset.StandardCharsets.UTF_8).matches("(?s).*TAGESABSCHLUSS *\n *Zahlungen: 0 *\n *Summe: 0.00 EUR.*"));
        Session.settle(print::isFinishing);
    }

    /** Answers the next request the screen hands to an app (an intent with an action) as the payment app stand-in does; the request. */
    static Intent answer(Activity screen) throws Exception {
        Intent[] request = new Intent[1];
        Session.settle(() -> {
            while (request[0] == null && shadowOf(screen).peekNextStartedActivityForResult() != null) {
                Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
                if (next.getAction() != null) request[0] = next;
            }
            return request[0] != null;
        });
        shadowOf(screen).receiveResult(request[0], PaymentAppStandIn.resultCode(request[0]), PaymentAppStandIn.answer(request[0]));
        return request[0];
    }

    /** The next screen that screen starts (waited for) that matches. */
    static Intent startedBy(Activity screen, java.util.function.Predicate<Intent> match) throws Exception {
        Intent[] found = new Intent[1];
        Session.settle(() -> {
            for (Intent i = found[0] == null ? shadowOf(screen).getNextStartedActivity() : null; i != null && found[0] == null; i = shadowOf(screen).getNextStartedActivity()) {
                if (match.test(i)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The view among v's descendants that shows text. */
    static android.view.View withText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Job 41 with that content, dispatched by the server and accepted in its window: its detail page. */
    Activity acceptedJobDetail(String content) throws Exception {
        boolean[] pushed = {false};
        Session.settle(() -> pushed[0] || (pushed[0] = server.push("<JobDispatch><JobDispatchID>12</JobDispatchID><Job><JobDetailID>41</JobDetailID>" + content + "</Job></JobDispatch>")));
        Activity dispatch = Session.open(Session.started(JobDispatchActivity.class));
        ((JobDispatchActivity) dispatch).acceptButton.performClick();
        return Session.open(Session.started(JobDetailActivity.class));
    }

    /** A step at that address and position, as the server sends it. */
    static String step(int number, String street, long positionId, double latitude, double longitude) {
        return "<Step><StepNumber>" + number + "</StepNumber><Address><StreetNumber>1</StreetNumber><AddressStreetInCityInZipCode>"
                + "<AddressStreet><Street>" + street + "</Street></AddressStreet></AddressStreetInCityInZipCode>"
                + "<GpsPosition><GpsPositionID>" + positionId + "</GpsPositionID><Latitude>" + latitude + "</Latitude><Longitude>"
                + longitude + "</Longitude></GpsPosition></Address></Step>";
    }

    @Test
    public void aTapOnAJobsMapOpensItsMapScreenWithAMarkerForEachStep() throws Exception {
        set("jobDetailFields", "phone;map");
        Session.login(server);
        Activity detail = acceptedJobDetail("<JobDetail><Steps>" + step(1, "Invalidenstrasse", 501, 52.525, 13.369)
                + step(2, "Alexanderplatz", 502, 52.521, 13.413) + "</Steps></JobDetail>");
        de.sellanix.Taris.BaseLibrary.Component.GoogleMapView[] map = new de.sellanix.Taris.BaseLibrary.Component.GoogleMapView[1];
        Session.settle(() -> (map[0] = ((JobDetailActivity) detail).timer.pageView.getMapView()) != null && map[0].hasOnClickListeners());
        map[0].performClick();
        Intent next = Session.nextStarted(detail);
        assertEquals(41L, next.getLongExtra("JobID", 0L));
        MapLiteOverviewActivity lite = (MapLiteOverviewActivity) Session.open(next);
        StandInMapRenderer.MapViewBinder renderer = (StandInMapRenderer.MapViewBinder)
                ((RemoteMapViewProxy) ((StyledAttributes) lite.mapFragment2.mapView.delegate.delegate).remoteDelegate).remote;
        Session.settle(() -> renderer.map.markers.size() == 2);
        assertEquals(13.369, renderer.map.markers.get(0).position.longitude, 1e-9);
        assertEquals(52.521, renderer.map.markers.get(1).position.latitude, 1e-9);
    }

    @Test
    public void aJobTheServerSendsAgainKeepsEachOfItsStepsOnce() throws Exception {
        Session.login(server);
        acceptedJobDetail("<JobDetail><Steps>" + step(1, "Invalidenstrasse", 501, 52.525, 13.369) + "</Steps></JobDetail>");
        // the server's update of the job, its pick-up moved
        server.push("<Job><JobDetailID>41</JobDetailID><JobDetail><Steps>" + step(1, "Alexanderplatz", 502, 52.521, 13.413) + "</Steps></JobDetail></Job>");
        Session.started(de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity.class);
        java.util.ArrayList steps = unnamed.AppConfig.getDatabase().loadJobById(41L).jobDetailRecord.steps;
        assertEquals(1, steps.size());
        assertEquals("Alexanderplatz", ((unnamed.DetailLine) steps.get(0)).street);
    }

    @Test
    public void aJobsFilesRowOpensItsFilesWhoseButtonAddsAFile() throws Exception {
        set("jobDetailFields", "phone;files");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        server.setVersion("22.04.27");
        server.addFile(41, 5, "Auftrag", "txt", "Fahrt 41".getBytes());
        server.addFile(41, 6, "Foto", "jpg", new byte[] {1, 2});
        server.addFile(42, 7, "Andere", "pdf", new byte[] {3});
        Session session = Session.login(server);
        Activity detail = acceptedJobDetail("<Phone>0301234</Phone><JobDetail><FileCount>2</FileCount></JobDetail>");
        android.view.View[] files = new android.view.View[1];
        Session.settle(() -> (files[0] = withText(detail.getWindow().getDecorView(), "2 documents")) != null);
        files[0].performClick();
        Intent next = Session.nextStarted(detail);
        assertEquals(41L, next.getLongExtra("JobDetailID", 0L));
        Activity list = Session.open(next);
        assertEquals(JobFilesOverviewActivity.class, list.getClass());
        session.received("GetFilesByJob");
        // the job's files the server lists; one tapped is fetched and opened
        AbsListView rows = list.findViewById(R.id.filesList);
        Session.settle(() -> rows.getAdapter().getCount() == 2);
        assertEquals("Auftrag.txt", ((android.widget.TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.itemtitle)).getText().toString());
        shadowOf(rows).performItemClick(0);
        assertTrue(session.received("GetFileData").contains("<FileID>5</FileID>"));
        java.io.File opened = new java.io.File(list.getCacheDir(), "documents/Auftrag.txt");
        Session.settle(() -> opened.length() > 0);
        assertEquals("Fahrt 41", new String(java.nio.file.Files.readAllBytes(opened.toPath())));
        assertEquals("text/plain", startedBy(list, i -> Intent.ACTION_CHOOSER.equals(i.getAction())).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        list.findViewById(R.id.addFileButton).performClick();
        Activity add = Session.open(Session.started(AddJobFileActivity.class));
        // a server of 22.04.27 takes files scanned on the terminal
        assertEquals(android.view.View.VISIBLE, add.findViewById(R.id.newcp).getVisibility());
        assertEquals("Add file Scan code Take photo Choose a file", ((android.widget.TextView) list.findViewById(R.id.addFileButton)).getText() + " " + ((android.widget.TextView) add.findViewById(R.id.newcp)).getText()
                + " " + ((android.widget.TextView) add.findViewById(R.id.newcplocal)).getText() + " " + ((android.widget.TextView) add.findViewById(R.id.changecp)).getText());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        add.findViewById(R.id.newcp).performClick();
        Intent scan = startedBy(add, i -> String.valueOf(i.getComponent()).contains("CaptureActivity"));
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "Verordnung 41"));
        assertTrue(session.received("AddFileToJob").contains("<Type>ktvo</Type>"));
    }

    @Test
    public void theEndOfAPushToTalkRecordingFreesTheScreensOrientation() throws Exception {
        Session session = Session.login(server);
        unnamed.ILocationService binder = (unnamed.ILocationService) ((unnamed.ServiceBoundActivity) session.home).serviceBinder;
        binder.startRecording("Sprachnachricht", 41L);
        Session.settle(() -> session.service.networkWatcher.playing);
        binder.stopRecording();
        Session.settle(() -> session.home.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        session.received("AddFileToJob");
    }

    @Test
    public void anEmergencyFromTheServerOpensItsReport() throws Exception {
        Session.login(server);
        Session.settle(() -> server.push("<Emergency><GpsPosition><Latitude>52.5</Latitude><Longitude>13.4</Longitude></GpsPosition>"
                + "<LocationTimeStamp>17.12.2026 10:00:00</LocationTimeStamp><CreateDate>17.12.2026 10:00:05</CreateDate>"
                + "<VehicleName>Taxi 12</VehicleName><UserName>Anna</UserName></Emergency>"));
        Activity report = Session.open(Session.started(EmergencyActivity.class));
        assertEquals("Taxi 12", ((android.widget.TextView) report.findViewById(R.id.vehicleName)).getText().toString());
        assertEquals("Anna", ((android.widget.TextView) report.findViewById(R.id.userName)).getText().toString());
        assertEquals("10:00:05 17.12.2026", ((android.widget.TextView) report.findViewById(R.id.createDate)).getText().toString());
        assertTrue(((android.widget.TextView) report.findViewById(R.id.location)).getText().toString().contains("52.5"));
    }

    @Test
    public void aMeterThatLogsTheDriverInStartsOnTheScreenThatWaitsForItsLogin() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("taximeter", true)
                .putString("taximeterState", app.getString(2131887060)).commit();
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        assertEquals(StartscreenTaxameterActivity.class, s.screen.getClass());
        assertEquals(de.sellanix.Taris.DriverLibrary.Activity.SettingsActivity.class, openSettings(s.screen).getClass());
    }

    @Test
    public void thePrinterSettingsOpenThePrinterListTheManifestDeclares() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        shadowOf(((android.bluetooth.BluetoothManager) app.getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("taximeter", true).putString("taximeterMaintenance", "1").commit();
        androidx.fragment.app.FragmentActivity settings = (androidx.fragment.app.FragmentActivity) openSettings(StartProgram.start(new StringBuilder()).screen);
        androidx.preference.PreferenceFragmentCompat main = (androidx.preference.PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout);
        for (int i = 0; i < main.getPreferenceScreen().getPreferenceCount(); i++) {
            if (settings.getString(R.string.Settings_Printer).equals(main.getPreferenceScreen().getPreference(i).getTitle().toString())) main.getPreferenceScreen().getPreference(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        androidx.preference.PreferenceFragmentCompat page = (androidx.preference.PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout);
        page.findPreference(settings.getString(2131886864)).performClick();
        Intent list = Session.nextStarted(settings);
        assertEquals(PrinterListDialog.class.getName(), app.getPackageManager().resolveActivity(list, 0).activityInfo.name);
        Session.open(list);
    }

    /** The login screen's settings (Bluetooth allowed and on) and the page of the main list with that title. */
    static androidx.preference.PreferenceFragmentCompat settingsPage(int title) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        shadowOf(((android.bluetooth.BluetoothManager) app.getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        return page((androidx.fragment.app.FragmentActivity) openSettings(StartProgram.start(new StringBuilder()).screen), title);
    }

    /** The page the settings' main list opens for the entry with that title. */
    static androidx.preference.PreferenceFragmentCompat page(androidx.fragment.app.FragmentActivity settings, int title) {
        androidx.preference.PreferenceScreen main = ((androidx.preference.PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout)).getPreferenceScreen();
        for (int i = 0; i < main.getPreferenceCount(); i++) {
            if (settings.getString(title).equals(String.valueOf(main.getPreference(i).getTitle()))) main.getPreference(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (androidx.preference.PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout);
    }

    @Test
    public void aVehicleNumberEnteredOnTheLoginDataPageIsTheOneTheLoginCarries() throws Exception {
        androidx.preference.PreferenceFragmentCompat page = settingsPage(R.string.loginDataTitle);
        androidx.preference.EditTextPreference vehicle = page.findPreference(page.getString(R.string.have_vehicle_number));
        if (vehicle.callChangeListener("12")) vehicle.setText("12");
        String login = Session.login(server, null).received("Package");
        assertTrue(login, login.contains("<VehicleID>12</VehicleID>"));
    }

    @Test
    public void theTaximeterPagesBleScanAndSetupCheckOpenTheirDeviceLists() throws Exception {
        androidx.preference.PreferenceFragmentCompat page = settingsPage(R.string.title_taximeter_settings);
        page.findPreference(page.getString(R.string.prefkey_taximeterBleScan)).performClick();
        assertEquals(de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterSelectListDialog.class.getName(), Session.nextStarted(page.requireActivity()).getComponent().getClassName());
        page.findPreference(page.getString(R.string.prefkey_taximeterSetupCheck)).performClick();
        assertEquals(de.sellanix.Taris.TaximeterLibrary.Activity.TaxameterListDialog.class.getName(), Session.nextStarted(page.requireActivity()).getComponent().getClassName());
    }

    @Test
    public void theHubPickedFromTheBleScanIsNamedOnTheManualSetupPage() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.bluetooth.BluetoothDevice device = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(device).setName("DGTX_HUB");
        shadowOf(((android.bluetooth.BluetoothManager) app.getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter())
                .setBondedDevices(java.util.Collections.singleton(device));
        androidx.preference.PreferenceFragmentCompat page = settingsPage(R.string.title_taximeter_settings);
        androidx.fragment.app.FragmentActivity settings = page.requireActivity();
        page.findPreference(page.getString(R.string.prefkey_taximeterBleScan)).performClick();
        Activity list = Session.open(Session.nextStarted(settings));
        android.widget.ListView paired = list.findViewById(2131296942);
        Session.settle(() -> paired.getAdapter() != null && paired.getAdapter().getCount() == 1);
        paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
        Session.settle(() -> PreferenceManager.getDefaultSharedPreferences(app).contains(app.getString(R.string.TeleportKey)));
        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.preference.PreferenceFragmentCompat setup = page(settings, R.string.title_taximeter_manual_setup);
        assertEquals("DGTX_HUB", String.valueOf(setup.findPreference(app.getString(R.string.TeleportKey)).getSummary()));
    }

    @Test
    public void anAttachedUsbDeviceOpensUsbActivityWhichGoesToTheStart() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent attached = new Intent("android.hardware.usb.action.USB_DEVICE_ATTACHED").setPackage(app.getPackageName());
        android.content.pm.ResolveInfo usb = app.getPackageManager().resolveActivity(attached, android.content.pm.PackageManager.GET_META_DATA);
        assertEquals(UsbActivity.class.getName(), usb.activityInfo.name);
        assertTrue(usb.activityInfo.metaData.containsKey("android.hardware.usb.action.USB_DEVICE_ATTACHED"));
        Activity screen = Session.open(attached.setClassName(app, usb.activityInfo.name));
        assertEquals(de.sellanix.TarisMobile2.Activity.LauncherActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
