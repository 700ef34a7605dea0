/*
 * Hosts the settings screens in one container and swaps in the sub-page a preference names, with
 * slide animations and a back stack entry. When the screen is opened without an intent action and
 * a pin code is set, a password prompt comes first; a wrong password or a dismissed prompt sends
 * the user to the launcher. Back navigation is first offered to the visible settings fragments. A
 * shared-preference listener is registered in onResume and removed in onPause. startActivity calls
 * are posted instead of run directly.
 */
package de.sellanix.Taris.BaseLibrary.Activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;
import de.sellanix.Taris.BaseLibrary.Fragment.Settings.PasswordDialogFragment;
import de.sellanix.Taris.BaseLibrary.Fragment.Settings.SettingsFragment;
import de.sellanix.Taris.BaseLibrary.R;
import de.sellanix.TarisMobile2.Activity.LauncherActivity;

import unnamed.AppUtils;
import unnamed.BaseTitledActivity;
import unnamed.SettingsChangeListener;
import unnamed.StringUtils;
import unnamed.TaskDispatcher4;

public class SettingsActivity extends BaseTitledActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    public boolean exitConfirmPending;

    /**
     * Calls the superclass startActivity directly, so it skips the posted deferral in this class's
     * override.
     */
    public static void startActivityDirect(final SettingsActivity activity, final Intent intent) {
        activity.superStartActivity(intent);
    }

    @Override
    public final boolean allowsBackNavigation() {
        // Starts from homeEnabled. Any BaseSettingsFragment that handles the back press itself
        // blocks leaving the screen.
        boolean canGoBack = homeEnabled;
        for (final Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment instanceof BaseSettingsFragment)
                if (((BaseSettingsFragment) fragment).onBackPressed()) {
                    canGoBack = false;
                    break;
                }
        if (!canGoBack)
            return false;
        // With confirmation pending, if both the close-confirm text and the pin code are
        // non-empty, back goes to the launcher and is otherwise refused. If either one is empty,
        // the service is stopped and normal back proceeds.
        if (exitConfirmPending) {
            final String yes = taxiContext.getString(R.string.dialog_close_settings_yes, R.string.dialog_close_settings_yes_alt),
                    pinCode = taxiContext.getString(R.string.ihSettingPinCode, R.string.ihSettingPinCode_alt);
            if (!(StringUtils.isNullOrEmpty(yes) || StringUtils.isNullOrEmpty(pinCode))) {
                startLauncher();
                return false;
            }
            stopService(serviceIntent);
        } else
            exitConfirmPending = true;
        return true;
    }

    @Override
    public final int getBackPriority() {
        return 1000000;
    }

    @Override
    public final void initState() {
        setContentView(R.layout.activity_settings);
        // Set before the first back press, so that press already takes the pending-confirmation
        // path in allowsBackNavigation.
        exitConfirmPending = true;

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settingsFragmentLayout, new SettingsFragment(), null)
                .commit();

        final String passwordSettings = taxiContext.getString(R.string.ihSettingPinCode, R.string.ihSettingPinCode_alt);
        // The prompt appears only when the launch intent has no action and the pin code is not
        // blank after trimming. For example, a pin code of "  " shows no prompt.
        if (launchIntent.getAction() == null && !StringUtils.isNullOrEmpty(passwordSettings.trim()))
            new PasswordDialogFragment(this, passwordSettings).show(getSupportFragmentManager(), "PasswordDialog");
    }

    @Override
    public final void onServiceReady() {
    }

    @Override
    public final void onPause() {
        super.onPause();
        taxiContext.sharedPreferences.unregisterOnSharedPreferenceChangeListener(taxiContext.preferenceChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new listener is made on each resume and stored on taxiContext. This lets onPause
        // unregister exactly the instance that was registered here.
        taxiContext.preferenceChangeListener = new SettingsChangeListener();
        taxiContext.sharedPreferences.registerOnSharedPreferenceChangeListener(taxiContext.preferenceChangeListener);
    }

    @Override
    public final void onServiceCallback(final int event) {
    }

    @Override
    public final boolean onServiceRequest(final Object request) {
        return true;
    }

    /** A preference that names a settings page opens it. */
    @Override
    public final boolean onPreferenceStartFragment(final PreferenceFragmentCompat caller, final Preference preference) {
        openPreferenceFragment(preference);
        return true;
    }

    public final void openPreferenceFragment(final Preference preference) {
        final String fragmentClass = preference.getFragment();
        // A preference that names no fragment class does nothing, yet onPreferenceStartFragment
        // still reports it as handled. The fragment is built from its class name through the
        // fragment factory, and the preference's extras become its arguments.
        if (fragmentClass != null) {
            final Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), fragmentClass);
            fragment.setArguments(preference.getExtras());

            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.push_in_from_right, R.anim.push_out_to_left, R.anim.push_in_from_right, R.anim.push_out_to_left)
                    .replace(R.id.settingsFragmentLayout, fragment, null)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public final void startActivity(final Intent intent) {
        // Every start request made through this activity is posted with StringUtils.post under the
        // log tag, instead of starting at once.
        StringUtils.post(new TaskDispatcher4(15, this, intent), logTag, "startActivity");
    }

    /**
     * A wrong password from the prompt keeps the settings closed: a hint is shown and the screen
     * goes to the launcher.
     */
    public final void onPasswordMismatch() {
        AppUtils.showToast(R.string.wrongPassword);
        startLauncher();
    }

    /** The password prompt was cancelled: the settings stay closed. */
    public final void onDismissed() {
        startLauncher();
    }

    private void superStartActivity(final Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public final void startLauncher() {
        LauncherActivity.navigate(serviceConnection, taxiContext, this, true);
    }
}
