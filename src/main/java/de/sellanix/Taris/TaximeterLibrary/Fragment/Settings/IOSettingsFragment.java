/*
 * Builds the I/O settings screen from the settings_io XML and attaches handling to three input
 * list preferences. onCreatePreferences loads the resource before the setupListPreference calls,
 * because findPreferenceById can only find preferences that have already been added. For each
 * input key, setupListPreference then runs a MultiStateHolder through StringUtils.runSafely under
 * the fragment tag.
 */
package de.sellanix.Taris.TaximeterLibrary.Fragment.Settings;

import android.os.Bundle;

import androidx.preference.ListPreference;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;

import de.sellanix.Taris.TaximeterLibrary.R;
import unnamed.MultiStateHolder;
import unnamed.StringUtils;

public class IOSettingsFragment extends BaseSettingsFragment {

    @Override
    public final void onCreatePreferences(final String rootKey, final Bundle savedInstanceState) {
        super.onCreatePreferences(rootKey, savedInstanceState);
        addPreferencesFromResource(R.xml.settings_io);
        setupListPreference(R.string.prefkey_ioInput1);
        setupListPreference(R.string.prefkey_ioInput2);
        setupListPreference(R.string.prefkey_ioInput3);
    }

    @Override
    public final int getTitleRes() {
        return R.string.title_io_settings;
    }

    /**
     * Registers the change handling for the list preference with the given key.
     */
    public final void setupListPreference(int preferenceId) {
        ListPreference pref = (ListPreference) findPreferenceById(preferenceId);
        StringUtils.runSafely(new MultiStateHolder(this, preferenceId, pref, 8), this.tag, "setOnChangeListener");
    }

}
