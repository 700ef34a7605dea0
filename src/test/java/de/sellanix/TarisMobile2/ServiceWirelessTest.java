package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import de.sellanix.Taris.BaseLibrary.Activity.StartscreenActivity;
import unnamed.ILocationService;
import unnamed.TimeoutGuard;

/** Bluetooth and network state changes reaching the started service, and an NFC tag read on the start screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceWirelessTest {
    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void bluetoothSwitchedOffAndOnReachesTheService() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("taximeterBluetoothOff", true).putBoolean("taximeter", true).commit();
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        MobileService service = (MobileService) s.service;
        for (int i = 0; i < 400 && !service.bluetoothStateManager.started; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        ILocationService binder = (ILocationService) s.binder;
        assertTrue(service.bluetoothStateManager.started);
        assertFalse(binder.isBluetoothEnabled());
        service.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binder.isBluetoothEnabled());
        service.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binder.isBluetoothEnabled());
    }

    @Test
    public void withoutTheTaximeterSettingsTheBluetoothStateIsReadFromTheAdapter() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        MobileService service = (MobileService) s.service;
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.bluetoothStateManager.started);
        BluetoothAdapter adapter = ((BluetoothManager) service.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(false);
        assertFalse(((ILocationService) s.binder).isBluetoothEnabled());
        shadowOf(adapter).setEnabled(true);
        assertTrue(((ILocationService) s.binder).isBluetoothEnabled());
    }

    @Test
    public void theServiceIsOfflineOnlyWhenItsLastNetworkIsLost() throws Exception {
        MobileService service = (MobileService) StartProgram.start(new StringBuilder()).service;
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = null;
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            // the service's callback, not the one WorkManager registers for the log upload's network constraint
            if (!cb.getClass().getName().startsWith("androidx.work")) callback = cb;
        }
        Network wifi = ShadowNetwork.newInstance(1);
        Network mobile = ShadowNetwork.newInstance(2);
        callback.onAvailable(wifi);
        callback.onAvailable(mobile);
        assertTrue(service.networkState.attached);
        callback.onLost(wifi);
        assertTrue(service.networkState.attached);
        callback.onLost(mobile);
        assertFalse(service.networkState.attached);
        // Mobile data is off (no setting): the offline timeout is armed.
        assertTrue(((TimeoutGuard) service.networkState.target).active);
    }

    @Test
    public void anNfcTagOnTheStartScreenLogsInWithItsId() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        MobileService service = (MobileService) s.service;
        StartscreenActivity screen = (StartscreenActivity) s.screen;
        screen.onNewIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED));
        screen.onNewIntent(new Intent(Intent.ACTION_VIEW).putExtra(NfcAdapter.EXTRA_ID, "4711".getBytes(StandardCharsets.UTF_8)));
        Thread.sleep(200);
        assertNull(service.serverConnection.lastUser);
        screen.onNewIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, "4711".getBytes(StandardCharsets.UTF_8)));
        for (int i = 0; i < 400 && service.serverConnection.lastUser == null; i++) {
            Thread.sleep(25);
        }
        assertEquals("NFC", service.serverConnection.lastUser);
        assertFalse(service.serverConnection.lastCode.isEmpty());
    }
}
