package de.sellanix.Taris.BaseLibrary.Fragment.Settings;

import android.os.Bundle;

import androidx.preference.Preference;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;
import de.sellanix.Taris.BaseLibrary.Preference.EditTextPreference;
import de.sellanix.Taris.BaseLibrary.R;

import unnamed.CacheTables;
import unnamed.StringUtils;
import unnamed.TaskRunner;

public class LoginDataSettingsFragment extends BaseSettingsFragment {
    public boolean serverChanged;
    public boolean passwordChanged;

    /**
     * Loads the login-data preferences and wires the request-server preference to a task that works
     * through the activity's permission requester.
     */
    @Override
    public final void onCreatePreferences(String rootKey, Bundle savedInstanceState) {
        super.onCreatePreferences(rootKey, savedInstanceState);
        addPreferencesFromResource(R.xml.pref_login_data);

        Preference preference = findPreferenceById(R.string.prefkey_requestServer);
        if (preference != null) {
            CacheTables permissionContext = new CacheTables(activity, activity.serviceHost);
            preference.setOnPreferenceClickListener(new TaskRunner(15, this, permissionContext));
        }
    }

    /**
     * Returning true keeps the user on this screen with the mainDataFailure alert when only one of
     * the pkey_mainId and pkey_mainPassword values is set.
     */
    @Override
    public final boolean onBackPressed() {
        if (StringUtils.isNullOrEmpty(((EditTextPreference)findPreferenceById(R.string.pkey_mainId)).getText()) != StringUtils.isNullOrEmpty(((EditTextPreference)findPreferenceById(R.string.pkey_mainPassword)).getText())) {
            activity.loadingDialogManager.showStringResource(R.string.mainDataFailure, null);
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public final int getTitleRes() {
        return R.string.loginDataTitle;
    }

}
