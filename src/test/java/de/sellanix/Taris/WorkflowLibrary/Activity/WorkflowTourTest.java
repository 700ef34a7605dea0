package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.await;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.window;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.TarisMobile2.Session;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import unnamed.AppConfig;
import unnamed.TarisDatabaseHelper;

/** Tour windows as the service's window controller opens them, on a tour the server dispatched after a login. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowTourTest {
    private DispatchServer server;
    private Session session;

    @Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
        session = Session.login(server);
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    /** Tour 9 ("Morning") of two jobs (51, 52), with two steps (a V2 tour) or without, as the server sends it. */
    static String tour(boolean withSteps) {
        StringBuilder sb = new StringBuilder("<Tour><Name>Morning</Name><StartDate>17.12.2026 08:00:00</StartDate><Jobs>");
        for (int id = 51; id <= 52; id++) sb.append("<Job><JobDetailID>").append(id).append("</JobDetailID><TourID>9</TourID><JobDetail></JobDetail></Job>");
        sb.append("</Jobs>");
        if (withSteps) {
            sb.append("<TourSteps>");
            for (int i = 1; i <= 2; i++) {
                sb.append("<TourStep><TourStepID>6").append(i).append("</TourStepID><TourID>9</TourID><Position>").append(i)
                        .append("</Position><ArrivalTime>17.12.2026 08:0").append(i).append(":00</ArrivalTime></TourStep>");
            }
            sb.append("</TourSteps>");
        }
        return sb.append("</Tour>").toString();
    }

    /** Tour 9 dispatched by the server as dispatch 12. */
    static void dispatchTour(DispatchServer server, boolean withSteps) {
        server.push("<JobDispatch><JobDispatchID>12</JobDispatchID>" + tour(withSteps) + "</JobDispatch>");
    }

    @Test
    public void tourV2DispatchAcceptedSetsTheToursJobsAndTellsTheServer() throws Exception {
        dispatchTour(server, true);
        TourV2DispatchActivity screen = window(TourV2DispatchActivity.class);
        assertFalse(screen.isFinishing());
        assertEquals(2, screen.dispatchInfo.jobs.size());

        screen.acceptButton.performClick();
        String sent = session.received("SetTourState");
        assertTrue(sent, sent.contains("<TourID>9</TourID>") && sent.contains("<CustomStateID>4</CustomStateID>"));
        TarisDatabaseHelper db = AppConfig.getDatabase();
        assertTrue(await(() -> db.loadJobById(51L).userJobStateChronicId == 4));
        assertTrue(await(() -> db.loadJobDispatchById(12L).isNew));
        db.close();
    }

    @Test
    public void tourDispatchRejectedEndsTheTourHereAndTellsTheServer() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("jobDispatchSecondButton", true).commit();
        dispatchTour(server, false);
        TourDispatchActivity screen = window(TourDispatchActivity.class);
        assertEquals(2, screen.tourAdapter.getCount());

        screen.secondButton.performClick();
        String sent = session.received("SetTourState");
        assertTrue(sent, sent.contains("<CustomStateID>5</CustomStateID>") && sent.contains("<Keep>false</Keep>"));
        TarisDatabaseHelper db = AppConfig.getDatabase();
        assertTrue(await(() -> db.queryJobsByTour(9L).isEmpty()));
        db.close();
    }

    /** Tour 9 dispatched and accepted, then cancelled by the server; presses its cancel window's button; the database after. */
    private TarisDatabaseHelper cancelTour(Class<? extends JobCancelActivity> cancelWindow, boolean v2) throws Exception {
        dispatchTour(server, v2);
        Class<? extends JobDispatchActivity> dispatchWindow = v2 ? TourV2DispatchActivity.class : TourDispatchActivity.class;
        JobDispatchActivity dispatch = window(dispatchWindow);
        dispatch.acceptButton.performClick();
        assertTrue(await(dispatch::isFinishing));
        server.push("<JobCancel><JobCancelID>4</JobCancelID><TourID>9</TourID></JobCancel>");
        JobCancelActivity screen = window(cancelWindow);
        assertTrue(await(() -> screen.jobInfo != null));
        assertFalse(screen.isFinishing());
        assertEquals(v2, screen.jobInfo.tourV2);

        screen.cancelButton.performClick();
        TarisDatabaseHelper db = AppConfig.getDatabase();
        assertTrue(await(() -> db.queryJobsByTour(9L).isEmpty()));
        assertTrue(await(() -> db.loadJobCancelById(4L).isNew));
        return db;
    }

    @Test
    public void tourCancelsDeleteTheToursJobs() throws Exception {
        cancelTour(TourCancelActivity.class, false).close();
    }

    @Test
    public void tourV2CancelDeletesTheTourWithItsJobs() throws Exception {
        TarisDatabaseHelper db = cancelTour(TourV2CancelActivity.class, true);
        assertTrue(db.loadTourById(9L).isNew);
        db.close();
    }

    @Test
    public void tourV2UpdateShowsTheStoredTourAndClosesWhenConfirmed() throws Exception {
        server.push(tour(true));
        TourV2UpdateActivity screen = window(TourV2UpdateActivity.class);
        assertFalse(screen.isFinishing());
        assertEquals(2, screen.tourJob.jobs.size());
        assertTrue(screen.detailTable.getChildCount() > 0);

        screen.updateButton.performClick();
        assertTrue(await(screen::isFinishing));
    }
}
