package de.sellanix.Taris.TaximeterLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.await;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.open;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.save;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.serverJob;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.storedJob;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.sellanix.Taris.TaximeterLibrary.R;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobDetailActivity;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.ServiceTaximeterTest;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import unnamed.CostType;
import unnamed.TestTaxameterManager;

/** The taximeter's screens, each opened with the intent its caller sends. */
@RunWith(RobolectricTestRunner.class)
public class TaximeterScreensTest {
    private DispatchServer server;
    private MobileService service;
    private Application app;

    @Before
    public void setUp() throws Exception {
        service = (MobileService) StartProgram.start(new StringBuilder()).service;
        app = RuntimeEnvironment.getApplication();
        server = new DispatchServer(0);
        service.serverConnection.session.connection = new InetSocketAddress("127.0.0.1", server.port());
        service.serverConnection.loggedIn = true;
        assertTrue(service.serverConnection.session.isOnline());
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private Intent nextStarted(Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) next[0] = i;
            }
            return next[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " not started", next[0]);
        return next[0];
    }

    @Test
    public void selectJobStartsThePickedJobAndOpensIt() throws Exception {
        save(serverJob(4));
        SelectJobActivity screen = open(SelectJobActivity.class, new Intent(app, SelectJobActivity.class));
        ListView list = screen.findViewById(R.id.lstJobItem);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);

        assertTrue(await(() -> storedJob().userJobStateChronicId == 7));
        assertEquals(41L, nextStarted(JobDetailActivity.class).getLongExtra("JobDetailID", 0L));
        assertTrue(await(screen::isFinishing));
    }

    @Test
    public void costTypePickedOpensTheCostWhichSavedReachesTheServer() throws Exception {
        CostType fuel = new CostType();
        fuel.id = 3L;
        fuel.name = "Fuel";
        save(fuel);
        SelectCostTypeActivity select = open(SelectCostTypeActivity.class, new Intent(app, SelectCostTypeActivity.class));
        RadioGroup types = select.findViewById(R.id.costTypeGroup);
        assertTrue(await(() -> types.getChildCount() == 1));
        types.getChildAt(0).performClick();
        select.findViewById(R.id.okButton).performClick();
        Intent costIntent = nextStarted(CostActivity.class);
        assertEquals(3L, costIntent.getLongExtra("CostTypeID", 0L));

        CostActivity cost = open(CostActivity.class, costIntent.putExtra("Amount", 12.5));
        cost.findViewById(R.id.button).performClick();
        assertTrue(await(() -> server.receivedNames().contains("AddCost")));
        String sent = server.received().get(server.receivedNames().indexOf("AddCost"));
        assertTrue(sent, sent.contains("<CostTypeID>3</CostTypeID>") && sent.contains("<Amount>12.5</Amount>"));
        nextStarted(TaximeterShiftInfoOverviewActivity.class);
    }

    @Test
    public void einsteigerFinishedWithTheMeterConnectedOpensTheJobSelection() throws Exception {
        service.taxameterManager.connected = true;
        EinsteigerActivity screen = open(EinsteigerActivity.class, new Intent(app, EinsteigerActivity.class));
        screen.findViewById(R.id.btn_finish).performClick();
        assertTrue(await(screen::isFinishing));
        nextStarted(SelectJobActivity.class);
    }

    @Test
    public void passengersButtonWithEinsteigerOnSendsTheNewEinsteigerAndCloses() throws Exception {
        unnamed.AppContext.app.settings.sharedPreferences.edit().putString("einsteiger", "true").commit();
        EinsteigerActivity screen = open(EinsteigerActivity.class, new Intent(app, EinsteigerActivity.class));
        assertTrue(await(() -> screen.einsteigerEnabled));
        screen.actionButton.performClick();
        assertTrue(await(() -> server.receivedNames().contains("AddNfcToUser")));
        assertTrue(screen.closing && screen.isFinishing());
    }

    @Test
    public void shiftOverviewAsksForTheTaximeterShift() throws Exception {
        TaximeterShiftInfoOverviewActivity screen = open(TaximeterShiftInfoOverviewActivity.class, new Intent(app, TaximeterShiftInfoOverviewActivity.class));
        assertFalse(screen.isFinishing());
        assertNotNull(screen.overviewFragment);
        assertTrue(await(() -> server.receivedNames().contains("GetTaximeterShift")));
    }

    @Test
    public void taximeterTestWithoutAConfiguredMeterSaysSo() throws Exception {
        TaximeterTestActivity screen = open(TaximeterTestActivity.class, new Intent(app, TaximeterTestActivity.class));
        // (the session's "connected" message may be shown around it)
        String notConfigured = screen.getString(R.string.taximeter_not_configured);
        assertTrue(await(() -> ShadowToast.showedToast(notConfigured)));
        assertEquals(null, screen.connection);
    }

    @Test
    public void taximeterTestShowsWhatTheGardariaBluetoothMeterReports() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("taximeterType", "gardaria_bluetooth")
                .putBoolean("taximeterBluetoothOff", true).putString("taximeterBluetoothAddress", "00:11:22:33:AA:BB").commit();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        TaximeterTestActivity screen = open(TaximeterTestActivity.class, new Intent(app, TaximeterTestActivity.class));
        assertTrue(await(() -> screen.connection instanceof TestTaxameterManager && ((TestTaxameterManager) screen.connection).connection != null));
        byte[] info = new byte[98];
        System.arraycopy("T-100".getBytes(java.nio.charset.StandardCharsets.US_ASCII), 0, info, 0, 5);
        info[10] = 7;
        info[14] = 1;
        ServiceTaximeterTest.receive((TestTaxameterManager) screen.connection, "SG", info);
        assertTrue(await(() -> screen.listAdapter.getCount() >= 5));
        assertTrue(screen.listAdapter.texts.toString(), screen.listAdapter.texts.get(0).startsWith("Fahrer: 7, Fahrzeug: T-100"));
        assertTrue(screen.listAdapter.texts.get(2).startsWith("Firmware: "));
    }
}
