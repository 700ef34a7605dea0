package de.sellanix.Taris.WorkflowLibrary.Fragment.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.await;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.open;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.sellanix.Taris.BaseLibrary.Activity.SettingsActivity;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.IOSettingsFragment;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.ManuallyTaximeterSetupSettingsFragment;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.TaximeterSettingsFragment;
import de.sellanix.Taris.WorkflowLibrary.R;
import de.sellanix.TarisMobile2.StartProgram;

import unnamed.AppContext;

/** The taximeter, IO, manual setup and location provider pages, opened from the main settings list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuPagesTest {
    /** Clicks the main list's entry titled title and returns the page then shown. */
    private static Fragment openEntry(SettingsActivity settings, int title) throws Exception {
        PreferenceFragmentCompat main = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout);
        String text = settings.getString(title);
        for (int i = 0; i < main.getPreferenceScreen().getPreferenceCount(); i++)
            if (text.equals(String.valueOf(main.getPreferenceScreen().getPreference(i).getTitle())))
                main.getPreferenceScreen().getPreference(i).performClick();
        Fragment[] page = new Fragment[1];
        await(() -> (page[0] = settings.getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout)) != main && page[0].isResumed());
        return page[0];
    }

    private static SettingsActivity settings() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        return open(SettingsActivity.class, new Intent(s.service, SettingsActivity.class).setAction("open"));
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void mainListOpensTheTaximeterAndLocationPages() throws Exception {
        SettingsActivity settings = settings();
        assertTrue(openEntry(settings, R.string.title_taximeter_settings) instanceof TaximeterSettingsFragment);
        settings.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(openEntry(settings, R.string.title_io_settings) instanceof IOSettingsFragment);
        settings.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(openEntry(settings, R.string.title_taximeter_manual_setup) instanceof ManuallyTaximeterSetupSettingsFragment);
        settings.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(openEntry(settings, R.string.settingsLocationProvider) instanceof LocationProviderSettingsFragment);
    }

    @Test
    public void locationPageShowsTheMinimumDistanceAndSavesItWhereTheServiceReadsIt() throws Exception {
        LocationProviderSettingsFragment page = (LocationProviderSettingsFragment) openEntry(settings(), R.string.settingsLocationProvider);
        ListPreference distance = page.findPreference(page.getString(R.string.prefkey_gpsMinDistance));
        assertTrue(await(() -> "Every position".equals(String.valueOf(distance.getSummary()))));
        assertTrue(distance.callChangeListener("50"));
        distance.setValue("50");
        assertEquals(50, AppContext.application.settings.getInt(R.string.prefkey_gpsMinDistance, R.string.pkey_gpsMinDistanceDefault));
    }
}
