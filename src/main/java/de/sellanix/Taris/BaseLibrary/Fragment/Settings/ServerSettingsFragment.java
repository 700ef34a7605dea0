/*
 * Server settings screen that remembers the SQL server value it opened with and, on back, posts a
 * canNotGoBack task when that value has changed.
 */
package de.sellanix.Taris.BaseLibrary.Fragment.Settings;

import android.os.Bundle;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;
import de.sellanix.Taris.BaseLibrary.R;

import unnamed.FragmentRunnable;
import unnamed.StringUtils;

public class ServerSettingsFragment extends BaseSettingsFragment {
    public String originalServer;

    @Override
    public final void onCreatePreferences(String rootKey, Bundle savedInstanceState) {
        super.onCreatePreferences(rootKey, savedInstanceState);

        // The value is read before the preferences load, so it holds what was set when the screen
        // opened.
        originalServer = activity.taxiContext.getString(R.string.prefkey_sqlServer, R.string.pkey_sqlServerIp);

        addPreferencesFromResource(R.xml.pref_server);
    }

    @Override
    public final boolean onBackPressed() {
        if (!originalServer.equals(activity.taxiContext.getString(R.string.prefkey_sqlServer, R.string.pkey_sqlServerIp))) {
            StringUtils.post(new FragmentRunnable(15, this), tag, "canNotGoBack");
        }
        // Back is never blocked here; a change only posts the task.
        return false;
    }

    @Override
    public final int getTitleRes() {
        return R.string.serverSettingsTitle;
    }

}
