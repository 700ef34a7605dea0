package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.TripDetailExtended;
import standin.dispatch.DispatchServer;
import unnamed.BluetoothMessage;
import unnamed.GardariaBluetoothTaximeterManager;
import unnamed.ILocationService;
import unnamed.TarisDatabaseHelper;
import unnamed.TaximeterController;
import unnamed.TaximeterSession;
import unnamed.TaximeterShift;
import unnamed.TaximeterEvent;
import unnamed.EventHolder;
import unnamed.TestTaxameterManager;

/** The taximeter controller of the started service: the manager the setting picks, and the status it reports. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTaximeterTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("taximeterBluetoothOff", true).putString("taximeterBluetoothAddress", "00:11:22:33:AA:BB").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void theGardariaBluetoothTaximeterReportsItsStatesToTheService() throws Exception {
        prefs.edit().putString("taximeterType", "gardaria_bluetooth").commit();
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        ILocationService binder = (ILocationService) s.binder;
        TaximeterController controller = ((MobileService) s.service).taxameterManager;
        binder.connectTaximeter();
        assertTrue(controller.manager instanceof GardariaBluetoothTaximeterManager);
        assertEquals(0, binder.getTaximeterStatus());

        TestTaxameterManager manager = (TestTaxameterManager) controller.manager;
        byte[] info = new byte[98];
        System.arraycopy("T-100".getBytes(StandardCharsets.US_ASCII), 0, info, 0, 5);
        info[10] = 7;
        info[14] = 1;
        receive(manager, "SG", info);
        for (int i = 0; i < 400 && !binder.isTaximeterReady(); i++) Thread.sleep(25);
        assertEquals(1, binder.getTaximeterStatus());
        assertEquals(7, manager.driverId);

        byte[] pause = new byte[39];
        pause[0] = 1;
        receive(manager, "PA", pause);
        for (int i = 0; i < 400 && binder.getTaximeterStatus() != 2; i++) Thread.sleep(25);
        assertEquals(2, binder.getTaximeterStatus());
    }

    @Test
    public void theHaleTpdTaximeterReportsItsTripModesToTheService() throws Exception {
        prefs.edit().putString("taximeterType", "hale").commit();
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        ILocationService binder = (ILocationService) s.binder;
        TaximeterController controller = ((MobileService) s.service).taxameterManager;
        assertTrue(controller.connect(false));
        assertTrue(controller.manager instanceof TaximeterSession && controller.isTpdActive());
        assertFalse(binder.isTaximeterRunning());
        BluetoothMessage hired = new BluetoothMessage();
        hired.data = new byte[] {4, 0x15, 50};
        ((TaximeterSession) controller.manager).onDataReceived(hired);
        assertTrue(binder.isTaximeterRunning());
        BluetoothMessage stopped = new BluetoothMessage();
        stopped.data = new byte[] {4, 0x15, 51};
        ((TaximeterSession) controller.manager).onDataReceived(stopped);
        assertFalse(binder.isTaximeterRunning());
    }

    @Test
    public void settingsNamingNoTaximeterLeaveTheControllerDisconnected() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        TaximeterController controller = ((MobileService) s.service).taxameterManager;
        ((ILocationService) s.binder).connectTaximeter();
        assertFalse(controller.connected);
        assertEquals(s.service.getString(R.string.taximeter_not_configured), controller.statusMessage);
        assertEquals(6, ((ILocationService) s.binder).getTaximeterStatus());
    }

    @Test
    public void aTaximeterThatCannotStartIsReleasedWithItsStatusKept() throws Exception {
        prefs.edit().putString("taximeterType", "gardaria_bluetooth").commit();
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        TaximeterController controller = ((MobileService) s.service).taxameterManager;
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertFalse(controller.connect(false));
        assertNull(controller.manager);
        assertEquals(s.service.getString(R.string.bluetooth_not_available), controller.statusMessage);
    }

    @Test
    public void aNewConnectReleasesTheManagerBefore() throws Exception {
        prefs.edit().putString("taximeterType", "gardaria_bluetooth").commit();
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        TaximeterController controller = ((MobileService) s.service).taxameterManager;
        assertTrue(controller.connect(false));
        TestTaxameterManager first = (TestTaxameterManager) controller.manager;
        assertTrue(controller.connect(false));
        assertNull(first.connection);
        assertTrue(controller.manager != first && controller.connected);
        controller.disconnect();
        assertNull(controller.manager);
        assertFalse(controller.isReady());
    }

    @Test
    public void aTripOfTheTaximeterGoesToTheServerAsATaximeterEvent() throws Exception {
        prefs.edit().putString("taximeterType", "gardaria_bluetooth").commit();
        MobileService service = (MobileService) StartProgram.start(new StringBuilder()).service;
        try (DispatchServer server = new DispatchServer(0)) {
            service.serverConnection.session.connection = new InetSocketAddress("127.0.0.1", server.port());
            assertTrue(service.serverConnection.session.isOnline());
            assertTrue(service.taxameterManager.connect(false));
            TripDetailExtended trip = new TripDetailExtended();
            trip.TripSequentialNumber = 5;
            trip.TotalFareAmount = 12.5;
            trip.StartTime = new Date(System.currentTimeMillis() - 600000);
            trip.EndTime = new Date();
            ((TestTaxameterManager) service.taxameterManager.manager).onTripDetailExtended(trip);
            String sent = waitForLine(server, "<CloseTaximeterEvent>");
            assertTrue(sent, sent.contains("<ForeignTaximeterEventID>5</ForeignTaximeterEventID>") && sent.contains("12.5"));
        }
    }

    @Test
    public void aShiftResetIsSavedAndSentToTheServer() throws Exception {
        MobileService service = (MobileService) StartProgram.start(new StringBuilder()).service;
        try (DispatchServer server = new DispatchServer(0)) {
            service.serverConnection.session.connection = new InetSocketAddress("127.0.0.1", server.port());
            assertTrue(service.serverConnection.session.isOnline());
            service.taxameterManager.reset(3);
            TarisDatabaseHelper db = new TarisDatabaseHelper(service);
            assertEquals(1, db.queryRecords(new TaximeterShift(), "").size());
            db.close();
            assertTrue(waitForLine(server, "<CreateTaximeterShift>").contains("TaximeterShift"));
        }
    }

    @Test
    public void aStoredTripOfTheQuaribexMeterGoesToTheServerAsAnUpdate() throws Exception {
        prefs.edit().putString("taximeterState", RuntimeEnvironment.getApplication().getString(2131887060)).commit();
        MobileService service = (MobileService) StartProgram.start(new StringBuilder()).service;
        try (DispatchServer server = new DispatchServer(0)) {
            service.serverConnection.session.connection = new InetSocketAddress("127.0.0.1", server.port());
            assertTrue(service.serverConnection.session.isOnline());
            assertTrue(service.taxameterManager.connect(false));
            assertTrue(service.taxameterManager.legacyActive);
            TaximeterEvent event = new TaximeterEvent(new EventHolder(new Date()));
            event.setDetailInfoEnd(new EventHolder(new Date()));
            event.jobDetailId = 41L;
            TarisDatabaseHelper db = new TarisDatabaseHelper(service);
            assertTrue(db.trySaveRecord(event));
            db.close();
            ((ILocationService) service.binder).proceedTaximeterEvent(event.id);
            assertTrue(waitForLine(server, "<UpdateTaximeterEvent>").contains("<JobDetailID>41</JobDetailID>"));
        }
    }

    private static String waitForLine(DispatchServer server, String start) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            for (String line : server.received()) if (line.startsWith(start)) return line;
            Thread.sleep(25);
        }
        return String.valueOf(server.received());
    }

    /** One frame as the taximeter sends it: start byte, the block in hex characters, end byte. */
    public static void receive(TestTaxameterManager manager, String command, byte[] body) {
        byte[] block = new byte[8 + body.length];
        block[0] = 2;
        block[2] = 1;
        block[4] = (byte) (command.charAt(0) | 0x80);
        block[5] = (byte) command.charAt(1);
        block[6] = 1;
        System.arraycopy(body, 0, block, 7, body.length);
        StringBuilder hex = new StringBuilder().append((char) 2);
        for (byte b : block) hex.append(String.format("%02X", b & 0xFF));
        BluetoothMessage message = new BluetoothMessage();
        message.data = hex.append((char) 3).toString().getBytes(StandardCharsets.ISO_8859_1);
        manager.connection.handleMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
