/*
 * Builds the taximeter settings screen and decides what happens to Bluetooth monitoring when the
 * user leaves it. onCreatePreferences loads the XML and attaches TaximeterSettingsCallback
 * instances numbered 0 to 4 to the device list, the setup check, both checkboxes and the BLE scan
 * entry. It then sets the starting enabled states and summary from the stored check states.
 * onBackPressed reads both checkboxes and, through isBluetoothOffText, the state summary. It then
 * shows a confirmation, turns monitoring off through setBluetoothEnabled, or leaves it unchanged.
 */
package de.sellanix.Taris.TaximeterLibrary.Fragment.Settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import de.sellanix.Taris.BaseLibrary.Preference.CheckBoxPreference;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.Base.BaseBluetoothSettingsFragment;
import de.sellanix.Taris.TaximeterLibrary.R;

import unnamed.AppConfig;
import unnamed.LoginTask;
import unnamed.ILocationService;
import unnamed.AppLog;
import unnamed.ServiceBoundActivity;
import unnamed.StringUtils;
import unnamed.TaskDispatcher4;
import unnamed.TaximeterSettingsCallback;
import unnamed.TaximeterSettingsResumeTask;

public class TaximeterSettingsFragment extends BaseBluetoothSettingsFragment {
    /**
     * The Bluetooth-off checkbox, stored in onCreatePreferences; it is null until that has run.
     */
    public CheckBoxPreference statePreference;

    /**
     * Loads the preferences, binds the checkbox listeners and sets the initial states and summaries.
     */
    @Override
    public final void onCreatePreferences(final String rootKey, final Bundle savedInstanceState) {
        super.onCreatePreferences(rootKey, savedInstanceState);
        addPreferencesFromResource(R.xml.settings_taximeter);
        this.findPreferenceById(R.string.prefkey_taximeterBleDevice).setOnPreferenceChangeListener(new TaximeterSettingsCallback(this, 0));
        final TaximeterSettingsCallback notificationPostingState = new TaximeterSettingsCallback(this, 1);
        this.findPreferenceById(R.string.prefkey_taximeterSetupCheck).setOnPreferenceClickListener(new TaskDispatcher4(3, this, notificationPostingState));
        // The trip check starts enabled only if the taximeter checkbox is checked when the screen
        // is created.
        this.setPreferenceEnabled(R.string.prefkey_taximeterTripCheck, this.bindCheckBox(R.string.prefkey_taximeter, new TaximeterSettingsCallback(this, 2)).isChecked());
        final CheckBoxPreference pref = this.bindCheckBox(R.string.prefkey_taximeterBluetoothOff, new TaximeterSettingsCallback(this, 3));
        statePreference = pref;
        final boolean checked = pref.isChecked();
        this.setPreferenceEnabled(R.string.prefkey_taximeterBluetoothOffDelay, checked);
        // Example: a checked Bluetooth-off box enables the delay entry and shows
        // taximeterBluetoothOff_on. An unchecked box disables it and shows
        // taximeterBluetoothOff_off.
        final int summaryRes = checked ? R.string.taximeterBluetoothOff_on : R.string.taximeterBluetoothOff_off;
        pref.setSummary(pref.getContext().getString(summaryRes));
        final TaximeterSettingsCallback bleDevice = new TaximeterSettingsCallback(this, 4);
        this.findPreferenceById(R.string.prefkey_taximeterBleScan).setOnPreferenceClickListener(null);
        this.findPreferenceById(R.string.prefkey_taximeterBleScan).setOnPreferenceClickListener(new TaskDispatcher4(17, this, bleDevice));
    }

    /**
     * If both checkboxes are set, either asks for confirmation (when the state text matches) or
     * turns Bluetooth off when both device selectors have their second configured value.
     */
    @Override
    public final boolean onBackPressed() {
        // Returning false lets the normal back handling go ahead; true is returned only when the
        // confirmation dialog takes over.
        final TwoStatePreference pref = (CheckBoxPreference) this.findPreferenceById(R.string.prefkey_taximeter);
        if (pref != null) {
            final TwoStatePreference state = (CheckBoxPreference) this.findPreferenceById(R.string.prefkey_taximeterBluetoothOff);
            if (pref.isChecked() && state.isChecked()) {
                final boolean bluetoothOff = this.isBluetoothOffText();
                final ServiceBoundActivity activity = this.activity;
                // When the state summary shows the manual label, the user is asked first and back
                // navigation is consumed. The LoginTask receives the Bluetooth-off checkbox.
                if (bluetoothOff) {
                    activity.loadingDialogManager.showConfirm(R.string.taximeter_bluetooth_off_question, new LoginTask(28, this, state), null);
                    return true;
                }
                final AppConfig taxiContext = activity.taxiContext;
                // Otherwise, monitoring is switched off without asking only when the stored type
                // equals element 1 of taximeter_type_values and the stored BLE setting equals
                // element 1 of taximeter_bluetooth_le_values. In every other case, back proceeds
                // with monitoring unchanged.
                if (taxiContext.getString(R.string.prefkey_taximeterType, R.string.pkey_taximeterTypeDefault).equals(taxiContext.getStringArray(R.array.taximeter_type_values)[1])
                        && taxiContext.getString(R.string.prefkey_taximeterBluetoothLe, R.string.pkey_taximeterBluetoothLeDefault).equals(taxiContext.getStringArray(R.array.taximeter_bluetooth_le_values)[1])) {
                    this.setBluetoothEnabled(false);
                }
            }
        }
        return false;
    }

    /**
     * Updates the device summary text for the given entry value of the device list.
     */
    public final void updateDeviceSummary(final String address) {
        // Addresses and names are parallel arrays: a match at index 2 shows names[2], a line
        // break, then the general device summary. An address that is not in the list, or null,
        // leaves the summary as it was.
        final AppConfig config = this.activity.taxiContext;
        final String[] addresses = config.getStringArray(R.array.taximeter_ble_device_addresses);
        for (int index = 0; index < addresses.length; ++index) {
            if (addresses[index].equals(address)) {
                final Preference bleDevicePref = this.findPreferenceById(R.string.prefkey_taximeterBleDevice);
                final String name = config.getStringArray(R.array.taximeter_ble_device_names)[index];
                bleDevicePref.setSummary(name + "\n" + config.resources.getString(R.string.taximeterBleDevice_summary, new Object[0]));
                return;
            }
        }
    }

    /**
     * Checks whether the summary of the taximeter state preference equals the configured label.
     */
    public final boolean isBluetoothOffText() {
        final Preference taximeterState = this.findPreferenceById(R.string.prefkey_taximeterState);
        final CharSequence currentValue = taximeterState.getSummary();
        // A preference with no summary counts as not showing the manual label.
        if (currentValue != null) {
            final AppConfig config = this.activity.taxiContext;
            if (currentValue.equals(config.resources.getString(R.string.taximeterStateManual, new Object[0]))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the service binder to toggle the Bluetooth state; errors are logged.
     */
    public final void setBluetoothEnabled(final boolean enable) {
        try {
            // Without a bound service nothing happens. A failing call is logged under
            // "setBluetoothStateEnabled" instead of being thrown to the caller.
            final ILocationService binder = (ILocationService) this.activity.serviceBinder;
            if (binder != null) {
                binder.setBluetoothMonitoring(enable);
            }
        } catch (final Exception e) {
            AppLog.logException(this.tag, "setBluetoothStateEnabled", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The task's fragment field must be set before it is run.
        final TaximeterSettingsResumeTask task = new TaximeterSettingsResumeTask();
        task.fragment = this;
        StringUtils.runSafely(task, this.tag, "onResume");
    }

    @Override
    public final int getTitleRes() {
        return R.string.title_taximeter_settings;
    }
}
