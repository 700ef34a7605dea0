/*
 * Turns NFC foreground dispatch on and off for an activity, and offers static helpers that check
 * or request Bluetooth and pass NFC tag IDs to a processor. The started flag guards start and
 * stop, so repeated calls to either do nothing, and stop only acts after a successful start.
 */
package unnamed;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Build;

import de.sellanix.TarisMobile2.MobileService;

public class WirelessStateManager {
    public Object context;
    public boolean nfcAvailable;
    public Object nfcAdapter;
    public boolean started;
    /** The battery charge in percent, as the last battery broadcast told it. */
    public int batteryPercent;

    public WirelessStateManager(BaseTitledActivity activity) {
        super();
        this.context = activity;
        this.started = false;
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        // NFC counts as available only when the device reports a default adapter; otherwise start
        // does nothing.
        this.nfcAvailable = this.nfcAdapter != null;
    }

    public static void enableBluetoothThen(ServiceBoundActivity activity, Runnable runnable, TaskRunnable taskRunnable) {
        BluetoothAdapter adapter = getBluetoothAdapter(activity);
        // runnable runs at once only when an adapter exists and is enabled. Otherwise the system
        // enable request is launched, and its result goes to an ActivityLauncher that holds both
        // callbacks.
        if((adapter == null ? false : adapter.isEnabled())) {
            runnable.run();
            return;
        }
        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        activity.launchForResult(intent, new ActivityLauncher(5, runnable, taskRunnable));
    }

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager)context.getSystemService("bluetooth");
        // Returns null when the Bluetooth service is missing, so callers must check before using
        // the adapter.
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    public static void handleNfcIntent(Intent intent, LocationTarget attendanceProcessor) {
        String action = intent.getAction();
        try {
            // Intents with any other action are ignored without a log entry.
            if(!"android.nfc.action.NDEF_DISCOVERED".equals(action) && !"android.nfc.action.TECH_DISCOVERED".equals(action) && !"android.nfc.action.TAG_DISCOVERED".equals(action)) {
                return;
            }
            // Tags without an ID extra are skipped. Any exception while reading or processing is
            // logged and swallowed, so the caller never sees it.
            byte[] idBytes = intent.getByteArrayExtra("android.nfc.extra.ID");
            if(idBytes == null) {
                return;
            }
            attendanceProcessor.apply(StringUtils.bytesToString(idBytes));
        }
        catch(Exception e) {
            AppLog.error("NFCManager", "onNewIntent", e);
        }
    }

    public boolean isBluetoothEnabled() {
        // While started, the result is nfcAvailable and the adapter is not consulted.
        if(this.started) {
            return this.nfcAvailable;
        }
        BluetoothAdapter adapter = getBluetoothAdapter(((MobileService)this.context));
        return adapter == null ? false : adapter.isEnabled();
    }

    public void onStartHook() {
    }

    public void start() {
        BaseTitledActivity activity = (BaseTitledActivity)this.context;
        if(this.nfcAvailable && !this.started) {
            // The filter accepts the three tag actions. The pending intent reopens the activity's
            // own class with FLAG_ACTIVITY_SINGLE_TOP, so a running instance receives each tag as
            // a new intent. From Android S it must be FLAG_MUTABLE so the system can add the tag
            // extras.
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.nfc.action.TAG_DISCOVERED");
            filter.addAction("android.nfc.action.NDEF_DISCOVERED");
            filter.addAction("android.nfc.action.TECH_DISCOVERED");
            ((NfcAdapter)this.nfcAdapter).enableForegroundDispatch(activity, PendingIntent.getActivity(activity, 0, new Intent(activity, activity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0)), new IntentFilter[]{filter}, new String[0][0]);
            // onStartHook runs before started is set, so during the hook the manager still counts
            // as not started.
            this.onStartHook();
            this.started = true;
        }
    }

    public void stop() {
        if(this.started) {
            // started is cleared before unregistering, so a failed unregister is logged once and
            // is not tried again on the next stop.
            this.started = false;
            try {
                ((MobileService)this.context).unregisterReceiver(((NfcStateReceiver)this.nfcAdapter));
            }
            catch(Exception e) {
                AppLog.error("BluetoothStateManager", "stop", e);
            }
        }
    }

    /**
     * Every field keeps its default, so nfcAvailable is false and start does nothing.
     */
    public WirelessStateManager() {
    }
}
