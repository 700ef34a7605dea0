/*
 * Base for the settings screens, each a PreferenceFragmentCompat. The library's
 * onCreatePreferences(Bundle, String) is final here and forwards to an overload with swapped
 * arguments. That overload stores the host SettingsActivity before subclasses load their
 * preferences. onCreateView then marks on the activity whether this is the top-level screen and
 * sets the title from getTitleRes. The helpers find preferences by the string resource of their
 * key.
 */
package de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import de.sellanix.Taris.BaseLibrary.Activity.SettingsActivity;
import de.sellanix.Taris.BaseLibrary.Fragment.Settings.SettingsFragment;
import de.sellanix.Taris.BaseLibrary.Preference.CheckBoxPreference;

import unnamed.ResultCallback;
import unnamed.StringUtils;
import unnamed.TaskDispatcher4;

public abstract class BaseSettingsFragment extends PreferenceFragmentCompat {
    public final String tag;
    public SettingsActivity activity;

    public BaseSettingsFragment() {
        // The runtime class is used, so each subclass gets its own name; ServerSettingsFragment
        // uses it as a tag when posting.
        tag = getClass().getSimpleName();
    }

    /**
     * Subclasses call super.onCreatePreferences first so that activity is set before they use it.
     */
    public void onCreatePreferences(String rootKey, Bundle savedInstanceState) {
        // The cast needs the host to be a SettingsActivity; any other host throws
        // ClassCastException.
        activity = (SettingsActivity) getActivity();
    }

    public boolean onBackPressed() {
        // Returns false by default; subclasses return true to keep the user on their screen.
        return false;
    }

    public final Preference findPreferenceById(int prefkeyResId) {
        String prefkey = getString(prefkeyResId);
        // There is no screen before any preferences have been added, so a lookup then returns
        // null, as it does for an unknown key.
        PreferenceGroup rootGroup = getPreferenceScreen();
        if (rootGroup != null) {
            return rootGroup.findPreference(prefkey);
        }
        return null;
    }

    public abstract int getTitleRes();

    public final CheckBoxPreference bindCheckBox(int prefkeyResId, ResultCallback callback) {
        // The key must name a CheckBoxPreference on the loaded screen, or the listener call fails.
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreferenceById(prefkeyResId);
        checkBoxPreference.setOnPreferenceChangeListener(new TaskDispatcher4(16, this, callback));
        return checkBoxPreference;
    }

    public final void setSummaryText(int prefkeyResId, int defaultTextResId, String text) {
        Preference preference = findPreferenceById(prefkeyResId);
        String defaultText = getString(defaultTextResId);
        // Blank text falls back to the default resource text.
        preference.setSummary(StringUtils.isBlank(text) ? defaultText : text);
    }

    public final void setPreferenceEnabled(int prefkeyResId, boolean enabled) {
        Preference preference = findPreferenceById(prefkeyResId);
        // Acts only on a real change; the preference then has its list rebuilt.
        if (preference != null && preference.isVisible() != enabled) {
            preference.setVisible(enabled);
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Swaps the argument order to reach the overload that subclasses override.
        onCreatePreferences(rootKey, savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the top-level SettingsFragment sets exitConfirmPending; every sub-screen clears it.
        // This needs activity, which onCreatePreferences has already set.
        activity.exitConfirmPending = this instanceof SettingsFragment;
        activity.setActionBarTitleRes(getTitleRes());
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
