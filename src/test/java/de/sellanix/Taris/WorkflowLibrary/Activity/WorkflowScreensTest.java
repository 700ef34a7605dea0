package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import de.sellanix.Taris.WorkflowLibrary.R;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;

@RunWith(RobolectricTestRunner.class)
public class WorkflowScreensTest {
    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void shiftInfoAsksTheServerForTheShift() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        MobileService service = (MobileService) s.service;
        try (DispatchServer server = new DispatchServer(0)) {
            service.serverConnection.session.connection = new InetSocketAddress("127.0.0.1", server.port());
            assertTrue(service.serverConnection.session.isOnline());
            ShiftInfoActivity screen = Robolectric.buildActivity(ShiftInfoActivity.class, new Intent(service, ShiftInfoActivity.class)).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(screen.shiftList);
            for (int i = 0; i < 200 && !server.receivedNames().contains("GetShift"); i++) Thread.sleep(25);
            assertTrue(server.receivedNames().toString(), server.receivedNames().contains("GetShift"));
        }
    }

    @Test
    public void stateOverviewOpensWithItsStates() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        StateOverviewActivity screen = Robolectric.buildActivity(StateOverviewActivity.class, new Intent(s.service, StateOverviewActivity.class)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // No job detail given: nothing to load.
        assertTrue(screen.loaded);
        assertNotNull(screen.findViewById(R.id.layout_state));
        screen.onServiceCallback(42);
        assertTrue(screen.isFinishing());
    }
}
