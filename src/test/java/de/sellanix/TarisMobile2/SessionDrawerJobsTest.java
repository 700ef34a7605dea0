package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

import de.sellanix.Taris.BaseLibrary.Component.StepsLayout;
import de.sellanix.Taris.BaseLibrary.R;
import de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobPoolDetailActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.DirRideOrderActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.StateOverviewActivity;
import standin.dispatch.DispatchServer;
import unnamed.MenuEntry;

/** After a login on the login screen: the vehicle states (the home screen's state line) and the job pool (their drawer). */
@RunWith(RobolectricTestRunner.class)
public class SessionDrawerJobsTest {
    private DispatchServer server;
    private Session session;

    @Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("jobPool", "true").putString("dirRideOrder", "true").putString("JsVehicleStates", "204;205").commit();
        session = Session.login(server);
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    /** The vehicle states, opened by the home screen's state line. */
    private StateOverviewActivity states() throws Exception {
        session.home.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.text_state).performClick();
        return (StateOverviewActivity) Session.open(Session.nextStarted(session.home));
    }

    /** Clicks the drawer entry of that id on the states screen and opens the screen it starts. */
    private Activity drawer(int entryId) throws Exception {
        StateOverviewActivity states = states();
        AbsListView list = states.findViewById(R.id.listView);
        Session.settle(() -> list.getAdapter().getCount() > 0);
        int position = 0;
        while (((MenuEntry) list.getAdapter().getItem(position)).id != entryId) position++;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return Session.open(Session.nextStarted(states));
    }

    @Test
    public void aPoolPageOfTheServerIsListedAndItsJobTaken() throws Exception {
        JobPoolActivity pool = (JobPoolActivity) drawer(18);
        String request = session.received("GetPagedJobsByDeviceFilter");
        assertTrue(request, request.contains("\"JobStateGroup\":\"NotAssign\""));
        server.push("<PagedJobs><Count>1</Count><Jobs><Job><JobDetailID>61</JobDetailID>"
                + "<JobDetail><Note>Airport</Note></JobDetail></Job></Jobs></PagedJobs>");
        AbsListView list = pool.findViewById(de.sellanix.TarisMobile2.R.id.list);
        Session.settle(() -> list.getAdapter().getCount() == 1);
        TextView id = list.getAdapter().getView(0, null, list).findViewById(de.sellanix.TarisMobile2.R.id.job_id);
        assertEquals("61", id.getText().toString());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        JobPoolDetailActivity detail = (JobPoolDetailActivity) Session.open(Session.nextStarted(pool));
        assertEquals("Accept job", detail.updateButton.getText().toString());
        Session.settle(detail.updateButton::hasOnClickListeners);
        detail.updateButton.performClick();
        Session.settle(detail::isFinishing);
        String take = session.received("DispatchJobToVehicle");
        assertTrue(take, take.contains("<JobID>61</JobID>"));
    }

    @Test
    public void aChosenStateReachesTheServer() throws Exception {
        StateOverviewActivity states = states();
        Session.settle(() -> states.stateContainer.getChildCount() == 2);
        states.stateContainer.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String sent = session.received("AddVehicleStateChronic");
        assertTrue(sent, sent.contains("<CustomStateID>205</CustomStateID>"));
    }

    @Test
    public void aDirectRideTypedOnItsScreenReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        server.addAddress(7, "Main Street, 12345 Town");
        server.addAddress(8, "Station Road, 12345 Town");
        DirRideOrderActivity ride = (DirRideOrderActivity) drawer(3);
        android.view.View form = ride.getSupportFragmentManager().findFragmentByTag("JobFragment").getView();
        form.findViewById(de.sellanix.TarisMobile2.R.id.jobFormSaveButton).performClick();
        assertEquals("Enter the pick-up address first", dialogText());
        // the pick-up time typed into the form's header row, and a step added and tapped: its address search opens
        ((TextView) ((android.view.ViewGroup) form.findViewById(de.sellanix.TarisMobile2.R.id.jobFormHeaderRow)).getChildAt(1)).setText("09:30 24.12.2030");
        StepsLayout steps = form.findViewById(de.sellanix.TarisMobile2.R.id.jobFormSteps);
        steps.addButtonView.findViewById(R.id.vsa_addButton).performClick();
        steps.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View search = ride.getSupportFragmentManager().findFragmentByTag("AddressSearchFragment").getView();
        ((TextView) search.findViewById(de.sellanix.TarisMobile2.R.id.searchText)).setText("main");
        search.findViewById(de.sellanix.TarisMobile2.R.id.okButton).performClick();
        // the server's addresses for the term listed; the one chosen, with its house number, goes into the step
        AbsListView found = search.findViewById(de.sellanix.TarisMobile2.R.id.itemList);
        Session.settle(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(de.sellanix.TarisMobile2.R.id.addrSearch_note_editText)).setText("12");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form = ride.getSupportFragmentManager().findFragmentByTag("JobFragment").getView();
        steps = form.findViewById(de.sellanix.TarisMobile2.R.id.jobFormSteps);
        assertEquals("Main Street 12, 12345 Town", ((TextView) steps.getChildAt(0).findViewById(R.id.vss_stepHeader)).getText().toString());
        form.findViewById(de.sellanix.TarisMobile2.R.id.jobFormSaveButton).performClick();
        assertEquals("Save the job?", dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String sent = session.received("NewJobWithoutGPS");
        assertTrue(sent, sent.contains("<PickUpDate>20301224093000</PickUpDate>")
                && sent.contains("\"StepNumber\":\"1\"") && sent.contains("\"AddressText\":\"Main Street, 12345 Town\"") && sent.contains("\"AddressID\":\"7\""));
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
