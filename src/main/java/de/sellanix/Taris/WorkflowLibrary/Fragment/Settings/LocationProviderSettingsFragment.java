/*
 * Settings screen for the location provider. onCreatePreferences loads the preferences from XML
 * and binds the checkbox under locationOpenServerKey to a PreferenceChangeHandler, keeping it in
 * locationPreference. Every onResume runs a MultiModeHandler2 for this fragment through
 * AppUtils.execute.
 */
package de.sellanix.Taris.WorkflowLibrary.Fragment.Settings;

import android.os.Bundle;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;
import de.sellanix.Taris.BaseLibrary.Preference.CheckBoxPreference;
import de.sellanix.Taris.WorkflowLibrary.R;

import unnamed.AppUtils;
import unnamed.MultiModeHandler2;
import unnamed.PreferenceChangeHandler;

public class LocationProviderSettingsFragment extends BaseSettingsFragment {
    public CheckBoxPreference locationPreference;

    @Override
    public final void onCreatePreferences(String rootKey, Bundle savedInstanceState) {
        super.onCreatePreferences(rootKey, savedInstanceState);
        addPreferencesFromResource(R.xml.location_provider_preferences);
        locationPreference = bindCheckBox(R.string.locationOpenServerKey, new PreferenceChangeHandler(this, 0));
    }


    @Override
    public final int getTitleRes() {
        return R.string.settingsLocationProvider;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils.execute(new MultiModeHandler2(20, this), tag, "onResume");
    }
}
