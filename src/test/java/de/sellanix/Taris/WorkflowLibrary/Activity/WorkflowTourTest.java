package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import unnamed.AppConfig;
import unnamed.EventSource;
import unnamed.JobDispatch;
import unnamed.JobOffer;
import unnamed.JobRecord;
import unnamed.TarisDatabaseHelper;

/** Tour windows as the service's window controller opens them, on a tour the server dispatched. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowTourTest {
    private DispatchServer server;
    private MobileService service;

    @Before
    public void setUp() throws Exception {
        service = (MobileService) StartProgram.start(new StringBuilder()).service;
        server = new DispatchServer(0);
        service.serverConnection.session.connection = new InetSocketAddress("127.0.0.1", server.port());
        service.serverConnection.loggedIn = true;
        assertTrue(service.serverConnection.session.isOnline());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** A tour of two jobs (51, 52) and two steps, as the server dispatches it, saved; returns the dispatch. */
    static JobDispatch saveTourDispatch(long tourId, boolean withSteps) {
        EventSource tour = new EventSource("Tour");
        tour.addString("Name", "Morning");
        tour.addString("StartDate", "17.12.2026 08:00:00");
        EventSource jobs = new EventSource("Jobs");
        for (long id = 51; id <= 52; id++) {
            EventSource job = new EventSource("Job");
            job.addLong("JobDetailID", id);
            job.addLong("TourID", tourId);
            job.addChild(new EventSource("JobDetail"));
            jobs.addChild(job);
        }
        tour.addChild(jobs);
        if (withSteps) {
            EventSource steps = new EventSource("TourSteps");
            for (int i = 1; i <= 2; i++) {
                EventSource step = new EventSource("TourStep");
                step.addLong("TourStepID", 60 + i);
                step.addLong("TourID", tourId);
                step.addInt(i, "Position");
                step.addString("ArrivalTime", "17.12.2026 08:0" + i + ":00");
                steps.addChild(step);
            }
            tour.addChild(steps);
        }
        EventSource message = new EventSource("JobDispatch");
        message.addChild(tour);
        JobDispatch dispatch = new JobDispatch(message);
        // Dispatched jobs wait for the driver's answer in state 3.
        for (Object job : dispatch.jobs) ((JobRecord) job).userJobStateChronicId = 3;
        TarisDatabaseHelper db = AppConfig.getDatabase();
        assertTrue(db.trySaveRecord(dispatch));
        db.close();
        return dispatch;
    }

    private String awaitMessage(String root) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (String line : server.received()) if (line.startsWith("<" + root + ">")) return line;
            Thread.sleep(25);
        }
        return String.valueOf(server.received());
    }

    @Test
    public void tourV2DispatchAcceptedSetsTheToursJobsAndTellsTheServer() throws Exception {
        JobDispatch dispatch = saveTourDispatch(9L, true);
        Intent intent = new Intent(service, TourV2DispatchActivity.class)
                .putExtra("IsAutoRejectEnabled", false).putExtra("JobObjectID", dispatch.id);
        TourV2DispatchActivity screen = Robolectric.buildActivity(TourV2DispatchActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertEquals(2, screen.dispatchInfo.jobs.size());

        screen.acceptButton.performClick();
        String sent = awaitMessage("SetTourState");
        assertTrue(sent, sent.contains("<TourID>9</TourID>") && sent.contains("<CustomStateID>4</CustomStateID>"));
        TarisDatabaseHelper db = AppConfig.getDatabase();
        assertEquals(4, db.loadJobById(51L).userJobStateChronicId);
        assertTrue(db.loadJobDispatchById(dispatch.id).isNew);
        db.close();
    }

    @Test
    public void tourDispatchRejectedEndsTheTourHereAndTellsTheServer() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(service).edit().putBoolean("jobDispatchSecondButton", true).commit();
        JobDispatch dispatch = saveTourDispatch(9L, false);
        Intent intent = new Intent(service, TourDispatchActivity.class)
                .putExtra("IsAutoRejectEnabled", false).putExtra("JobObjectID", dispatch.id);
        TourDispatchActivity screen = Robolectric.buildActivity(TourDispatchActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.tourAdapter.getCount());

        screen.secondButton.performClick();
        String sent = awaitMessage("SetTourState");
        assertTrue(sent, sent.contains("<CustomStateID>5</CustomStateID>") && sent.contains("<Keep>false</Keep>"));
        TarisDatabaseHelper db = AppConfig.getDatabase();
        assertTrue(db.queryJobsByTour(9L).isEmpty());
        db.close();
    }

    /** Saves a cancellation of tour 9 and presses its window's cancel button; returns the database after. */
    private TarisDatabaseHelper cancelTour(Class<? extends JobCancelActivity> window, boolean v2) throws Exception {
        saveTourDispatch(9L, v2);
        JobOffer cancel = new JobOffer(0L);
        cancel.tourId = 9L;
        TarisDatabaseHelper db = AppConfig.getDatabase();
        assertTrue(db.trySaveRecord(cancel));
        Intent intent = new Intent(service, window).putExtra("JobObjectID", cancel.id);
        JobCancelActivity screen = Robolectric.buildActivity(window, intent).setup().get();
        for (int i = 0; i < 800 && screen.jobInfo == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(screen.isFinishing());
        assertEquals(v2, screen.jobInfo.tourV2);

        screen.cancelButton.performClick();
        for (int i = 0; i < 800 && !db.queryJobsByTour(9L).isEmpty(); i++) Thread.sleep(25);
        assertTrue(db.queryJobsByTour(9L).isEmpty());
        for (int i = 0; i < 800 && !db.loadJobCancelById(cancel.id).isNew; i++) Thread.sleep(25);
        assertTrue(db.loadJobCancelById(cancel.id).isNew);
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
        saveTourDispatch(9L, true);
        Intent intent = new Intent(service, TourV2UpdateActivity.class).putExtra("JobObjectID", 9L);
        TourV2UpdateActivity screen = Robolectric.buildActivity(TourV2UpdateActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertEquals(2, screen.tourJob.jobs.size());
        assertTrue(screen.detailTable.getChildCount() > 0);

        screen.updateButton.performClick();
        for (int i = 0; i < 800 && !screen.isFinishing(); i++) Thread.sleep(25);
        assertTrue(screen.isFinishing());
    }
}
