/*
 * Top-level settings screen. It loads the main preferences, shows the dark-mode preference only
 * for some customer numbers, and wires restore-settings to a dispatcher that runs a runnable bound
 * to this fragment.
 */
package de.sellanix.Taris.BaseLibrary.Fragment.Settings;

import android.os.Bundle;

import androidx.preference.Preference;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;
import de.sellanix.Taris.BaseLibrary.R;

import unnamed.AppContext;
import unnamed.FragmentRunnable;
import unnamed.TaskDispatcher4;

public class SettingsFragment extends BaseSettingsFragment {
    @Override
    public final void onCreatePreferences(String rootKey, Bundle savedInstanceState) {
        super.onCreatePreferences(rootKey, savedInstanceState);
        addPreferencesFromResource(R.xml.pref_main);

        String customerNumber = AppContext.application.settings.getString(R.string.prefkey_customerNumber, R.string.pkey_customerNumberDefault);
        boolean darkModeVisible = true;
        // Dark mode stays shown only for customer numbers 1111, 3333, 4444, 5555 and 32514; any
        // other number hides the preference.
        if (!customerNumber.equals("1111") && !customerNumber.equals("3333") && !customerNumber.equals("4444") && !customerNumber.equals("5555")) {
            darkModeVisible = false;
        }
        // Traced for 32514: the first test leaves darkModeVisible false, and the equals check here
        // turns the argument back to true.
        setPreferenceEnabled(R.string.prefkey_darkMode, darkModeVisible || customerNumber.equals("32514"));

        FragmentRunnable restoreRunnable = new FragmentRunnable(16, this);
        Preference preference = findPreferenceById(R.string.prefkey_restoreSettings);
        // The restore preference must exist in pref_main, or this call fails.
        preference.setOnPreferenceClickListener(new TaskDispatcher4(17, this, restoreRunnable));
    }

    @Override
    public final int getTitleRes() {
        return R.string.settingsTitle;
    }

}
