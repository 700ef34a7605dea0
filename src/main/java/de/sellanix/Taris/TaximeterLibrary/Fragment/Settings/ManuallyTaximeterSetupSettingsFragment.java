/*
 * Builds the manual taximeter setup screen, where the taximeter type chosen from a list decides
 * which connection and check preferences can be used. onCreatePreferences loads the XML, attaches
 * a change listener to the type list and calls applyMode with the index of the stored value, so
 * the enabled states are right before any change is made. applyMode maps each index to an on/off
 * pattern and hands it to updateCheckBoxes, which also works out whether the setup check may run.
 * The setup check and hub-install preferences each get a click listener with their own
 * TaximeterHubLauncher.
 */
package de.sellanix.Taris.TaximeterLibrary.Fragment.Settings;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import de.sellanix.Taris.BaseLibrary.Preference.ListPreference;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.Base.BaseBluetoothSettingsFragment;

import de.sellanix.Taris.TaximeterLibrary.R;
import unnamed.ProtocolDecoder;
import unnamed.StringUtils;
import unnamed.TaskDispatcher4;
import unnamed.TaskRunner;
import unnamed.TaximeterHubLauncher;

public class ManuallyTaximeterSetupSettingsFragment extends BaseBluetoothSettingsFragment {
    /**
     * Loads the preferences, binds the mode-dependent UI update logic and wires up the click handlers.
     */
    @Override
    public final void onCreatePreferences(final String rootKey, final Bundle savedInstanceState) {
        super.onCreatePreferences(rootKey, savedInstanceState);
        addPreferencesFromResource(R.xml.settings_taximeter_manual_setup);
        final ListPreference modePref = (ListPreference) findPreferenceById(R.string.prefkey_taximeterType);
        modePref.setOnPreferenceChangeListener(new TaskRunner(18, this, modePref));
        // The index of the saved value picks the starting pattern. An index that matches no case
        // falls to default, which disables every dependent preference.
        this.applyMode(modePref.findIndexOfValue(modePref.getValue()));
        // The SmartHub the taximeter list chose, by its name.
        findPreferenceById(R.string.TeleportKey).setSummary(this.activity.taxiContext.getString(R.string.TeleportKey, R.string.pkey_teleportKeyDefault));
        final TaximeterHubLauncher settingsCheck = new TaximeterHubLauncher(this);
        findPreferenceById(R.string.prefkey_taximeterSetupCheck).setOnPreferenceClickListener(new TaskDispatcher4(3, this, settingsCheck));
        final TaximeterHubLauncher installCheck = new TaximeterHubLauncher(this);
        findPreferenceById(R.string.prefkey_taximeterHubInstall).setOnPreferenceClickListener(new TaskDispatcher4(17, this, installCheck));
    }

    /**
     * Enables or disables the dependent preferences based on the selected mode.
     * Mode 6 additionally enables its preference only if the TaximeterHub app is installed.
     */
    public final void applyMode(final int modeIndex) {
        // Example: index 1 enables BLE, manual state, teleport and test teleport but not classic.
        // Index 4 enables classic instead of BLE and manual. Indexes 2, 3, 5 and 7 leave only the
        // two teleport entries on.
        switch (modeIndex) {
            case 2:
            case 3:
            case 5:
            case 7: {
                this.updateCheckBoxes(false, false, false, true, true);
                break;
            }
            case 1: {
                this.updateCheckBoxes(true, false, true, true, true);
                break;
            }
            case 4: {
                this.updateCheckBoxes(false, true, false, true, true);
                break;
            }
            // updateCheckBoxes must run first because it disables the hub-install entry. The
            // setPreferenceEnabled call below then re-enables that entry only when the package
            // lookup succeeded.
            case 6: {
                this.updateCheckBoxes(false, false, false, false, false);
                boolean isInstalled;
                try {
                    final PackageManager packageManager = this.activity.getPackageManager();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        packageManager.getPackageInfo("de.sellanix.Taris.TaximeterHub", PackageManager.PackageInfoFlags.of(1L));
                    } else {
                        packageManager.getPackageInfo("de.sellanix.Taris.TaximeterHub", 1);
                    }
                    isInstalled = true;
                } catch (final Exception e) {
                    isInstalled = false;
                }
                this.setPreferenceEnabled(R.string.prefkey_taximeterHubInstall, isInstalled);
                break;
            }
            default: {
                this.updateCheckBoxes(false, false, false, false, false);
                break;
            }
        }
    }

    /**
     * Enables or disables the five dependent preferences at once.
     */
    public final void updateCheckBoxes(final boolean bleEnabled, final boolean classicEnabled, final boolean manualEnabled, final boolean teleportEnabled, final boolean testTeleportEnabled) {
        // The setup check is enabled when at least one of the five is enabled. For example, mode 4
        // (classic plus the teleport pair) gives true, while mode 6 and default give false.
        boolean canProceed = bleEnabled || classicEnabled || manualEnabled || teleportEnabled || testTeleportEnabled;
        this.setPreferenceEnabled(R.string.prefkey_taximeterBluetoothLe, bleEnabled);
        this.setPreferenceEnabled(R.string.prefkey_taximeterBluetoothClassic, classicEnabled);
        this.setPreferenceEnabled(R.string.prefkey_taximeterState, manualEnabled);
        this.setPreferenceEnabled(R.string.TeleportKey, teleportEnabled);
        this.setPreferenceEnabled(R.string.prefkey_taximeterTestTeleport, testTeleportEnabled);
        this.setPreferenceEnabled(R.string.prefkey_taximeterSetupCheck, canProceed);
        // Hub install is switched off here for every mode; only applyMode's case 6 turns it back
        // on afterwards.
        this.setPreferenceEnabled(R.string.prefkey_taximeterHubInstall, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        StringUtils.runSafely(new ProtocolDecoder(this), this.tag, "onResume");
    }

    @Override
    public final int getTitleRes() {
        return R.string.title_taximeter_manual_setup;
    }
}
