package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaxameterListDialog;
import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterSelectListDialog;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.TaximeterSettingsFragment;

/**
 * The taximeter settings' reactions: kind 0 shows a newly chosen BLE device, 1 opens the
 * taximeter pairing list once Bluetooth may be used, 2 and 3 are checkbox changes that show or hide
 * the preferences depending on them, 4 opens the taximeter scan list.
 */
public final class TaximeterSettingsCallback implements Preference.OnPreferenceChangeListener, ResultCallback, RemoteFunction, LocationTarget, RemoteTask {
    public final TaximeterSettingsFragment fragment;
    public final int kind;

    public TaximeterSettingsCallback(TaximeterSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        this.fragment.updateDeviceSummary((String) newValue);
        return true;
    }

    @Override
    public Object applyRemote(Object value) {
        boolean checked = (Boolean) value;
        TaximeterSettingsFragment f = this.fragment;
        if (this.kind == 2) {
            f.setPreferenceEnabled(R.string.prefkey_taximeterTripCheck, checked);
        } else {
            f.setPreferenceEnabled(R.string.prefkey_taximeterBluetoothOffDelay, checked);
            f.statePreference.setSummary(f.activity.getString(checked ? R.string.taximeterBluetoothOff_on : R.string.taximeterBluetoothOff_off));
        }
        return Boolean.TRUE;
    }

    @Override
    public void apply(Object value) {
        ((Preference) value).setEnabled(true);
        this.fragment.activity.startActivity(new Intent(this.fragment.activity, TaxameterListDialog.class));
    }

    @Override
    public void execute() {
        this.fragment.activity.startActivity(new Intent(this.fragment.activity, TaximeterSelectListDialog.class));
    }
}
