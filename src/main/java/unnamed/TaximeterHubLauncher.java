/*
 * Both entry points work through the same settings fragment: execute starts the hard-coded
 * package's launch intent from the fragment's activity, and apply casts its argument to a
 * Preference and submits a TaskRunner built from it and the fragment to TaskExecutor under the
 * fragment's tag.
 */
package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.ManuallyTaximeterSetupSettingsFragment;

public final class TaximeterHubLauncher implements LocationTarget, RemoteTask {
    public final ManuallyTaximeterSetupSettingsFragment fragment;

    public TaximeterHubLauncher(ManuallyTaximeterSetupSettingsFragment fragment) {
        this.fragment = fragment;
    }

    // Opens the Taximeter Hub app, or shows a message if it is missing or cannot be started
    @Override
    public void execute() {
        final var activity = fragment.activity;
        try {
            final Intent intent = activity.getPackageManager().getLaunchIntentForPackage("de.sellanix.Taris.TaximeterHub");
            // The package manager returns null when the package is not installed or has no
            // launcher activity, so this branch shows a message instead of starting anything.
            if (intent == null) {
                AppUtils.showToastText(activity.getString(R.string.msg_no_app_found, activity.getString(R.string.app_name_taximeter_hub)));
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            AppLog.error("AppManager", "startLauncher", e);
            AppUtils.showToastText(activity.getString(R.string.msg_no_app_found_2, activity.getString(R.string.app_name_taximeter_hub)));
        }
    }

    @Override
    public void apply(Object o) {
        Preference preference = (Preference) o;
        BaseSettingsFragment settingsFragment = fragment;
        TaskExecutor.execute(new TaskRunner(19, settingsFragment, preference), settingsFragment.tag, "startTestTaxameterActivity");
    }
}
