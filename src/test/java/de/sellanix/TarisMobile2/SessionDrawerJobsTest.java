package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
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
import unnamed.AppConfig;
import unnamed.MenuEntry;

/** After a login on the login screen: the vehicle states (the home screen's state line), the job pool and the direct ride (their drawer). */
@RunWith(RobolectricTestRunner.class)
public class SessionDrawerJobsTest {
    private DispatchServer server;
    private Session session;

    @Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("jobPool", "true").putString("dirRideOrder", "true").putString("JsVehicleStates", "204;205").commit();
        // the server's version, from which a chosen customer's job template is asked for
        server.setVersion("21.04.26");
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
        assertNull(pool.findViewById(de.sellanix.TarisMobile2.R.id.open_dialog));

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
        server.addContact(3, "Miller Ltd");
        server.addContact(4, "Smith");
        DirRideOrderActivity ride = (DirRideOrderActivity) drawer(3);
        // the form opens with no question; Save refuses it without a pick-up address
        assertNull(ShadowDialog.getLatestDialog());
        form(ride).findViewById(de.sellanix.TarisMobile2.R.id.jobFormSaveButton).performClick();
        assertEquals("Enter the pick-up address first", dialogText());
        // the job types and payments the app holds: a job's type, the server's payments
        server.push("<SettingPayments><SettingPayment><SettingPaymentID>5</SettingPaymentID><Name>Card</Name><Type>0</Type></SettingPayment></SettingPayments>");
        server.push("<JobDispatch><JobDispatchID>12</JobDispatchID><Job><JobDetailID>41</JobDetailID><JobDetail><JobTypeID>4</JobTypeID><JobType>Wheelchair</JobType></JobDetail></Job></JobDispatch>");
        Session.settle(() -> AppConfig.getDatabase().countRows("JobType") == 1 && AppConfig.getDatabase().countRows("SettingPayment") == 1);
        // the pick-up time typed into the header row; lead time, job type and payment set on their rows
        ((TextView) ((ViewGroup) form(ride).findViewById(de.sellanix.TarisMobile2.R.id.jobFormHeaderRow)).getChildAt(1)).setText("09:30 24.12.2030");
        form(ride).findViewById(de.sellanix.TarisMobile2.R.id.jobFormCountRow).performClick();
        android.app.AlertDialog minutes = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) shadowOf(minutes).getView()).setText("15");
        minutes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        form(ride).findViewById(de.sellanix.TarisMobile2.R.id.jobFormExtraRow).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        form(ride).findViewById(de.sellanix.TarisMobile2.R.id.jobFormDetailRow).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // the customer found by a part of its name (the server has no job template for it)
        form(ride).findViewById(de.sellanix.TarisMobile2.R.id.jobFormNoteRow).performClick();
        AbsListView found = search(ride, "mill");
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        Session.settle(() -> form(ride) != null);
        assertEquals("15 min|Miller Ltd|Wheelchair|Card", values(ride));
        // two stops, each tapped: its address search lists the server's addresses for the term, the one chosen goes into the step
        addStop(ride, "main");
        StepsLayout steps = form(ride).findViewById(de.sellanix.TarisMobile2.R.id.jobFormSteps);
        assertEquals("Main Street 12, 12345 Town", ((TextView) steps.getChildAt(0).findViewById(R.id.vss_stepHeader)).getText().toString());
        addStop(ride, "station");
        form(ride).findViewById(de.sellanix.TarisMobile2.R.id.jobFormSaveButton).performClick();
        assertEquals("Save the job?", dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String sent = session.received("NewJobWithoutGPS");
        assertTrue(sent, sent.contains("<PickUpDate>20301224093000</PickUpDate>") && sent.contains("\"StepNumber\":\"1\"")
                && sent.contains("\"AddressText\":\"Main Street, 12345 Town\"") && sent.contains("\"AddressID\":\"7\"") && sent.contains("\"AddressID\":\"8\"")
                && sent.contains("<ContactID>3</ContactID>") && sent.contains("<LeadTime>15</LeadTime>")
                && sent.contains("<PaymentID>5</PaymentID>") && sent.contains("<JobTypeID>4</JobTypeID>") && !sent.contains("Miller"));
    }

    @Test
    public void aCustomerSearchWithNoMatchListsNothingAndTheRideGoesWithoutAContact() throws Exception {
        server.addAddress(7, "Main Street, 12345 Town");
        server.addContact(3, "Miller Ltd");
        DirRideOrderActivity ride = (DirRideOrderActivity) drawer(3);
        form(ride).findViewById(de.sellanix.TarisMobile2.R.id.jobFormNoteRow).performClick();
        assertEquals(0, search(ride, "zzz").getAdapter().getCount());
        ride.onBackPressed();
        Session.settle(() -> form(ride) != null);
        addStop(ride, "main");
        String sent = save(ride, "NewJobWithoutGPS");
        assertTrue(sent, sent.contains("\"AddressID\":\"7\"") && !sent.contains("<ContactID>"));
    }

    @Test
    public void aCustomersJobTemplateTheDriverUsesSetsTheFormsRowsAndTheContactStays() throws Exception {
        server.addAddress(7, "Main Street, 12345 Town");
        server.addContact(3, "Miller Ltd");
        server.addJobTemplate(3, "<LeadTime>20</LeadTime><Payment><PaymentID>5</PaymentID><Name>Card</Name></Payment>"
                + "<JobTypeID>4</JobTypeID><JobType>Wheelchair</JobType>");
        DirRideOrderActivity ride = (DirRideOrderActivity) drawer(3);
        form(ride).findViewById(de.sellanix.TarisMobile2.R.id.jobFormNoteRow).performClick();
        AbsListView found = search(ride, "mill");
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // the template's answer ends the "contacting the server" dialog and asks
        Session.settle(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && dialogText().equals("Use this customer's job template?"));
        assertFalse(ride.lifecycleHelper.isDialogShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Session.settle(() -> form(ride) != null);
        assertEquals("20 min|Miller Ltd|Wheelchair|Card", values(ride));
        addStop(ride, "main");
        String sent = save(ride, "NewJobWithoutGPS");
        assertTrue(sent, sent.contains("<ContactID>3</ContactID>") && sent.contains("<LeadTime>20</LeadTime>")
                && sent.contains("<PaymentID>5</PaymentID>") && sent.contains("<JobTypeID>4</JobTypeID>"));
    }

    @Test
    public void aHeldJobRepeatedFromTheHomeListGoesWithItsStopsAndRowsAndATourRowGetsNoMenu() throws Exception {
        // a tour (a pending row of the list) offers no copy
        server.push("<Tour><Name>Morning</Name><StartDate>17.12.2030 08:00:00</StartDate><Jobs><Job><JobDetailID>51</JobDetailID><TourID>9</TourID></Job></Jobs>"
                + "<TourSteps><TourStep><TourStepID>1</TourStepID><TourID>9</TourID><Position>1</Position></TourStep></TourSteps></Tour>");
        confirm(de.sellanix.Taris.WorkflowLibrary.Activity.TourV2UpdateActivity.class);
        int dialogs = ShadowDialog.getShownDialogs().size();
        row(1, true).performLongClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        DirRideOrderActivity ride = copy("Repeat", 2);
        assertEquals("Lindenallee 5|Havelufer 2", stops(ride));
        assertEquals("10 min|Miller Ltd|Wheelchair|Card", values(ride));
        String sent = save(ride, "JobUpdateOrCreate");
        assertTrue(sent, sent.contains("<JobID>43</JobID>") && sent.indexOf("\"AddressID\":\"501\"") < sent.indexOf("\"AddressID\":\"502\"")
                && sent.contains("<PickUpDate>20301218101500</PickUpDate>") && sent.contains("<ContactID>3</ContactID>") && sent.contains("<LeadTime>10</LeadTime>")
                && sent.contains("<PaymentID>5</PaymentID>") && sent.contains("<JobTypeID>4</JobTypeID>"));
    }

    @Test
    public void aHeldJobsReturnJourneyGoesAsANewJobWithItsStopsReversed() throws Exception {
        DirRideOrderActivity ride = copy("Return journey", 1);
        assertEquals("Havelufer 2|Lindenallee 5", stops(ride));
        assertEquals("10 min|Miller Ltd|Wheelchair|Card", values(ride));
        String sent = save(ride, "NewJobWithoutGPS");
        assertTrue(sent, sent.indexOf("\"AddressID\":\"502\"") < sent.indexOf("\"AddressID\":\"501\"") && sent.contains("\"StepNumber\":\"2\"")
                && sent.contains("<ContactID>3</ContactID>") && sent.contains("<LeadTime>10</LeadTime>"));
    }

    /**
     * Job 43 pushed by the server (picked up at Lindenallee 5 for Havelufer 2, with its customer, lead time, job type and
     * payment), its row on the home list (of that many rows) long-pressed and the copy menu's item of that title chosen: the form it opens.
     */
    private DirRideOrderActivity copy(String item, int rows) throws Exception {
        server.push("<Job><JobDetailID>43</JobDetailID><PickUpDate>20301218101500</PickUpDate><JobDetail><LeadTime>10</LeadTime><ContactID>3</ContactID>"
                + "<ContactText>Miller Ltd</ContactText><Payment><PaymentID>5</PaymentID><Name>Card</Name></Payment><JobTypeID>4</JobTypeID><JobType>Wheelchair</JobType><Steps>"
                + "<Step><StepNumber>1</StepNumber><AddressID>501</AddressID><AddressText>Lindenallee 5</AddressText></Step>"
                + "<Step><StepNumber>2</StepNumber><AddressID>502</AddressID><AddressText>Havelufer 2</AddressText></Step></Steps></JobDetail></Job>");
        confirm(de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity.class);
        row(rows, false).performLongClick();
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        StringBuilder titles = new StringBuilder();
        int position = -1;
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            String title = String.valueOf(((android.view.MenuItem) menu.getListView().getAdapter().getItem(i)).getTitle());
            titles.append(i > 0 ? "|" : "").append(title);
            if (title.equals(item)) position = i;
        }
        assertEquals("Repeat|Return journey", titles.toString());
        shadowOf(menu).clickOnItem(position);
        DirRideOrderActivity ride = (DirRideOrderActivity) Session.open(Session.nextStarted(session.home));
        Session.settle(() -> ride.getSupportFragmentManager().findFragmentByTag("JobFragment") != null && form(ride) != null);
        return ride;
    }

    /** The update window of that class the server's line opened, confirmed over the home screen, which is back then. */
    private void confirm(Class<? extends de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity> screen) throws Exception {
        de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity window = (de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity) Session.open(Session.started(screen));
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(session.home);
        Session.settle(window.updateButton::hasOnClickListeners);
        window.updateButton.performClick();
        Session.settle(window::isFinishing);
        system.callActivityOnResume(session.home);
    }

    /** The home list's row of a job (pending: a tour) once the list shows that many rows. */
    private android.view.View row(int rows, boolean pending) throws Exception {
        AbsListView jobs = session.home.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.list_job);
        Session.settle(() -> jobs.getChildCount() == rows);
        int position = 0;
        while (((unnamed.JobRecord) jobs.getItemAtPosition(position)).isPending != pending) position++;
        return jobs.getChildAt(position);
    }

    /** What the form's stops show, in their order. */
    private static String stops(DirRideOrderActivity ride) {
        StepsLayout steps = form(ride).findViewById(de.sellanix.TarisMobile2.R.id.jobFormSteps);
        StringBuilder sb = new StringBuilder();
        for (Object step : steps.stepViews) {
            sb.append(sb.length() > 0 ? "|" : "").append(((TextView) ((android.view.View) step).findViewById(R.id.vss_stepHeader)).getText());
        }
        return sb.toString();
    }

    /** The direct ride's form as it shows now (null while another screen of it is in front). */
    private static android.view.View form(DirRideOrderActivity ride) {
        return ride.getSupportFragmentManager().findFragmentByTag("JobFragment").getView();
    }

    /** What the form's lead time, customer, job type and payment rows show. */
    private static String values(DirRideOrderActivity ride) {
        StringBuilder sb = new StringBuilder();
        for (int row : new int[] {de.sellanix.TarisMobile2.R.id.jobFormCountRow, de.sellanix.TarisMobile2.R.id.jobFormNoteRow,
                de.sellanix.TarisMobile2.R.id.jobFormExtraRow, de.sellanix.TarisMobile2.R.id.jobFormDetailRow}) {
            sb.append(sb.length() > 0 ? "|" : "").append(((TextView) ((ViewGroup) form(ride).findViewById(row)).getChildAt(1)).getText());
        }
        return sb.toString();
    }

    /** Searches the term in the search screen in front, and returns its list once the server's answer is in. */
    private static AbsListView search(DirRideOrderActivity ride, String term) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View search = ride.getSupportFragmentManager().findFragmentByTag("AddressSearchFragment").getView();
        TextView field = search.findViewById(de.sellanix.TarisMobile2.R.id.searchText);
        field.setText(term);
        search.findViewById(de.sellanix.TarisMobile2.R.id.okButton).performClick();
        Session.settle(field::isEnabled);
        return search.findViewById(de.sellanix.TarisMobile2.R.id.itemList);
    }

    /** Adds a stop and taps it: the one address its search lists for the term goes into it, with house number 12. */
    private static void addStop(DirRideOrderActivity ride, String term) throws Exception {
        StepsLayout steps = form(ride).findViewById(de.sellanix.TarisMobile2.R.id.jobFormSteps);
        steps.addButtonView.findViewById(R.id.vsa_addButton).performClick();
        steps.getChildAt(steps.stepViews.size() - 1).performClick();
        AbsListView found = search(ride, term);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(de.sellanix.TarisMobile2.R.id.addrSearch_note_editText)).setText("12");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the form, confirmed, and returns the line of that name the server received. */
    private String save(DirRideOrderActivity ride, String line) throws Exception {
        form(ride).findViewById(de.sellanix.TarisMobile2.R.id.jobFormSaveButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return session.received(line);
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
