package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

import de.sellanix.Taris.DriverLibrary.Activity.PrinterListDialog;
import de.sellanix.Taris.DriverLibrary.Fragment.Settings.PrinterSettingsFragment;

/**
 * The printer settings' reactions: kind 0 (custom invoice printer), 2 (invoice texts) and 3
 * (myPOS printer) are checkbox changes that show or hide the preferences depending on them; kind 1
 * opens the printer list once Bluetooth may be used.
 */
public final class PrinterCheckBoxListener implements ResultCallback, RemoteFunction, LocationTarget {
    public final PrinterSettingsFragment fragment;
    public final int kind;

    public PrinterCheckBoxListener(PrinterSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object applyRemote(Object value) {
        boolean checked = (Boolean) value;
        PrinterSettingsFragment f = this.fragment;
        switch (this.kind) {
            case 0:
                f.setPreferenceEnabled(R.string.prefkey_printerBluetooth, checked);
                break;
            case 2:
                f.setPreferenceEnabled(R.string.prefkey_printerFooter, checked);
                break;
            default:
                // A myPOS printer replaces the port, charset, copies and line end settings.
                f.setPreferenceEnabled(R.string.prefkey_printerPort, !checked);
                f.setPreferenceEnabled(R.string.prefkey_printerCopies, !checked);
                f.setPreferenceEnabled(R.string.prefkey_printerName, !checked);
                f.setPreferenceEnabled(R.string.prefkey_printerType, !checked);
                break;
        }
        return Boolean.TRUE;
    }

    @Override
    public void apply(Object value) {
        ((Preference) value).setEnabled(true);
        this.fragment.activity.startActivity(new Intent(this.fragment.activity, PrinterListDialog.class));
    }
}
