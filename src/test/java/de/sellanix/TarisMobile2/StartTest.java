package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.TarisMobile2.Activity.LauncherActivity;
import de.sellanix.TarisMobile2.Application.DriverApplication;
import unnamed.AppContext;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void launcherStartsTheServiceAndTheLoginStartScreen() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        DriverApplication app = (DriverApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.app);
        assertSame(app.settings, AppContext.instance.settings);
        assertEquals("de.sellanix.TarisMobile2.MobileService", s.serviceIntent.getComponent().getClassName());
        assertEquals(LauncherActivity.STARTSCREEN, s.screenIntent.getComponent().getClassName());
        assertTrue(s.launcher.isFinishing());
        assertTrue(s.service instanceof MobileService);
        assertTrue(s.binder instanceof unnamed.MobileServiceBinder);
        assertTrue(s.screen instanceof de.sellanix.Taris.BaseLibrary.Activity.StartscreenActivity);
        assertTrue(s.boundConnections > 0);
        assertNotNull(s.screen.findViewById(de.sellanix.Taris.BaseLibrary.R.id.login_button));
    }

    @Test
    public void taximeterSettingsSelectTheTaximeterStartScreen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("taximeter", true).putString("taximeterMaintenance", "1").commit();
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        assertNotNull(s.screenIntent);
        assertEquals(LauncherActivity.TAXIMETER_STARTSCREEN, s.screenIntent.getComponent().getClassName());
    }
}
