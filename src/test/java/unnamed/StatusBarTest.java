package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.Taris.WorkflowLibrary.Activity.StateOverviewActivity;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;

/** The job status bar of the screens: what the service reports, shown on binding and on its callbacks. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void aScreenOpenedDuringABreakShowsTheBreakAndTheVehicleState() throws Exception {
        MobileService service = ((MobileServiceBinder) DrawerEntriesTest.open().serviceBinder).service;
        service.statusText = "Stand 5, place 2";
        service.breakManager.startBreak(false);
        StateOverviewActivity a = Robolectric.buildActivity(StateOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StateOverviewActivity.class)).setup().get();
        waitFor(() -> a.stateTextView.getText().length() > 0);
        assertEquals("Stand 5, place 2", a.stateTextView.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lytBreak).getVisibility());
        // the break just started: its time (the service's value 0, counted from the start) is under ten seconds
        String time = ((TextView) a.findViewById(R.id.txtBreakTimer)).getText().toString();
        assertTrue(time, time.matches("00:00:0[0-9]"));
    }

    @Test
    public void theScreenHearsTheServerConnectionComeUp() throws Exception {
        StateOverviewActivity a = DrawerEntriesTest.open();
        View reconnecting = a.findViewById(R.id.urus_server_reconnecting);
        assertEquals(View.VISIBLE, reconnecting.getVisibility());
        ((MobileServiceBinder) a.serviceBinder).service.serverConnection.session.onConnected();
        waitFor(() -> reconnecting.getVisibility() == View.GONE);
        assertEquals(View.GONE, reconnecting.getVisibility());
    }

    @Test
    public void aFinishedScreenIsNoLongerCalledBack() throws Exception {
        StateOverviewActivity a = DrawerEntriesTest.open();
        java.util.List<CallbackHolder> clients = (java.util.List<CallbackHolder>) ((MobileServiceBinder) a.serviceBinder).service.serviceState.items;
        String id = a.listenerId;
        assertEquals(1, clients.stream().filter(c -> c.id.equals(id)).count());
        a.finish();
        assertEquals(0, clients.stream().filter(c -> c.id.equals(id)).count());
    }
}
