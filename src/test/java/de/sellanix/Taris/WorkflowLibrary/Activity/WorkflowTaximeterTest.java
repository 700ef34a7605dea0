package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.Taris.TaximeterLibrary.Activity.StartscreenActivity;
import de.sellanix.TarisMobile2.StartProgram;

@RunWith(RobolectricTestRunner.class)
public class WorkflowTaximeterTest {
    @Test
    public void taximeterStartScreenOpensFromTheStartWithTheTaximeterSettings() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("taximeter", true).putString("taximeterMaintenance", "1").commit();
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        assertTrue(String.valueOf(s.screen), s.screen instanceof StartscreenActivity);
        assertTrue(s.boundConnections > 0);
        assertNotNull(s.screen.findViewById(de.sellanix.Taris.BaseLibrary.R.id.login_button));
    }
}
