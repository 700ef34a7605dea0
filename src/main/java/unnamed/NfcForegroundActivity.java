/*
 * Base activity for screens that react to NFC tags. Subclasses supply the layout and a tag
 * handler, and initState builds the NfcStatusView that the lifecycle methods drive. onResume
 * starts it, and onPause disables foreground dispatch and drops its state receiver. New intents go
 * to WirelessStateManager.handleNfcIntent together with a CallbackDispatcher bound to this
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.RemoteException;

public abstract class NfcForegroundActivity extends DrawerMenuActivity {
    public NfcStatusView dispatcher;
    public boolean nfcSupported;

    public NfcForegroundActivity(int contentLayoutResId, int menuResId) {
        super(contentLayoutResId, menuResId);
    }

    public abstract int getLayoutId();

    public abstract void handleTag(ILocationService tag, String str) throws RemoteException;

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WirelessStateManager.handleNfcIntent(intent, new CallbackDispatcher(13, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        NfcStatusView statusView = this.dispatcher;
        // Only a started view is torn down, and started is cleared at the end, so a second onPause
        // in a row does nothing.
        if (statusView != null && statusView.started) {
            ((NfcAdapter) statusView.nfcAdapter).disableForegroundDispatch((BaseTitledActivity) statusView.context);
            // The flag is cleared before unregistering, so the receiver is never unregistered
            // twice through this path.
            if (statusView.receiverRegistered) {
                statusView.receiverRegistered = false;
                ((BaseTitledActivity) statusView.context).unregisterReceiver(statusView.stateReceiver);
            }
            statusView.started = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        WirelessStateManager manager = this.dispatcher;
        // dispatcher stays null until initState has run, so resuming before that starts nothing.
        if (manager != null) {
            manager.start();
        }
    }

    @Override
    public void initState() {
        super.initState();
        setContentView(getLayoutId());
        this.dispatcher = new NfcStatusView(this);
        this.nfcSupported = true;
    }
}
