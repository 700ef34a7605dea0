/*
 * Shows an NFC status label on the host activity while the NFC adapter is disabled and registers a
 * receiver for adapter state broadcasts. The label is looked up in the constructor; when the
 * layout has none, onStartHook does nothing.
 */
package unnamed;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.TextView;

public final class NfcStatusView extends WirelessStateManager {
    public boolean receiverRegistered = false;
    public final boolean nfcAvailable2;
    public NfcStateReceiver stateReceiver;
    public final TextView statusView;

    @Override
    public final void onStartHook() {
        if (this.nfcAvailable2) {
            // Visibility is set from the adapter's current state before registering, so the label
            // is correct before any broadcast arrives; this also requires nfcAdapter to be an
            // NfcAdapter.
            this.statusView.setVisibility(((NfcAdapter) this.nfcAdapter).isEnabled() ? View.GONE : View.VISIBLE);
            this.receiverRegistered = true;
            ((BaseTitledActivity)this.context).registerReceiver(this.stateReceiver = new NfcStateReceiver(5, this), new IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED"));
        }

    }

    public NfcStatusView(NfcForegroundActivity activity) {
        super(activity);
        this.statusView = (TextView)activity.findViewById(R.id.NfcStatusView);
        // A layout without the NfcStatusView id turns off all NFC display and receiver work.
        this.nfcAvailable2 = this.statusView != null;
    }
}
