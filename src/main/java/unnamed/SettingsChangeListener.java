package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * Registered while the settings screen is in front: notes each changed setting in the app log.
 */
public final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.i("SettingsActivity", "setting changed: " + key);
    }
}
