package de.sellanix.Taris.TaximeterLibrary.Fragment.Settings;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import de.sellanix.Taris.BaseLibrary.Preference.CheckBoxPreference;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.Base.BaseBluetoothSettingsFragment;

import unnamed.AppConfig;
import unnamed.LoginTask;
import unnamed.ILocationService;
import unnamed.Log3;
import unnamed.ServiceBoundActivity;
import unnamed.StringUtils;
import unnamed.TaskDispatcher4;
import unnamed.TaximeterSettingsCallback;
import unnamed.TaximeterSettingsResumeTask;

public class TaximeterSettingsFragment extends BaseBluetoothSettingsFragment {
    public CheckBoxPreference statePreference;

    /**
     * Loads the preferences, binds the checkbox listeners and sets the initial states and summaries.
     */
    @Override
    public final void onCreatePreferences(final String rootKey, final Bundle savedInstanceState) {
        super.onCreatePreferences(rootKey, savedInstanceState);
        addPreferencesFromResource(2132082703);
        this.findPreferenceById(2131886953).setOnPreferenceChangeListener(new TaximeterSettingsCallback(this, 0));
        final TaximeterSettingsCallback notificationPostingState = new TaximeterSettingsCallback(this, 1);
        this.findPreferenceById(2131886943).setOnPreferenceClickListener(new TaskDispatcher4(3, this, notificationPostingState));
        // The dependent preference is enabled from the checkbox state read right after binding,
        // i.e. its state at creation.
        this.setPreferenceEnabled(2131886946, this.bindCheckBox(2131886920, new TaximeterSettingsCallback(this, 2)).isChecked());
        final CheckBoxPreference pref = this.bindCheckBox(2131886948, new TaximeterSettingsCallback(this, 3));
        statePreference = pref;
        final boolean checked = pref.isChecked();
        this.setPreferenceEnabled(2131886938, checked);
        // The summary reflects the same state that enables the dependent preference.
        final int summaryRes = checked ? 2131886949 : 2131886950;
        pref.setSummary(pref.getContext().getString(summaryRes));
        final TaximeterSettingsCallback bleDevice = new TaximeterSettingsCallback(this, 4);
        this.findPreferenceById(2131886905).setOnPreferenceClickListener(null);
        this.findPreferenceById(2131886905).setOnPreferenceClickListener(new TaskDispatcher4(17, this, bleDevice));
    }

    /**
     * If both checkboxes are set, either asks for confirmation (when the state text matches) or
     * turns Bluetooth off when both device selectors have their second configured value.
     */
    @Override
    public final boolean onBackPressed() {
        // Only the first checkbox is null-checked. Without it, back handling falls through to
        // false.
        final TwoStatePreference pref = (CheckBoxPreference) this.findPreferenceById(2131886920);
        if (pref != null) {
            // Assumed to exist whenever the first checkbox exists; it is not null-checked.
            final TwoStatePreference state = (CheckBoxPreference) this.findPreferenceById(2131886948);
            if (pref.isChecked() && state.isChecked()) {
                final boolean bluetoothOff = this.isBluetoothOffText();
                final ServiceBoundActivity activity = this.activity;
                // Returning true consumes the back press while the question dialog is shown; every
                // other path returns false.
                if (bluetoothOff) {
                    activity.loadingDialogManager.showConfirm(2131886926, new LoginTask(28, this, state), null);
                    return true;
                }
                final AppConfig taxiContext = activity.taxiContext;
                // Index [1] requires both arrays to have at least two entries. Bluetooth is turned
                // off only when both stored values equal those second entries.
                if (taxiContext.getString(2131886783, 2131886782).equals(taxiContext.getStringArray(2130903047)[1])
                        && taxiContext.getString(2131886775, 2131886774).equals(taxiContext.getStringArray(2130903044)[1])) {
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
        final AppConfig config = this.activity.taxiContext;
        final String[] addresses = config.getStringArray(2130903063);
        // The match index selects the name from a parallel array, so both arrays must have the
        // same length and order. With no match, the summary is left unchanged.
        for (int index = 0; index < addresses.length; ++index) {
            if (addresses[index].equals(address)) {
                final Preference bleDevicePref = this.findPreferenceById(2131886953);
                final String name = config.getStringArray(2130903062)[index];
                // The summary is two lines: the device name, then the fixed resource text.
                bleDevicePref.setSummary(name + "\n" + config.resources.getString(2131886954, new Object[0]));
                return;
            }
        }
    }

    /**
     * Checks whether the summary of the taximeter state preference equals the configured label.
     */
    public final boolean isBluetoothOffText() {
        final Preference taximeterState = this.findPreferenceById(2131886940);
        final CharSequence currentValue = taximeterState.getSummary();
        // A null summary counts as not matching.
        if (currentValue != null) {
            final AppConfig config = this.activity.taxiContext;
            // equals is called on the summary's CharSequence, so only a String summary compares by
            // content with the resource text.
            if (currentValue.equals(config.resources.getString(2131886941, new Object[0]))) {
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
            final ILocationService binder = (ILocationService) this.activity.serviceBinder;
            // Without a bound binder the request is skipped.
            if (binder != null) {
                binder.setBluetoothMonitoring(enable);
            }
        } catch (final Exception e) {
            Log3.logException(this.tag, "setBluetoothStateEnabled", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        final TaximeterSettingsResumeTask task = new TaximeterSettingsResumeTask();
        task.fragment = this;
        StringUtils.runSafely(task, this.tag, "onResume");
    }

    @Override
    public final int getTitleRes() {
        return 2131886719;
    }
}
