package de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import de.sellanix.Taris.BaseLibrary.Activity.SettingsActivity;
import de.sellanix.Taris.BaseLibrary.Fragment.Settings.SettingsFragment;
import de.sellanix.Taris.BaseLibrary.Preference.CheckBoxPreference;

import unnamed.PreferenceAdapter;
import unnamed.PreferenceHost;
import unnamed.ResultCallback;
import unnamed.StringUtils;
import unnamed.TaskDispatcher;
import unnamed.UpdateRunnable;
import unnamed.xo1;

/**
 * Base for the settings screens: it looks up preferences by string-resource key, sets the action
 * bar title and lets subclasses block back navigation.
 */
public abstract class BaseSettingsFragment extends xo1 {
    public final String tag;
    public SettingsActivity activity;

    public BaseSettingsFragment() {
        tag = getClass().getSimpleName();
    }

    /**
     * Subclasses call super.g first so that activity is set before they use it.
     */
    @Override
    public void g(String rootKey, Bundle savedInstanceState) {
        activity = (SettingsActivity) getActivity();
    }

    /**
     * Return true to consume the back press and stay on this screen.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Returns null if the preference hierarchy is not set yet or the key is absent. Callers that
     * cast or dereference the result rely on the key being in the loaded XML.
     */
    public final Preference findPreferenceById(int prefkeyResId) {
        String prefkey = getString(prefkeyResId);
        PreferenceHost preferenceHost = this.c;
        if (preferenceHost != null) {
            PreferenceGroup rootGroup = preferenceHost.rootGroup;
            if (rootGroup != null) {
                return rootGroup.findPreference(prefkey);
            }
        }
        return null;
    }

    public abstract int getTitleRes();

    public final CheckBoxPreference bindCheckBox(int prefkeyResId, ResultCallback callback) {
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreferenceById(prefkeyResId);
        checkBoxPreference.h = new TaskDispatcher(16, this, callback);
        return checkBoxPreference;
    }

    /**
     * Blank text falls back to the default string resource.
     */
    public final void setSummaryText(int prefkeyResId, int defaultTextResId, String text) {
        Preference preference = findPreferenceById(prefkeyResId);
        String defaultText = getString(defaultTextResId);
        preference.w(StringUtils.isBlank(text) ? defaultText : text);
    }

    public final void setPreferenceEnabled(int prefkeyResId, boolean enabled) {
        Preference preference = findPreferenceById(prefkeyResId);
        // Acts only on a real change, so setting the same value again schedules no rebuild.
        if (preference != null && preference.O != enabled) {
            preference.O = enabled;
            // let the attached adapter rebuild the preference list
            PreferenceAdapter preferenceAdapter = preference.X1;
            if (preferenceAdapter != null) {
                Handler handler = preferenceAdapter.handler;
                UpdateRunnable updateRunnable = preferenceAdapter.updateRunnable;
                // Removing before posting collapses several quick changes into one pending update.
                handler.removeCallbacks(updateRunnable);
                handler.post(updateRunnable);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the top-level SettingsFragment sets exitConfirmPending; every sub-screen clears it.
        // This needs activity, which g has already set.
        activity.exitConfirmPending = this instanceof SettingsFragment;
        activity.setActionBarTitleRes(getTitleRes());
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
