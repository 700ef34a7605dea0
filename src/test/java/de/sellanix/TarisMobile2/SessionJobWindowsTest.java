package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.sellanix.Taris.WorkflowLibrary.Activity.JobAlertActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobCancelActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobDispatchActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobOfferActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.TourV2UpdateActivity;
import standin.dispatch.DispatchServer;
import unnamed.ActivityWindow;

/**
 * The job windows after a login on the login screen, each opened by a line of the dispatch server: it shows the
 * job's rows and labelled buttons, sends its answer and closes, and the window queued behind it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobWindowsTest {
    private static final String JOB = "<Job><JobDetailID>41</JobDetailID><Phone>0301234</Phone>"
            + "<JobDetail><Note>Gate 2</Note><Fare>12.5</Fare></JobDetail></Job>";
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

    /** Every text of the view's tree, in order. */
    private static String texts(View view) {
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "]";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static void assertShowsJob(ActivityWindow window) {
        String rows = texts(window.jobInfoView);
        assertTrue(rows, rows.contains("[0301234]") && rows.contains("[Gate 2]"));
    }

    private static void click(Activity window, int buttonId) throws Exception {
        Session.settle(() -> window.findViewById(buttonId).hasOnClickListeners());
        window.findViewById(buttonId).performClick();
        Session.settle(window::isFinishing);
    }

    @Test
    public void aDispatchShowsItsJobIsAcceptedAndTheNextDispatchOpens() throws Exception {
        server.push("<JobDispatch><JobDispatchID>12</JobDispatchID>" + JOB + "</JobDispatch>");
        JobDispatchActivity window = (JobDispatchActivity) Session.open(Session.started(JobDispatchActivity.class));
        server.push("<JobDispatch><JobDispatchID>13</JobDispatchID>" + JOB.replace("41", "42") + "</JobDispatch>");
        assertShowsJob(window);
        // the layout's labels, in the states' colours; the reject button stays hidden unless the setting shows it
        assertEquals("Accept", window.acceptButton.getText().toString());
        assertEquals("Reject", window.secondButton.getText().toString());
        assertEquals(View.GONE, window.secondButton.getVisibility());
        click(window, window.acceptButton.getId());
        assertTrue(session.received("AddJobStateChronic"), session.received("AddJobStateChronic").contains("<CustomStateID>4</CustomStateID>"));
        assertEquals(13L, Session.started(JobDispatchActivity.class).getLongExtra("JobObjectID", 0L));
    }

    @Test
    public void anAcceptedJobsAlertOpensWhenItsPickUpIsDueAndOnceConfirmedComesNoMore() throws Exception {
        // job alerts are on unless the driver turns them off (jobAlerts); this job is to be picked up now
        String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US).format(new java.util.Date());
        server.push("<JobDispatch><JobDispatchID>12</JobDispatchID>"
                + JOB.replace("<Phone>", "<PickUpDate>" + now + "</PickUpDate><Phone>") + "</JobDispatch>");
        JobDispatchActivity window = (JobDispatchActivity) Session.open(Session.started(JobDispatchActivity.class));
        click(window, window.acceptButton.getId());
        // the alert timer's run (every minute) finds the job due
        unnamed.JobAlertManager alerts = session.service.jobAlertManager;
        new unnamed.TimerTask2(6, alerts).run();
        JobAlertActivity alert = (JobAlertActivity) Session.open(Session.started(JobAlertActivity.class));
        assertEquals(41L, ((unnamed.JobRecord) alert.alertAdapter.getItem(0)).id);
        click(alert, unnamed.R.id.buttonRestore);
        // the timer's next run, then the next window the driver answers, bring job 41's confirmed alert back no more
        new unnamed.TimerTask2(6, alerts).run();
        server.push(JOB.replace("41", "42"));
        JobUpdateActivity update = (JobUpdateActivity) Session.open(Session.started(JobUpdateActivity.class));
        click(update, update.updateButton.getId());
        Thread.sleep(500);
        Session.settle(() -> true);
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            boolean alertOf41 = i.getComponent().getClassName().equals(JobAlertActivity.class.getName())
                    && java.util.Arrays.stream(i.getLongArrayExtra("JobIDList")).anyMatch(id -> id == 41L);
            assertTrue(String.valueOf(i), !alertOf41);
        }
    }

    @Test
    public void anOfferShowsItsJobIsDeclinedAndTheNextOfferOpens() throws Exception {
        server.push("<JobOffer><JobDispatchID>77</JobDispatchID>" + JOB + "</JobOffer>");
        ActivityController<JobOfferActivity> opened = Robolectric.buildActivity(JobOfferActivity.class, Session.started(JobOfferActivity.class)).setup();
        JobOfferActivity window = opened.get();
        server.push("<JobOffer><JobDispatchID>78</JobDispatchID>" + JOB.replace("41", "42") + "</JobOffer>");
        assertShowsJob(window);
        assertEquals("Accept", window.acceptButton.getText().toString());
        assertEquals("Reject", window.secondButton.getText().toString());
        click(window, window.secondButton.getId());
        String answer = session.received("JobOfferResponse");
        assertTrue(answer, answer.contains("<JobDispatchID>77</JobDispatchID>") && !answer.contains("Apply"));
        assertEquals(78L, Session.started(JobOfferActivity.class).getLongExtra("JobObjectID", 0L));
        // the answered window, destroyed, sends no second answer
        opened.pause().stop().destroy();
        Thread.sleep(500);
        Session.settle(() -> true);
        assertEquals(1, java.util.Collections.frequency(server.receivedNames(), "JobOfferResponse"));
    }

    @Test
    public void anUpdateShowsItsJobIsConfirmedAndTheNextUpdateOpens() throws Exception {
        server.push(JOB);
        JobUpdateActivity window = (JobUpdateActivity) Session.open(Session.started(JobUpdateActivity.class));
        server.push(JOB.replace("41", "42"));
        assertShowsJob(window);
        assertEquals("Confirm", window.updateButton.getText().toString());
        click(window, window.updateButton.getId());
        assertTrue(session.received("AddJobStateChronic"), session.received("AddJobStateChronic").contains("<JobDetailID>41</JobDetailID>"));
        assertEquals(42L, Session.started(JobUpdateActivity.class).getLongExtra("JobObjectID", 0L));
    }

    @Test
    public void aCancellationShowsItsJobClosesWhenConfirmedAndTheNextCancellationOpens() throws Exception {
        server.push(JOB);
        server.push(JOB.replace("41", "42"));
        Activity update = Session.open(Session.started(JobUpdateActivity.class));
        server.push("<JobCancel><JobCancelID>4</JobCancelID><JobDetailID>41</JobDetailID></JobCancel>");
        server.push("<JobCancel><JobCancelID>5</JobCancelID><JobDetailID>42</JobDetailID></JobCancel>");
        Session.settle(() -> session.service.sessionState.jobCancelQueue.size() == 2);
        // the update on screen keeps its place; the cancellations come before the update queued behind it
        click(update, ((JobUpdateActivity) update).updateButton.getId());
        JobCancelActivity window = (JobCancelActivity) Session.open(Session.started(JobCancelActivity.class));
        assertShowsJob(window);
        assertEquals("Storniert", window.cancelButton.getText().toString());
        click(window, window.cancelButton.getId());
        assertEquals(5L, Session.started(JobCancelActivity.class).getLongExtra("JobObjectID", 0L));
    }

    @Test
    public void aToursUpdateOpensItsWindow() throws Exception {
        server.push("<Tour><Name>Schule</Name><Jobs><Job><JobDetailID>51</JobDetailID><TourID>9</TourID></Job></Jobs>"
                + "<TourSteps><TourStep><TourStepID>1</TourStepID><TourID>9</TourID><Position>1</Position></TourStep></TourSteps></Tour>");
        TourV2UpdateActivity window = (TourV2UpdateActivity) Session.open(Session.started(TourV2UpdateActivity.class));
        assertEquals(9L, window.jobId);
        assertEquals("Schule", window.tourJob.name);
        assertTrue(window.detailTable.getChildCount() > 0);
    }

    @Test
    public void aTourLineWithoutJobsLeavesTheNextUpdateAndCancellationTheirWindows() throws Exception {
        server.push("<Tour><Name>Leer</Name></Tour>");
        server.push(JOB);
        JobUpdateActivity update = (JobUpdateActivity) Session.open(Session.started(JobUpdateActivity.class));
        click(update, update.updateButton.getId());
        server.push("<JobCancel><JobCancelID>4</JobCancelID><JobDetailID>41</JobDetailID></JobCancel>");
        assertEquals(4L, Session.started(JobCancelActivity.class).getLongExtra("JobObjectID", 0L));
    }
}
