package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.Taris.TaximeterLibrary.Activity.ActivePackagePriceTripActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.PackagePriceTripFareActivity;
import standin.dispatch.DispatchServer;
import standin.taximeterhub.TaximeterHubStandIn;
import unnamed.ILocationService;
import unnamed.TaximeterController;
import unnamed.TaximeterTseClient;

/** The taximeter jobs from the program's start, with the meter the settings name. */
@RunWith(RobolectricTestRunner.class)
public class TaximeterJobsTest {
    private DispatchServer server;

    @org.junit.Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    /** Logs in with that taximeter type set and connects the meter as the taximeter start screen does. */
    static Session loginWithMeter(DispatchServer server, String type) throws Exception {
        Session session = loginWithMeter(server, type, false);
        ILocationService binder = (ILocationService) session.started.binder;
        Session.settle(binder::isTaximeterReady);
        return session;
    }

    static Session loginWithMeter(DispatchServer server, String type, boolean unused) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("taximeterType", type).putBoolean("taximeterBluetoothOff", true).commit();
        Session session = Session.login(server);
        connectMeter(session);
        return session;
    }

    static unnamed.ConnectionListener connectMeter(Session session) throws Exception {
        ILocationService binder = (ILocationService) session.started.binder;
        Thread connecting = new Thread(() -> {
            try {
                binder.connectTaximeter();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        connecting.start();
        TaximeterController controller = session.service.taxameterManager;
        unnamed.ConnectionListener[] manager = new unnamed.ConnectionListener[1];
        // the service may have connected a meter at its start: the one this connect makes replaces it
        Session.settle(() -> !connecting.isAlive() && (manager[0] = controller.manager) != null && controller.connected);
        return manager[0];
    }

    /**
     * Opens the taximeter setup as the driver does, from the login screen's Settings button and the setup's entry
     * in the settings list, and picks that taximeter type there.
     */
    static de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.ManuallyTaximeterSetupSettingsFragment chooseTaximeter(
            android.app.Activity loginScreen, String type) throws Exception {
        androidx.fragment.app.FragmentManager fragments = ((androidx.fragment.app.FragmentActivity) NavigationTest.openSettings(loginScreen)).getSupportFragmentManager();
        androidx.preference.PreferenceScreen main = ((androidx.preference.PreferenceFragmentCompat) fragments.findFragmentById(
                de.sellanix.Taris.WorkflowLibrary.R.id.settingsFragmentLayout)).getPreferenceScreen();
        for (int i = 0; i < main.getPreferenceCount(); i++) {
            if (loginScreen.getString(de.sellanix.Taris.WorkflowLibrary.R.string.title_taximeter_manual_setup).equals(String.valueOf(main.getPreference(i).getTitle()))) {
                main.getPreference(i).performClick();
            }
        }
        androidx.fragment.app.Fragment[] page = new androidx.fragment.app.Fragment[1];
        Session.settle(() -> (page[0] = fragments.findFragmentById(de.sellanix.Taris.WorkflowLibrary.R.id.settingsFragmentLayout))
                instanceof de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.ManuallyTaximeterSetupSettingsFragment && page[0].isResumed());
        de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.ManuallyTaximeterSetupSettingsFragment setup =
                (de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.ManuallyTaximeterSetupSettingsFragment) page[0];
        androidx.preference.ListPreference types = setup.findPreference(setup.getString(de.sellanix.Taris.TaximeterLibrary.R.string.prefkey_taximeterType));
        if (types.callChangeListener(type)) types.setValue(type);
        return setup;
    }

    @Test
    public void theBatteryGuardChosenInTheSettingsConnectsOverBluetoothLeAndShowsWhenItsBatteryGoesBelowAndAboveTheThreshold() throws Exception {
        // the battery guard is in reach, and its address is the taximeter device the settings name
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        standin.batteryguard.BatteryGuardStandIn guard = new standin.batteryguard.BatteryGuardStandIn();
        BatteryGuardBleLink.attach(adapter, adapter.getRemoteDevice("00:11:22:33:CC:DD"), guard);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("taximeterBluetoothAddress", "00:11:22:33:CC:DD").putBoolean("taximeterBluetoothOff", true).commit();
        Session session = Session.login(server, "7", screen -> chooseTaximeter(screen, "batteryguard"));
        unnamed.ConnectionListener manager = connectMeter(session);
        assertTrue(manager instanceof unnamed.BatteryGuardManager);
        Session.settle(manager::isReady);
        guard.measure(9800);
        Session.settle(() -> org.robolectric.shadows.ShadowToast.showedToast(session.service.getString(R.string.battery_guard_low)));
        guard.measure(12600);
        Session.settle(() -> org.robolectric.shadows.ShadowToast.showedToast(session.service.getString(R.string.battery_guard_ok)));
    }

    @Test
    public void theTestScreenFromTheSetupListsTheLinesOfEachTripOfTheSmartBoxMeter() throws Exception {
        com.gardaria.protocols.ComTax6.SmartHubStandIn hub = pairSmartHub();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.ManuallyTaximeterSetupSettingsFragment setup = chooseTaximeter(s.screen, "gardaria");
        setup.findPreference(setup.getString(de.sellanix.Taris.TaximeterLibrary.R.string.prefkey_taximeterSetupCheck)).performClick();
        de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity screen = (de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity)
                Session.open(Session.started(de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity.class));
        Session.settle(() -> screen.connection != null && screen.connection.link != null && screen.connection.link.connected);
        hub.Meter("ST", trip(5));
        hub.Meter("ST", trip(6));
        String event = screen.getString(de.sellanix.Taris.TaximeterLibrary.R.string.taximeterTest_eventId);
        Session.settle(() -> screen.listAdapter.texts.contains(event + " 5") && screen.listAdapter.texts.contains(event + " 6"));
    }

    /** A SmartHub (a meter on its taximeter port) that the driver has paired and named in the settings. */
    private static com.gardaria.protocols.ComTax6.SmartHubStandIn pairSmartHub() {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("DGTX_HUB");
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(device));
        com.gardaria.protocols.ComTax6.SmartHubStandIn hub = new com.gardaria.protocols.ComTax6.SmartHubStandIn(
                com.gardaria.protocols.ComTax6.ComTax6ChannelEnum.TAX);
        SmartHubBleLink.attach(device, hub);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("taximeterTeleport", "DGTX_HUB").commit();
        return hub;
    }

    /** A trip of the ComTax2 meter ("ST"): that trip number, 12.50 fare. */
    private static byte[] trip(int number) {
        String trip = "0000000001" + "17122026" + "00000007" + String.format("%06d", number) + "00001250" + "00000000" + "0000" + "1200" + "1215"
                + "00123" + "00100" + "\1\1" + "00000000000000000000" + "0000" + "00000000" + "0000" + "050";
        return trip.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    @Test
    public void theTaximeterHubConnectsAndItsTripsReachTheServer() throws Exception {
        Session session = loginWithMeter(server, "taximeterhub");
        TaximeterHubStandIn hub = session.started.hub;
        ILocationService binder = (ILocationService) session.started.binder;
        assertTrue(session.service.taxameterManager.manager instanceof TaximeterTseClient);
        assertEquals(1, binder.getTaximeterStatus());

        hub.hire();
        hub.endTrip(23.4);
        String sent = session.received("CloseTaximeterEvent");
        assertTrue(sent, sent.contains("<ForeignTaximeterEventID>1</ForeignTaximeterEventID>") && sent.contains("23.4"));
    }

    @Test
    public void theStateOverviewsTaximeterLineHidesOnceTheMeterConnects() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("taximeterType", "taximeterhub").putBoolean("taximeterBluetoothOff", true).commit();
        Session session = Session.login(server);
        session.home.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.text_state).performClick();
        android.app.Activity states = Session.open(Session.nextStarted(session.home));
        android.view.View line = states.findViewById(de.sellanix.Taris.BaseLibrary.R.id.urus_taximeter_on);
        Session.settle(() -> line.getVisibility() == android.view.View.VISIBLE);
        connectMeter(session);
        Session.settle(() -> line.getVisibility() == android.view.View.GONE);
    }

    @Test
    public void aFixedPriceTripStartsOnTheHubsTaximeterAndItsScreenOpensAndComesBackAfterAJobWindow() throws Exception {
        Session session = loginWithMeter(server, "taximeterhub");
        TaximeterHubStandIn hub = session.started.hub;
        // the meter's connection rebuilds the home screen's drawer, whose package price trip entry opens the fare screen
        SessionLifecycleTest.clickEntry((unnamed.ServiceBoundActivity) session.home, 30);
        PackagePriceTripFareActivity fare = (PackagePriceTripFareActivity) Session.open(Session.nextStarted(session.home));
        ((TextView) fare.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.priceView)).setText("35,50");
        fare.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.done).performClick();
        assertTrue(Session.started(ActivePackagePriceTripActivity.class) != null);
        assertEquals(35.5, hub.flatRate, 0.001);
        assertTrue(hub.hired);
        // a job update takes the screen's place; once confirmed, the trip's screen is back
        server.push("<Job><JobDetailID>41</JobDetailID></Job>");
        android.app.Activity update = Session.open(Session.started(de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity.class));
        update.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.button_update).performClick();
        assertTrue(Session.started(ActivePackagePriceTripActivity.class) != null);
    }

    @Test
    public void aHiredMeterWithoutACurrentJobOpensBoardingWhoseJobChoicePutsThePickedJobInProgressAndTheTripsStopEndsIt() throws Exception {
        unnamed.TaximeterSession meter = pickOnBoardingsJobChoice("<Job><JobDetailID>41</JobDetailID><Phone>0301234</Phone><JobDetail><Fare>12.5</Fare></JobDetail></Job>");
        // the driver picked it: the job is in progress (7), as the server hears, and its screen opens
        Session.started(de.sellanix.Taris.WorkflowLibrary.Activity.JobDetailActivity.class);
        Session.settle(() -> server.received().stream().anyMatch(l -> l.startsWith("<AddJobStateChronic>")
                && l.contains("<CustomStateID>7</CustomStateID>") && l.contains("<JobDetailID>41</JobDetailID>")));
        // the picked job is the meter's: the meter's "stopped" ends that job's trip (13)
        unnamed.BluetoothMessage stopped = new unnamed.BluetoothMessage();
        stopped.data = new byte[] {4, 0x15, 51};
        meter.onDataReceived(stopped);
        Session.settle(() -> server.received().stream().anyMatch(l -> l.startsWith("<AddJobStateChronic>")
                && l.contains("<CustomStateID>13</CustomStateID>") && l.contains("<JobDetailID>41</JobDetailID>")));
    }

    @Test
    public void aOneStepJobPickedOnTheJobChoiceAsksForItsAreaOnceTheChoiceCloses() throws Exception {
        // with areas known, the area window waits while the job choice is on screen, and opens when it closes
        pickOnBoardingsJobChoice("<Areas><Area><AreaID>31</AreaID><Name>Hauptbahnhof</Name></Area></Areas>",
                "<Job><JobDetailID>41</JobDetailID><JobDetail><Steps><Step><StepNumber>1</StepNumber></Step></Steps></JobDetail></Job>");
        Intent area = Session.started(de.sellanix.Taris.DriverLibrary.Activity.SelectAreaActivity.class);
        assertEquals(41L, area.getLongExtra("JobDetailID", 0L));
    }

    /**
     * With the Hale TPD meter chosen in the setup, logs in, takes the server's lines (the last a job) and notes the job; the meter
     * reports hired without a current job, the driver goes from boarding to the job choice and picks job 41; the meter.
     */
    private unnamed.TaximeterSession pickOnBoardingsJobChoice(String... lines) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("taximeterBluetoothOff", true)
                .putString("taximeterBluetoothAddress", "00:11:22:33:AA:BB").commit();
        Session session = Session.login(server, "7", screen -> chooseTaximeter(screen, "hale"));
        for (String line : lines) session.server.push(line);
        Session.settle(() -> {
            unnamed.TarisDatabaseHelper db = new unnamed.TarisDatabaseHelper(session.service);
            try {
                return db.countRows("Job") > 0;
            } finally {
                db.close();
            }
        });
        // the driver takes note of the job the server sent
        android.app.Activity update = Session.open(Session.started(de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity.class));
        update.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.button_update).performClick();
        Session.settle(update::isFinishing);
        unnamed.ConnectionListener meter = connectMeter(session);
        // the Hale TPD meter reports its trip mode "hired"
        unnamed.BluetoothMessage hired = new unnamed.BluetoothMessage();
        hired.data = new byte[] {4, 0x15, 50};
        ((unnamed.TaximeterSession) meter).onDataReceived(hired);
        android.app.Activity boarding = Session.open(Session.started(de.sellanix.Taris.TaximeterLibrary.Activity.EinsteigerActivity.class));
        boarding.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.btn_finish).performClick();
        Session.settle(boarding::isFinishing);
        // the boarding window closed, the job choice opens and lists the job
        android.app.Activity choice = Session.open(Session.started(de.sellanix.Taris.TaximeterLibrary.Activity.SelectJobActivity.class));
        android.widget.ListView jobs = choice.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.lstJobItem);
        Session.settle(() -> jobs.getAdapter().getCount() == 1);
        assertEquals(41L, ((unnamed.JobRecord) jobs.getAdapter().getItem(0)).id);
        jobs.performItemClick(jobs.getAdapter().getView(0, null, jobs), 0, 0);
        return (unnamed.TaximeterSession) meter;
    }

    @Test
    public void theBoardingCardScreenTellsWhileNfcIsOffThatItNeedsIt() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        Session session = Session.login(server);
        ((unnamed.DrawerMenuActivity) session.home).onMenuItemSelected(12);
        android.app.Activity card = Session.open(Session.started(de.sellanix.Taris.TaximeterLibrary.Activity.EinsteigerNfcActivity.class));
        TextView hint = card.findViewById(unnamed.R.id.NfcStatusView);
        assertTrue(hint.isShown());
        assertEquals(card.getString(de.sellanix.Taris.TaximeterLibrary.R.string.nfc_off), hint.getText().toString());
        card.sendBroadcast(new Intent(android.nfc.NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
                .putExtra(android.nfc.NfcAdapter.EXTRA_ADAPTER_STATE, android.nfc.NfcAdapter.STATE_ON));
        Session.settle(() -> !hint.isShown());
    }

    @Test
    public void anExpenseAddedFromTheShiftOverviewReachesTheServer() throws Exception {
        Session session = Session.login(server);
        session.server.push("<CostType><CostTypeID>5</CostTypeID><Name>Fuel</Name></CostType>");
        ((unnamed.DrawerMenuActivity) session.home).onMenuItemSelected(9);
        android.app.Activity overview = Session.open(Session.started(de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterShiftInfoOverviewActivity.class));
        overview.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.addCost).performClick();
        android.app.Activity types = Session.open(Session.started(de.sellanix.Taris.TaximeterLibrary.Activity.SelectCostTypeActivity.class));
        android.widget.RadioGroup group = types.findViewById(2131296326);
        Session.settle(() -> group.getChildCount() == 1);
        group.getChildAt(0).performClick();
        types.findViewById(unnamed.R.id.okButton).performClick();
        android.app.Activity cost = Session.open(Session.started(de.sellanix.Taris.TaximeterLibrary.Activity.CostActivity.class));
        cost.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.button).performClick();
        String sent = session.received("AddCost");
        assertTrue(sent, sent.contains("<CostTypeID>5</CostTypeID>"));
    }

    @Test
    public void theSmartBoxMeterConnectsThroughItsPairedHubAndReportsItsTripToTheService() throws Exception {
        // a Gardaria SmartBox over Bluetooth
        theSmartBoxMeterReportsItsTripToTheService(pairSmartHub(), "off");
    }

    @Test
    @org.robolectric.annotation.Config(shadows = SmartHubUsbLink.class)
    public void theSmartBoxMeterConnectsThroughItsHubAttachedByUsbAndReportsItsTripToTheService() throws Exception {
        // the SmartHub (a meter on its taximeter port) is plugged in, the app may use it: a Gardaria SmartBox over USB
        android.hardware.usb.UsbDevice device = com.gardaria.protocols.Usb.UsbConnectionManagerTest.bulkDevice("/dev/bus/usb/001/002");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.hardware.usb.UsbManager.class)).addOrUpdateUsbDevice(device, true);
        SmartHubUsbLink.hub = new com.gardaria.protocols.ComTax6.SmartHubStandIn(com.gardaria.protocols.ComTax6.ComTax6ChannelEnum.TAX);
        theSmartBoxMeterReportsItsTripToTheService(SmartHubUsbLink.hub, "on");
    }

    /**
     * With a Gardaria SmartBox set (taximeterBluetoothLe "off": over Bluetooth, "on": over USB), from the login the
     * meter behind that hub connects, reports hired, stopped and its trip, and the trip reaches the server.
     */
    private void theSmartBoxMeterReportsItsTripToTheService(com.gardaria.protocols.ComTax6.SmartHubStandIn hub, String bluetoothLe) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("taximeterType", "gardaria").putBoolean("taximeterBluetoothOff", true).putString("taximeterBluetoothLe", bluetoothLe)
                .putString("taximeterState", "gardaria").commit();
        Session session = Session.login(server);
        unnamed.ConnectionListener meter = connectMeter(session);
        assertTrue(meter instanceof unnamed.ComtaxTaximeterManager);
        ILocationService binder = (ILocationService) session.started.binder;

        // the hub's link comes up and the meter's taximeter channel is opened
        unnamed.TaximeterConnectionManager link = meter.link;
        Session.settle(() -> link.connected);
        assertTrue(hub.channels.get(com.gardaria.protocols.ComTax6.ComTax6ChannelEnum.TAX.Value()));

        // the meter reports hired, stopped, and the trip
        hub.Meter("SM", (byte) 2);
        Session.settle(binder::isTaximeterRunning);
        // (each report once the hub's taximeter channel is open: a report on a closed channel is not sent)
        Session.settle(() -> hub.channels.get(com.gardaria.protocols.ComTax6.ComTax6ChannelEnum.TAX.Value()));
        hub.Meter("SM", (byte) 3);
        Session.settle(() -> !binder.isTaximeterRunning());
        Session.settle(() -> hub.channels.get(com.gardaria.protocols.ComTax6.ComTax6ChannelEnum.TAX.Value()));
        hub.Meter("ST", trip(5));
        String sent = session.received("CloseTaximeterEvent");
        assertTrue(sent, sent.contains("<ForeignTaximeterEventID>5</ForeignTaximeterEventID>"));
        session.service.taxameterManager.disconnect();
    }
}
