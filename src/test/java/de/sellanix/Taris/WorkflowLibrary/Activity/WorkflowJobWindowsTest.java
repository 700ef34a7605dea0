package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import unnamed.AppConfig;
import unnamed.EventSource;
import unnamed.JobDispatch;
import unnamed.JobOffer;
import unnamed.JobRecord;
import unnamed.TarisDatabaseHelper;

/** Job windows as the service's window controller opens them, on a job the server sent. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowJobWindowsTest {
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

    /** Job 41 as the server sends it, in the given user state. */
    public static JobRecord serverJob(int userState) {
        EventSource message = new EventSource("Job");
        message.addLong("JobDetailID", 41L);
        message.addString("Phone", "0301234");
        EventSource detail = new EventSource("JobDetail");
        detail.addString("Note", "Gate 2");
        message.addChild(detail);
        JobRecord job = new JobRecord(message);
        job.userJobStateChronicId = userState;
        return job;
    }

    public static void save(unnamed.DatabaseRecord record) {
        TarisDatabaseHelper db = AppConfig.getDatabase();
        assertTrue(db.trySaveRecord(record));
        db.close();
    }

    public static JobRecord storedJob() {
        TarisDatabaseHelper db = AppConfig.getDatabase();
        JobRecord job = db.loadJobById(41L);
        db.close();
        return job;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A screen still open acts through the service it binds.
        for (int i = 0; i < 800 && !activity.isFinishing() && ((unnamed.ServiceBoundActivity) activity).serviceBinder == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        return activity;
    }

    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void jobDispatchAcceptedSetsTheJobsStateAndOpensTheJob() throws Exception {
        EventSource message = new EventSource("JobDispatch");
        EventSource job = new EventSource("Job");
        job.addLong("JobDetailID", 41L);
        job.addChild(new EventSource("JobDetail"));
        message.addChild(job);
        JobDispatch dispatch = new JobDispatch(message);
        dispatch.jobDetail.userJobStateChronicId = 3;
        save(dispatch);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        JobDispatchActivity screen = open(JobDispatchActivity.class, new Intent(service, JobDispatchActivity.class)
                .putExtra("IsAutoRejectEnabled", false).putExtra("JobObjectID", dispatch.id));
        assertFalse(screen.isFinishing());
        screen.acceptButton.performClick();

        assertTrue(await(() -> storedJob().userJobStateChronicId == 4));
        assertTrue(await(screen::isFinishing));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(JobDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(41L, next.getLongExtra("JobDetailID", 0L));
    }

    @Test
    public void jobCancelDeletesTheJobAndItsCancellation() throws Exception {
        save(serverJob(4));
        JobOffer cancel = new JobOffer(0L);
        cancel.jobDetailId = 41L;
        save(cancel);

        JobCancelActivity screen = open(JobCancelActivity.class, new Intent(service, JobCancelActivity.class).putExtra("JobObjectID", cancel.id));
        assertFalse(screen.isFinishing());
        screen.cancelButton.performClick();

        assertTrue(await(() -> storedJob().isNotFoundInDb()));
        TarisDatabaseHelper db = AppConfig.getDatabase();
        assertTrue(await(() -> db.loadJobCancelById(cancel.id).isNew));
        db.close();
    }

    @Test
    public void jobUpdateConfirmedSendsTheAcceptedState() throws Exception {
        save(serverJob(4));
        JobUpdateActivity screen = open(JobUpdateActivity.class, new Intent(service, JobUpdateActivity.class).putExtra("JobObjectID", 41L));
        assertFalse(screen.isFinishing());
        screen.updateButton.performClick();

        assertTrue(await(screen::isFinishing));
        assertTrue(await(() -> server.receivedNames().contains("AddJobStateChronic")));
        String sent = server.received().get(server.receivedNames().indexOf("AddJobStateChronic"));
        assertTrue(sent, sent.contains("<CustomStateID>4</CustomStateID>") && sent.contains("<JobDetailID>41</JobDetailID>"));
    }

    @Test
    public void jobAlertConfirmedClearsTheJobsAlert() throws Exception {
        JobRecord job = serverJob(4);
        job.showAlert = 1;
        save(job);
        JobAlertActivity screen = open(JobAlertActivity.class, new Intent(service, JobAlertActivity.class).putExtra("JobIDList", new long[] {41L}));
        assertFalse(screen.isFinishing());
        assertEquals(1, screen.alertAdapter.getCount());

        screen.findViewById(unnamed.R.id.buttonRestore).performClick();
        assertTrue(await(() -> storedJob().showAlert == 0));
        assertTrue(await(screen::isFinishing));
    }

    @Test
    public void jobDetailShowsTheStoredJob() throws Exception {
        save(serverJob(4));
        JobDetailActivity screen = open(JobDetailActivity.class, new Intent(service, JobDetailActivity.class).putExtra("JobDetailID", 41L));
        assertFalse(screen.isFinishing());
        // The page's job is read back from the database once the service is bound.
        assertTrue(await(() -> "0301234".equals(screen.timer.job.phone)));
        assertEquals(41L, screen.timer.job.id);
    }
}
