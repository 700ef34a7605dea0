package de.sellanix.Taris.TaximeterLibrary.Fragment.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.await;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.open;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.sellanix.Taris.BaseLibrary.Activity.SettingsActivity;
import de.sellanix.Taris.TaximeterLibrary.R;
import de.sellanix.TarisMobile2.StartProgram;

/** The taximeter's settings pages, opened from the settings screen as a preference naming them opens them. */
@RunWith(RobolectricTestRunner.class)
public class TaximeterSettingsTest {
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T openPage(Class<T> page) throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        SettingsActivity settings = open(SettingsActivity.class, new Intent(s.service, SettingsActivity.class).setAction("open"));
        Preference entry = new Preference(settings);
        entry.setFragment(page.getName());
        settings.openPreferenceFragment(entry);
        T[] found = (T[]) new Fragment[1];
        await(() -> {
            for (Fragment f : settings.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) found[0] = (T) f;
            return found[0] != null && found[0].isResumed();
        });
        assertNotNull(page.getSimpleName(), found[0]);
        return found[0];
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void taximeterSwitchedOnShowsWhatDependsOnIt() throws Exception {
        TaximeterSettingsFragment page = openPage(TaximeterSettingsFragment.class);
        CheckBoxPreference taximeter = page.findPreference(page.getString(R.string.prefkey_taximeter));
        Preference dependent = page.findPreference(page.getString(R.string.prefkey_taximeterTripCheck));
        boolean before = taximeter.isChecked();
        assertEquals(before, dependent.isVisible());
        taximeter.performClick();
        assertTrue(await(() -> dependent.isVisible() != before));
        assertEquals(!before, taximeter.isChecked());
    }

    @Test
    public void ioInputChosenShowsItsFunction() throws Exception {
        IOSettingsFragment page = openPage(IOSettingsFragment.class);
        ListPreference input = page.findPreference(page.getString(R.string.prefkey_ioInput1));
        assertTrue(await(() -> input.getSummary() != null));
        CharSequence[] values = input.getEntryValues();
        String last = values[values.length - 1].toString();
        assertTrue(input.callChangeListener(last));
        input.setValue(last);
        assertTrue(await(() -> input.getEntries()[values.length - 1].equals(input.getSummary())));
    }

    @Test
    public void manualSetupShowsThePreferencesOfTheChosenTaximeterAndChecksTheSetup() throws Exception {
        ManuallyTaximeterSetupSettingsFragment page = openPage(ManuallyTaximeterSetupSettingsFragment.class);
        ListPreference type = page.findPreference(page.getString(R.string.prefkey_taximeterType));
        Preference ble = page.findPreference(page.getString(R.string.prefkey_taximeterBluetoothLe));
        Preference classic = page.findPreference(page.getString(R.string.prefkey_taximeterBluetoothClassic));
        Preference check = page.findPreference(page.getString(R.string.prefkey_taximeterSetupCheck));
        // No taximeter: nothing to set up.
        assertTrue(!ble.isVisible() && !classic.isVisible() && !check.isVisible());
        assertTrue(type.callChangeListener("gardaria"));
        assertTrue(ble.isVisible() && !classic.isVisible() && check.isVisible());
        assertTrue(type.callChangeListener("hale"));
        assertTrue(!ble.isVisible() && classic.isVisible() && check.isVisible());

        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        // Bluetooth may be used and is on.
        app.grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        android.bluetooth.BluetoothAdapter.getDefaultAdapter().enable();
        app.clearNextStartedActivities();
        check.performClick();
        String[] started = new String[1];
        assertTrue(await(() -> {
            for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
                if (next.getComponent() != null) started[0] = next.getComponent().getClassName();
                else started[0] = String.valueOf(next.getAction());
            }
            return de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity.class.getName().equals(started[0]);
        }));
    }

    @Test
    public void taximeterHubOffersItsInstallOnlyWhenTheHubAppIsThere() throws Exception {
        ManuallyTaximeterSetupSettingsFragment page = openPage(ManuallyTaximeterSetupSettingsFragment.class);
        ListPreference type = page.findPreference(page.getString(R.string.prefkey_taximeterType));
        Preference hub = page.findPreference(page.getString(R.string.prefkey_taximeterHubInstall));
        Preference check = page.findPreference(page.getString(R.string.prefkey_taximeterSetupCheck));
        // a device without the hub app (the start installs it)
        org.robolectric.Shadows.shadowOf(page.requireActivity().getPackageManager()).removePackage("de.sellanix.Taris.TaximeterHub");
        assertTrue(type.callChangeListener("taximeterhub"));
        assertTrue(!hub.isVisible() && !check.isVisible());

        android.content.pm.PackageInfo hubApp = new android.content.pm.PackageInfo();
        hubApp.packageName = "de.sellanix.Taris.TaximeterHub";
        org.robolectric.Shadows.shadowOf(page.requireActivity().getPackageManager()).installPackage(hubApp);
        assertTrue(type.callChangeListener("none"));
        assertTrue(type.callChangeListener("taximeterhub"));
        assertTrue(hub.isVisible() && !check.isVisible());
    }
}
