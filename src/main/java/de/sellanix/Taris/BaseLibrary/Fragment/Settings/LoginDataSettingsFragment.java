package de.sellanix.Taris.BaseLibrary.Fragment.Settings;

import android.os.Bundle;

import androidx.preference.Preference;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;
import de.sellanix.Taris.BaseLibrary.Preference.EditTextPreference;
import de.sellanix.Taris.BaseLibrary.R;

import unnamed.GetICServerTask;
import unnamed.TaskRunner;

public class LoginDataSettingsFragment extends BaseSettingsFragment {
    public boolean serverChanged;
    public boolean passwordChanged;

    /**
     * Loads the login-data preferences and wires the request-server preference to a task that runs
     * GetICServerTask against the activity's service host.
     */
    @Override
    public final void g(String rootKey, Bundle savedInstanceState) {
        super.g(rootKey, savedInstanceState);
        f(R.xml.pref_login_data);

        Preference preference = findPreferenceById(R.string.prefkey_requestServer);
        if (preference != null) {
            GetICServerTask getICServerTask = new GetICServerTask(activity, activity.serviceHost);
            preference.j = new TaskRunner(15, this, getICServerTask);
        }
    }

    /**
     * Returning true keeps the user on this screen with the mainDataFailure alert unless the
     * pkey_mainId and pkey_mainPassword values are equal.
     */
    @Override
    public final boolean onBackPressed() {
        if (!((EditTextPreference)findPreferenceById(R.string.pkey_mainId)).M2.equals(((EditTextPreference)findPreferenceById(R.string.pkey_mainPassword)).M2)) {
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
