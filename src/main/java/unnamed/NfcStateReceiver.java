package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.os.BatteryManager;
import android.view.View;

/**
 * The state receivers of the wireless managers; kind selects the owner: 1 the service's Bluetooth
 * state manager, 2 its location state manager (both WirelessStateManager, whose nfcAvailable keeps
 * the last reported state), 5 the NFC status view of a screen.
 */
public final class NfcStateReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public NfcStateReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 1: {
                WirelessStateManager manager = (WirelessStateManager) owner;
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                manager.nfcAvailable = state == BluetoothAdapter.STATE_ON;
                return;
            }
            case 2: {
                WirelessStateManager manager = (WirelessStateManager) owner;
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    if (level >= 0 && scale > 0) {
                        manager.batteryPercent = level * 100 / scale;
                    }
                }
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                manager.nfcAvailable = locationManager != null && locationManager.isLocationEnabled();
                return;
            }
            case 5: {
                NfcStatusView view = (NfcStatusView) owner;
                int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                // The hint shows while NFC is off and hides once it is on.
                view.statusView.setVisibility(state == NfcAdapter.STATE_ON ? View.GONE : View.VISIBLE);
                return;
            }
            default:
                return;
        }
    }
}
