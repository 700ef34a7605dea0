package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.sellanix.TarisMobile2.Session;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import unnamed.AppConfig;
import unnamed.JobRecord;
import unnamed.TarisDatabaseHelper;

/** Job windows as the service's window controller opens them, on a job the server sent after a login. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowJobWindowsTest {
    public static final String JOB = "<Job><JobDetailID>41</JobDetailID><Phone>0301234</Phone><JobDetail><Note>Gate 2</Note></JobDetail></Job>";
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

    /** Job 41 as stored. */
    static JobRecord storedJob() {
        TarisDatabaseHelper db = AppConfig.getDatabase();
        JobRecord job = db.loadJobById(41L);
        db.close();
        return job;
    }

    /** The next window of that class the app starts, opened once it is bound. */
    static <T extends Activity> T window(Class<T> screen) throws Exception {
        return open(screen, Session.started(screen));
    }

    /** Clicks the drawer entry of that menu item id on the screen. */
    public static void entry(Activity screen, int id) throws Exception {
        android.widget.AbsListView list = screen.findViewById(de.sellanix.Taris.BaseLibrary.R.id.listView);
        int[] row = {-1};
        Session.settle(() -> {
            for (int i = 0; i < list.getAdapter().getCount() && row[0] < 0; i++) {
                if (((unnamed.MenuEntry) list.getAdapter().getItem(i)).id == id) row[0] = i;
            }
            return row[0] >= 0;
        });
        shadowOf(list).performItemClick(row[0]);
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
    public void jobDispatchAcceptedSetsTheJobsStateAndOpensTheJobWhichShowsIt() throws Exception {
        server.push("<JobDispatch><JobDispatchID>12</JobDispatchID>" + JOB + "</JobDispatch>");
        JobDispatchActivity screen = window(JobDispatchActivity.class);
        assertFalse(screen.isFinishing());
        screen.acceptButton.performClick();

        assertTrue(await(() -> storedJob().userJobStateChronicId == 4));
        assertTrue(await(screen::isFinishing));
        Intent next = Session.started(JobDetailActivity.class);
        assertEquals(41L, next.getLongExtra("JobDetailID", 0L));
        JobDetailActivity detail = open(JobDetailActivity.class, next);
        // The page's job is read back from the database once the service is bound.
        assertTrue(await(() -> detail.timer.job != null && "0301234".equals(detail.timer.job.phone)));
        assertEquals(41L, detail.timer.job.id);
    }

    @Test
    public void jobUpdateConfirmedSendsTheAcceptedStateAndItsCancelDeletesTheJobAndTheCancellation() throws Exception {
        server.push(JOB);
        JobUpdateActivity update = window(JobUpdateActivity.class);
        assertFalse(update.isFinishing());
        update.updateButton.performClick();
        assertTrue(await(update::isFinishing));
        String sent = session.received("AddJobStateChronic");
        assertTrue(sent, sent.contains("<CustomStateID>4</CustomStateID>") && sent.contains("<JobDetailID>41</JobDetailID>"));

        server.push("<JobCancel><JobCancelID>4</JobCancelID><JobDetailID>41</JobDetailID></JobCancel>");
        JobCancelActivity screen = window(JobCancelActivity.class);
        assertFalse(screen.isFinishing());
        screen.cancelButton.performClick();
        assertTrue(await(() -> storedJob().isNotFoundInDb()));
        TarisDatabaseHelper db = AppConfig.getDatabase();
        assertTrue(await(() -> db.loadJobCancelById(4L).isNew));
        db.close();
    }
}
