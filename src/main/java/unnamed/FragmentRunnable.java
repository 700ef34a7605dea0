package unnamed;

import de.sellanix.Taris.BaseLibrary.Activity.SettingsActivity;
import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;

/**
 * Work of a settings page, run on the main thread or from a preference click. Kind 15: the server
 * was changed, so the app starts over from the launcher with the new server. Kind 16: the settings
 * are restored to their defaults, and the app starts over the same way.
 */
public final class FragmentRunnable implements RemoteTask {
    public final int kind;
    public final BaseSettingsFragment fragment;

    public FragmentRunnable(int kind, BaseSettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        final SettingsActivity activity = fragment.activity;
        if (kind == 16) {
            activity.taxiContext.sharedPreferences.edit().clear().commit();
        }
        activity.startLauncher();
    }
}
