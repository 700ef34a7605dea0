package unnamed;

import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.TaximeterSettingsFragment;

/**
 * Brings the taximeter settings' summaries up to date when the screen returns: the chosen BLE
 * device and the taximeter model.
 */
public final class TaximeterSettingsResumeTask implements RemoteTask {
    public TaximeterSettingsFragment fragment;

    @Override
    public void execute() {
        TaximeterSettingsFragment f = this.fragment;
        AppConfig config = f.activity.taxiContext;
        f.updateDeviceSummary(config.getString(R.string.prefkey_taximeterBleDevice, R.string.pkey_taximeterBleDeviceDefault));
        f.findPreferenceById(R.string.prefkey_taximeterState).setSummary(config.getString(R.string.prefkey_taximeterState, R.string.pkey_taximeterStateDefault));
    }
}
