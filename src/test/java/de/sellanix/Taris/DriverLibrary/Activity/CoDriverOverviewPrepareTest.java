package de.sellanix.Taris.DriverLibrary.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.sellanix.TarisMobile2.StartProgram;

import unnamed.CompatHolder;

/** The co-driver overview's request task (sent once the service is ready) also prepares the screen's progress dialog. */
@RunWith(RobolectricTestRunner.class)
public class CoDriverOverviewPrepareTest {
    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void requestTaskPreparesTheProgressDialog() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        CoDriverOverviewActivity screen = Robolectric.buildActivity(CoDriverOverviewActivity.class,
                new Intent(s.service, CoDriverOverviewActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.lifecycleHelper.dismissDialog();
        new CompatHolder(3, screen).execute();
        assertTrue(screen.lifecycleHelper.dialog != null && screen.lifecycleHelper.deferred);
    }
}
