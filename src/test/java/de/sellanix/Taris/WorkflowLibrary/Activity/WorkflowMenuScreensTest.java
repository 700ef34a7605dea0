package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.await;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.open;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.TarisMobile2.Session;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import de.sellanix.Taris.WorkflowLibrary.R;

/** Screens the drawer menu and the home screen open after a login, each from the app's own entry. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowMenuScreensTest {
    private DispatchServer server;

    @Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    private static void set(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    /** Logs in and clicks the home screen's drawer entry of that id; the screen of that class it starts. */
    private <T extends Activity> T drawer(int id, Class<T> screen) throws Exception {
        Session session = Session.login(server);
        WorkflowJobWindowsTest.entry(session.home, id);
        return open(screen, Session.started(screen));
    }

    @Test
    public void areaOverviewAsksTheServerForTheAreasWithTheAreaSettings() throws Exception {
        set("areaDeviceFilter", "3");
        set("areaJobsTimeSpan", "45");
        AreaOverviewActivity screen = drawer(4, AreaOverviewActivity.class);
        assertFalse(screen.isFinishing());
        assertTrue(await(() -> server.receivedNames().contains("GetAreas")));
        String sent = server.received().get(server.receivedNames().indexOf("GetAreas"));
        assertTrue(sent, sent.contains("<DeviceFilter>3</DeviceFilter>") && sent.contains("<JobsInAreaTimeSpan>45</JobsInAreaTimeSpan>")
                && sent.contains("<SectorTaxiStandFilter>0</SectorTaxiStandFilter>"));
    }

    @Test
    public void pickUpSignShowsTheInstructionAndTheStoredSignText() throws Exception {
        Session session = Session.login(server);
        set("pickupSignRtf", "Mr. Smith");
        // (started by the job page's contact row, opened directly here)
        PickUpSignActivity screen = open(PickUpSignActivity.class, new Intent(session.service, PickUpSignActivity.class).putExtra("Text", "Hold up the sign"));
        assertEquals("Hold up the sign", ((TextView) screen.findViewById(R.id.text_instruction)).getText().toString());
        TextView sign = screen.findViewById(R.id.PickUpSign_Info);
        assertEquals(View.VISIBLE, sign.getVisibility());
        assertEquals("Mr. Smith", sign.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.PickUpSign_Image).getVisibility());
    }

    @Test
    public void dirRideOrderWithoutAJobOpensTheJobEditor() throws Exception {
        set("dirRideOrder", "true");
        DirRideOrderActivity screen = drawer(3, DirRideOrderActivity.class);
        assertFalse(screen.isFinishing());
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("JobFragment"));
    }

    @Test
    public void tourDetailShowsTheStoredTourAndClosesForOneNotStored() throws Exception {
        Session session = Session.login(server);
        server.push(WorkflowTourTest.tour(true));
        TourV2UpdateActivity update = WorkflowJobWindowsTest.window(TourV2UpdateActivity.class);
        // the window covers the home screen, which is back once the window is confirmed; it lists the tour
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(session.home);
        update.updateButton.performClick();
        assertTrue(await(update::isFinishing));
        system.callActivityOnResume(session.home);
        ListView jobs = session.home.findViewById(R.id.list_job);
        Session.settle(() -> jobs.getAdapter().getCount() == 1);
        jobs.performItemClick(jobs.getAdapter().getView(0, null, jobs), 0, 0);
        Intent shown = Session.nextStarted(session.home);
        TourV2DetailActivity screen = open(TourV2DetailActivity.class, shown);
        unnamed.TourDetailFragment detail = (unnamed.TourDetailFragment) screen.getSupportFragmentManager().findFragmentByTag("DetailFragment");
        assertTrue(await(() -> detail.presenter != null));
        assertEquals(9L, detail.presenter.id);
        assertTrue(detail.table.getChildCount() > 0);

        // (the list offers only tours it holds: one not stored is opened directly)
        TourV2DetailActivity gone = open(TourV2DetailActivity.class, new Intent(session.service, TourV2DetailActivity.class).putExtra("JobDetailID", 10L));
        assertTrue(await(gone::isFinishing));
    }
}
