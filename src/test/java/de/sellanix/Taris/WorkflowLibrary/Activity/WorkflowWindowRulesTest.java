package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.await;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.open;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.save;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.serverJob;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.sellanix.Taris.TaximeterLibrary.Activity.CostActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.EinsteigerActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.SelectCostTypeActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.SelectJobActivity;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import unnamed.CostType;
import unnamed.JobDispatch;
import unnamed.JobRecord;

/** The rules the job, tour and taximeter screens rest on: when a window closes, what a screen refuses. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowWindowRulesTest {
    private static MobileService startLoggedIn(DispatchServer server) throws Exception {
        MobileService service = (MobileService) StartProgram.start(new StringBuilder()).service;
        service.serverConnection.session.connection = new InetSocketAddress("127.0.0.1", server.port());
        service.serverConnection.loggedIn = true;
        assertTrue(service.serverConnection.session.isOnline());
        return service;
    }

    @Test
    public void windowsCloseWhenTheirRecordIsGoneOrNoLongerWaiting() throws Exception {
        try (DispatchServer server = new DispatchServer(0)) {
            MobileService service = startLoggedIn(server);
            for (Class<? extends unnamed.ActivityWindow> window : java.util.List.of(
                    JobDispatchActivity.class, TourDispatchActivity.class, JobCancelActivity.class, JobUpdateActivity.class, TourV2UpdateActivity.class)) {
                assertTrue(window.getSimpleName(), open(window, new Intent(service, window).putExtra("JobObjectID", 999L)).isFinishing());
            }
            // A tour whose jobs were already answered (state 4, not 3) shows no dispatch.
            JobDispatch answered = WorkflowTourTest.saveTourDispatch(9L, true);
            JobRecord first = (JobRecord) answered.jobs.get(0);
            first.userJobStateChronicId = 4;
            save(first);
            assertTrue(open(TourV2DispatchActivity.class, new Intent(service, TourV2DispatchActivity.class).putExtra("JobObjectID", answered.id)).isFinishing());
        }
    }

    @Test
    public void jobWindowsCloseWhileTheDriverIsNotLoggedIn() throws Exception {
        MobileService service = (MobileService) StartProgram.start(new StringBuilder()).service;
        save(serverJob(4));
        JobUpdateActivity screen = open(JobUpdateActivity.class, new Intent(service, JobUpdateActivity.class).putExtra("JobObjectID", 41L));
        assertTrue(screen.isFinishing());
        assertTrue(screen.launchedFromLauncher);
    }

    @Test
    public void tourDispatchOffersNoRejectUnlessTheSettingAllowsIt() throws Exception {
        try (DispatchServer server = new DispatchServer(0)) {
            MobileService service = startLoggedIn(server);
            JobDispatch dispatch = WorkflowTourTest.saveTourDispatch(9L, false);
            TourDispatchActivity screen = open(TourDispatchActivity.class, new Intent(service, TourDispatchActivity.class).putExtra("JobObjectID", dispatch.id));
            assertFalse(screen.isFinishing());
            assertEquals(View.GONE, screen.secondButton.getVisibility());
            assertEquals(View.VISIBLE, screen.acceptButton.getVisibility());
        }
    }

    @Test
    public void jobAlertWithoutItsJobsCloses() throws Exception {
        try (DispatchServer server = new DispatchServer(0)) {
            MobileService service = startLoggedIn(server);
            assertTrue(open(JobAlertActivity.class, new Intent(service, JobAlertActivity.class)).isFinishing());
            assertTrue(open(JobAlertActivity.class, new Intent(service, JobAlertActivity.class).putExtra("JobIDList", new long[] {41L})).isFinishing());
        }
    }

    @Test
    public void costScreensRefuseWhatTheyCannotSave() throws Exception {
        try (DispatchServer server = new DispatchServer(0)) {
            MobileService service = startLoggedIn(server);
            Application app = RuntimeEnvironment.getApplication();
            // No cost types: nothing to choose from.
            SelectCostTypeActivity none = open(SelectCostTypeActivity.class, new Intent(app, SelectCostTypeActivity.class));
            assertTrue(await(none::isFinishing));
            // OK without a choice only warns.
            CostType fuel = new CostType();
            fuel.id = 3L;
            fuel.name = "Fuel";
            save(fuel);
            SelectCostTypeActivity select = open(SelectCostTypeActivity.class, new Intent(app, SelectCostTypeActivity.class));
            shadowOf(app).clearNextStartedActivities();
            select.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.okButton).performClick();
            assertFalse(select.isFinishing());
            assertNull(shadowOf(app).getNextStartedActivity());
            // (the session's "connected" message may be shown around it)
            String chooseFirst = select.getString(de.sellanix.Taris.TaximeterLibrary.R.string.select_option_first);
            assertTrue(await(() -> ShadowToast.showedToast(chooseFirst)));
            // A cost shown read-only has no save button.
            CostActivity shown = open(CostActivity.class, new Intent(app, CostActivity.class).putExtra("CostTypeID", 3L).putExtra("Amount", 4.0));
            assertEquals(View.GONE, shown.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.button).getVisibility());
            assertEquals("4.00", shown.amountView.getText().toString().replace(',', '.'));
        }
    }

    @Test
    public void einsteigerFinishedWithoutAMeterOpensNoJobSelection() throws Exception {
        try (DispatchServer server = new DispatchServer(0)) {
            MobileService service = startLoggedIn(server);
            Application app = RuntimeEnvironment.getApplication();
            EinsteigerActivity screen = open(EinsteigerActivity.class, new Intent(app, EinsteigerActivity.class));
            shadowOf(app).clearNextStartedActivities();
            screen.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.btn_finish).performClick();
            assertTrue(await(screen::isFinishing));
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                assertFalse(SelectJobActivity.class.getName().equals(i.getComponent().getClassName()));
            }
        }
    }
}
