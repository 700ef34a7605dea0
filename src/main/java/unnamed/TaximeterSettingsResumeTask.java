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
        f.updateDeviceSummary(config.getString(2131886953, 2131886952));
        f.findPreferenceById(2131886940).setSummary(config.getString(2131886940, 2131886939));
    }
}
