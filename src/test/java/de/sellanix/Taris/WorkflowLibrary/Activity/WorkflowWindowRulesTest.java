package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.await;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.open;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.window;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.sellanix.Taris.TaximeterLibrary.Activity.CostActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.EinsteigerActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.SelectCostTypeActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.SelectJobActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterShiftInfoOverviewActivity;
import de.sellanix.TarisMobile2.Session;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import unnamed.AppConfig;
import unnamed.JobRecord;
import unnamed.TarisDatabaseHelper;

/** The rules the job, tour and taximeter screens rest on, after a login: when a window closes, what a screen refuses. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowWindowRulesTest {
    private final DispatchServer server;

    public WorkflowWindowRulesTest() throws Exception {
        server = new DispatchServer(0);
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    @Test
    public void windowsCloseWhenTheirRecordIsGoneOrNoLongerWaiting() throws Exception {
        Session session = Session.login(server);
        // (nothing in the app starts a window for a record it does not hold: opened directly)
        for (Class<? extends unnamed.ActivityWindow> window : java.util.List.of(
                JobDispatchActivity.class, TourDispatchActivity.class, JobCancelActivity.class, JobUpdateActivity.class, TourV2UpdateActivity.class)) {
            assertTrue(window.getSimpleName(), open(window, new Intent(session.service, window).putExtra("JobObjectID", 999L)).isFinishing());
        }
        // A tour whose jobs were answered (state 4, not 3) before its window opens shows no dispatch.
        WorkflowTourTest.dispatchTour(server, true);
        Intent dispatch = Session.started(TourV2DispatchActivity.class);
        TarisDatabaseHelper db = AppConfig.getDatabase();
        JobRecord first = db.loadJobById(51L);
        first.userJobStateChronicId = 4;
        assertTrue(db.trySaveRecord(first));
        db.close();
        assertTrue(open(TourV2DispatchActivity.class, dispatch).isFinishing());
    }

    @Test
    public void aJobWindowOpenedAfterTheLogoutCloses() throws Exception {
        Session session = Session.login(server);
        server.push(WorkflowJobWindowsTest.JOB);
        Intent update = Session.started(JobUpdateActivity.class);
        // the driver exits from the home screen's drawer
        WorkflowJobWindowsTest.entry(session.home, 24);
        ((unnamed.ServiceBoundActivity) session.home).loadingDialogManager.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Session.settle(() -> !session.service.serverConnection.loggedIn);
        JobUpdateActivity screen = open(JobUpdateActivity.class, update);
        assertTrue(screen.isFinishing());
        assertTrue(screen.launchedFromLauncher);
    }

    @Test
    public void tourDispatchOffersNoRejectUnlessTheSettingAllowsIt() throws Exception {
        Session.login(server);
        WorkflowTourTest.dispatchTour(server, false);
        TourDispatchActivity screen = window(TourDispatchActivity.class);
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.secondButton.getVisibility());
        assertEquals(View.VISIBLE, screen.acceptButton.getVisibility());
    }

    @Test
    public void jobAlertWithoutItsJobsCloses() throws Exception {
        Session session = Session.login(server);
        // (the alert timer starts the alert only with due jobs it holds: opened directly)
        assertTrue(open(JobAlertActivity.class, new Intent(session.service, JobAlertActivity.class)).isFinishing());
        assertTrue(open(JobAlertActivity.class, new Intent(session.service, JobAlertActivity.class).putExtra("JobIDList", new long[] {41L})).isFinishing());
    }

    /** The cost type choice, opened from the taximeter shift overview (its drawer entry) by its add button. */
    private static SelectCostTypeActivity costTypes(Activity overview) throws Exception {
        overview.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.addCost).performClick();
        return open(SelectCostTypeActivity.class, Session.started(SelectCostTypeActivity.class));
    }

    @Test
    public void costScreensRefuseWhatTheyCannotSave() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("taximeter", "true").putString("shiftInfo", "true").commit();
        Session session = Session.login(server);
        Application app = RuntimeEnvironment.getApplication();
        WorkflowJobWindowsTest.entry(session.home, 9);
        Activity overview = open(TaximeterShiftInfoOverviewActivity.class, Session.started(TaximeterShiftInfoOverviewActivity.class));
        // No cost types: nothing to choose from.
        SelectCostTypeActivity none = costTypes(overview);
        assertTrue(await(none::isFinishing));
        // OK without a choice only warns.
        server.push("<CostType><CostTypeID>3</CostTypeID><Name>Fuel</Name></CostType>");
        Session.settle(() -> {
            TarisDatabaseHelper db = AppConfig.getDatabase();
            try {
                return db.countRows("CostType") == 1;
            } finally {
                db.close();
            }
        });
        SelectCostTypeActivity select = costTypes(overview);
        shadowOf(app).clearNextStartedActivities();
        select.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.okButton).performClick();
        assertFalse(select.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // (the session's "connected" message may be shown around it)
        String chooseFirst = select.getString(de.sellanix.Taris.TaximeterLibrary.R.string.select_option_first);
        assertTrue(await(() -> ShadowToast.showedToast(chooseFirst)));
        // A cost shown read-only has no save button (nothing in the app opens a cost read-only: opened directly).
        CostActivity shown = open(CostActivity.class, new Intent(app, CostActivity.class).putExtra("CostTypeID", 3L).putExtra("Amount", 4.0));
        assertEquals(View.GONE, shown.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.button).getVisibility());
        assertEquals("4.00", shown.amountView.getText().toString().replace(',', '.'));
    }

    @Test
    public void einsteigerFinishedWithoutAMeterOpensNoJobSelection() throws Exception {
        Session.login(server);
        // (boarding opens on a connected meter's "hired"; a meter gone while it is open is not reached: opened directly)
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
