package unnamed;

import androidx.preference.Preference;

import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.Base.BaseBluetoothSettingsFragment;

/**
 * Run once the Bluetooth permissions are granted (TaskDispatcher4 kind 3): enables Bluetooth, then
 * does as without runtime permissions.
 */
public final class PreferencePermissionCallback implements RemoteTask {
    public final BaseBluetoothSettingsFragment fragment;
    public final Preference preference;
    public final LocationTarget target;
    public final int kind;

    public PreferencePermissionCallback(BaseBluetoothSettingsFragment fragment, Preference preference, LocationTarget target, int kind) {
        this.fragment = fragment;
        this.preference = preference;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void execute() {
        WirelessStateManager.enableBluetoothThen(fragment.activity, new TaskRunnable(4, target, preference), new TaskRunnable(5, fragment, preference));
    }
}
