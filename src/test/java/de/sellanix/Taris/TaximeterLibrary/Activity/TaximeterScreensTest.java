package de.sellanix.Taris.TaximeterLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.await;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.open;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.sellanix.Taris.TaximeterLibrary.R;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest;
import de.sellanix.TarisMobile2.ServiceTaximeterTest;
import de.sellanix.TarisMobile2.Session;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import unnamed.ILocationService;
import unnamed.TestTaxameterManager;

/** The taximeter's screens, each reached as the app starts it after the start or a login. */
@RunWith(RobolectricTestRunner.class)
public class TaximeterScreensTest {
    private DispatchServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new DispatchServer(0);
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    @Test
    public void passengersButtonWithEinsteigerOnSendsTheNewEinsteigerAndCloses() throws Exception {
        // with the Hale TPD meter set and a job noted, the meter reports hired: the boarding window opens
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("einsteiger", "true").putString("taximeterType", "hale")
                .putBoolean("taximeterBluetoothOff", true).putString("taximeterBluetoothAddress", "00:11:22:33:AA:BB").commit();
        Session session = Session.login(server);
        server.push(WorkflowJobWindowsTest.JOB);
        JobUpdateActivity update = open(JobUpdateActivity.class, Session.started(JobUpdateActivity.class));
        update.updateButton.performClick();
        assertTrue(await(update::isFinishing));
        Thread connecting = new Thread(() -> {
            try {
                ((ILocationService) session.started.binder).connectTaximeter();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        connecting.start();
        unnamed.TaximeterController meter = session.service.taxameterManager;
        Session.settle(() -> !connecting.isAlive() && meter.manager != null && meter.connected);
        unnamed.BluetoothMessage hired = new unnamed.BluetoothMessage();
        hired.data = new byte[] {4, 0x15, 50};
        ((unnamed.TaximeterSession) meter.manager).onDataReceived(hired);
        EinsteigerActivity screen = open(EinsteigerActivity.class, Session.started(EinsteigerActivity.class));
        assertTrue(await(() -> screen.einsteigerEnabled));
        screen.actionButton.performClick();
        assertTrue(await(() -> server.receivedNames().contains("AddNfcToUser")));
        // the window closes once the send has returned, on the same background thread
        assertTrue(await(() -> screen.closing && screen.isFinishing()));
    }

    @Test
    public void taximeterTestWithoutAConfiguredMeterSaysSo() throws Exception {
        Session.login(server);
        // (the settings offer the test only for a taximeter chosen: opened directly)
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
        android.bluetooth.BluetoothAdapter.getDefaultAdapter().enable();
        // the login screen's settings button, the settings' manual taximeter setup page, its setup check
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        s.screen.findViewById(unnamed.R.id.settingsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(unnamed.R.id.settingsButton).performClick();
        FragmentActivity settings = (FragmentActivity) Session.open(Session.nextStarted(s.screen));
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(unnamed.R.id.settingsFragmentLayout))
                .getPreferenceScreen().getPreference(6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(unnamed.R.id.settingsFragmentLayout))
                .findPreference(settings.getString(R.string.prefkey_taximeterSetupCheck)).performClick();
        TaximeterTestActivity screen = open(TaximeterTestActivity.class, Session.started(TaximeterTestActivity.class));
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
