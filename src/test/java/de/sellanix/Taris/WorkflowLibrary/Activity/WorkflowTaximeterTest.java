package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.Taris.TaximeterLibrary.Activity.StartscreenActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.StartscreenTaxameterActivity;
import de.sellanix.TarisMobile2.MobileService;
import unnamed.JobWindowController;
import de.sellanix.TarisMobile2.StartProgram;

@RunWith(RobolectricTestRunner.class)
public class WorkflowTaximeterTest {
    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void taximeterStartScreenOpensFromTheStartWithTheTaximeterSettings() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("taximeter", true).putString("taximeterMaintenance", "1").commit();
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        assertTrue(String.valueOf(s.screen), s.screen instanceof StartscreenActivity);
        assertTrue(s.boundConnections > 0);
        assertNotNull(s.screen.findViewById(de.sellanix.Taris.BaseLibrary.R.id.login_button));
    }

    @Test
    public void taximeterStartScreenBringsBackTheJobWindowStillShowing() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        MobileService service = (MobileService) s.service;
        JobWindowController windows = service.sessionState;
        Intent offer = new Intent(service, JobOfferActivity.class).putExtra("JobObjectID", 5L);
        windows.windowShowing = true;
        windows.currentIntent = offer;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Robolectric.buildActivity(StartscreenTaxameterActivity.class, new Intent(service, StartscreenTaxameterActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(JobOfferActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5L, started.getLongExtra("JobObjectID", 0L));
    }
}
