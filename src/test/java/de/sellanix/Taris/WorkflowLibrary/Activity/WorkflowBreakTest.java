package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;

@RunWith(RobolectricTestRunner.class)
public class WorkflowBreakTest {
    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void breakScreenStartsTheBreakAndTellsTheServer() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        MobileService service = (MobileService) s.service;
        try (DispatchServer server = new DispatchServer(0)) {
            service.serverConnection.session.connection = new InetSocketAddress("127.0.0.1", server.port());
            assertTrue(service.serverConnection.session.isOnline());
            assertFalse(service.breakManager.onBreak);

            BreakActivity screen = Robolectric.buildActivity(BreakActivity.class, new Intent(service, BreakActivity.class)).setup().get();
            for (int i = 0; i < 800 && !server.receivedNames().contains("StartBreak"); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }

            assertTrue(service.breakManager.onBreak);
            assertTrue(server.receivedNames().contains("StartBreak"));
            // Event 42 closes the break screen.
            screen.onServiceCallback(42);
            assertTrue(screen.isFinishing());
        }
    }
}
