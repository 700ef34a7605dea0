package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.Taris.BaseLibrary.Activity.AreaDetailActivity;
import com.google.android.gms.maps.StandInMapRenderer;

import de.sellanix.Taris.WorkflowLibrary.Activity.AreaOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.BreakActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.MapOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.StateOverviewActivity;
import standin.dispatch.DispatchServer;
import unnamed.MenuEntry;
import unnamed.RemoteMapViewProxy;
import unnamed.StyledAttributes;
import unnamed.TarisDatabaseHelper;

/** From the login: the areas, the shift info, the map overview and the taximeter shift the server answers. */
@RunWith(RobolectricTestRunner.class)
public class AreasShiftsMapTest {
    private DispatchServer server;

    @org.junit.Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    private static void set(String... settings) {
        android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < settings.length; i += 2) e.putString(settings[i], settings[i + 1]);
        e.commit();
    }

    @Test
    public void theAreasTheServerSendsAreListedAndStoredAndATappedAreasDetailOpens() throws Exception {
        set("areaDeviceFilter", "1");
        Session session = Session.login(server);
        AreaOverviewActivity areas = (AreaOverviewActivity) drawerEntry(session.home, 4, AreaOverviewActivity.class);
        session.received("GetAreas");
        server.push("<Areas><Area><AreaID>31</AreaID><Name>Hauptbahnhof</Name><JobCount>2</JobCount>"
                + "<GpsPosition><Latitude>52.525</Latitude><Longitude>13.369</Longitude></GpsPosition>"
                + "<Vehicle><ID>7</ID><Name>Taxi 7</Name></Vehicle></Area>"
                + "<Area><AreaID>32</AreaID><Name>Flughafen</Name><JobCount>0</JobCount></Area></Areas>");
        ListView list = areas.findViewById(2131296271);
        Session.settle(() -> list.getCount() == 2);
        assertEquals("Hauptbahnhof (2)", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        TarisDatabaseHelper db = new TarisDatabaseHelper(areas);
        assertEquals(2, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "Area"));
        db.close();
        // a tap on an area asks the server for its detail, whose answer opens with the area's jobs
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(session.received("GetAreaDetail"), session.received("GetAreaDetail").contains("<ID>31</ID>"));
        server.push("<AreaDetail><Name>Hauptbahnhof</Name><Job><JobDetailID>41</JobDetailID></Job><Job><JobDetailID>42</JobDetailID></Job></AreaDetail>");
        Intent detail = Session.started(AreaDetailActivity.class);
        assertEquals("Hauptbahnhof", detail.getStringExtra("Name"));
        ListView jobs = Session.open(detail).findViewById(de.sellanix.TarisMobile2.R.id.Area_Detail_ListView);
        Session.settle(() -> jobs.getCount() == 2);
    }

    @Test
    public void theShiftTheServerSendsIsListedOnTheShiftInfo() throws Exception {
        set("shiftInfo", "true");
        Session session = Session.login(server);
        Activity info = drawerEntry(session.home, 8, de.sellanix.Taris.WorkflowLibrary.Activity.ShiftInfoActivity.class);
        session.received("GetShift");
        server.push("<Shift><ShiftID>5</ShiftID><StartDate>20261217060000</StartDate>"
                + "<ShiftEvent><EventType>1</EventType><StartDate>20261217070000</StartDate><EndDate>20261217083000</EndDate></ShiftEvent>"
                + "<ShiftEvent><EventType>1</EventType><StartDate>20261217090000</StartDate></ShiftEvent></Shift>");
        ListView list = info.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.list_shift);
        Session.settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        android.view.ViewGroup rows = (android.view.ViewGroup) list.getAdapter().getView(0, null, list);
        // the ended event is a row: its start, end and duration
        assertEquals(1, rows.getChildCount());
        assertEquals("07:00   17.12.2026", ((TextView) rows.getChildAt(0).findViewById(2131296495)).getText().toString());
        assertEquals("01:30", ((TextView) rows.getChildAt(0).findViewById(2131296496)).getText().toString());
    }

    @Test
    public void theShiftInfoShowsTheShiftsStartAndItsBusyTime() throws Exception {
        set("shiftInfo", "true");
        Session session = Session.login(server);
        Activity info = drawerEntry(session.home, 8, de.sellanix.Taris.WorkflowLibrary.Activity.ShiftInfoActivity.class);
        session.received("GetShift");
        server.push("<Shift><ShiftID>5</ShiftID><StartDate>20261217060000</StartDate>"
                + "<ShiftEvent><EventType>1</EventType><StartDate>20261217070000</StartDate><EndDate>20261217083000</EndDate></ShiftEvent></Shift>");
        TextView start = info.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.shiftStartText);
        Session.settle(() -> start.getText().length() > 0);
        assertEquals("06:00", start.getText().toString());
        assertEquals("01:30", ((TextView) info.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.shiftBusyTimeText)).getText().toString());
    }

    @Test
    public void theShiftInfoShowsAnEmptyListWhenNoShiftIsStored() throws Exception {
        set("shiftInfo", "true");
        Session session = Session.login(server);
        Activity info = drawerEntry(session.home, 8, de.sellanix.Taris.WorkflowLibrary.Activity.ShiftInfoActivity.class);
        session.received("GetShift");
        session.service.serviceState.post(10, "GetShiftRecived");
        ListView list = info.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.list_shift);
        Session.settle(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theTaximeterShiftOverviewShowsTheShiftTheServerSends() throws Exception {
        set("taximeter", "true", "shiftInfo", "true");
        Session session = Session.login(server);
        Activity overview = drawerEntry(session.home, 9, de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterShiftInfoOverviewActivity.class);
        session.received("GetTaximeterShift");
        server.push("<TaximeterShift><TaximeterShiftID>3</TaximeterShiftID><ShiftNumber>12</ShiftNumber><UserID>4</UserID><VehicleID>7</VehicleID>"
                + "<DetailInfoStart><CreateDate>20261217060000</CreateDate></DetailInfoStart>"
                + "<TaximeterEvent><EventType>1</EventType><TotalAmount>23.5</TotalAmount>"
                + "<DetailInfoStart><CreateDate>20261217070000</CreateDate></DetailInfoStart>"
                + "<DetailInfoEnd><CreateDate>20261217073000</CreateDate></DetailInfoEnd></TaximeterEvent></TaximeterShift>");
        TextView text = overview.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.shiftInfoText);
        Session.settle(() -> text.getText().toString().contains("Normalfahrt"));
        String shown = text.getText().toString();
        assertTrue(shown, shown.contains("Fahrer ID:") && shown.contains("Ereignisse:") && shown.contains("23.50"));
    }

    private static String step(int number, String street, long positionId, double latitude, double longitude) {
        return "<Step><StepNumber>" + number + "</StepNumber><Address><StreetNumber>1</StreetNumber><AddressStreetInCityInZipCode>"
                + "<AddressStreet><Street>" + street + "</Street></AddressStreet></AddressStreetInCityInZipCode>"
                + "<GpsPosition><GpsPositionID>" + positionId + "</GpsPositionID><Latitude>" + latitude + "</Latitude><Longitude>"
                + longitude + "</Longitude></GpsPosition></Address></Step>";
    }

    @Test
    public void theMapOverviewShowsTheHeldJobsAsMarkersAndListsThem() throws Exception {
        set("mapDeviceFilter", "1");
        Session session = Session.login(server);
        server.push("<JobDispatch><JobDispatchID>12</JobDispatchID><Job><JobDetailID>41</JobDetailID><JobDetail><Steps>"
                + step(1, "Invalidenstrasse", 501, 52.525, 13.369) + step(2, "Alexanderplatz", 502, 52.521, 13.413)
                + "</Steps></JobDetail></Job></JobDispatch>");
        Session.settle(() -> session.service.sessionState.jobDispatchQueue.size() == 1);
        MapOverviewActivity map = (MapOverviewActivity) drawerEntry(session.home, 5, MapOverviewActivity.class);
        Session.settle(() -> map.listAdapter.getCount() == 3);
        StandInMapRenderer.MapViewBinder renderer = (StandInMapRenderer.MapViewBinder)
                ((RemoteMapViewProxy) ((StyledAttributes) map.mapFragment.mapView.delegate.delegate).remoteDelegate).remote;
        assertEquals(2, renderer.map.markers.size());
        assertEquals(13.413, renderer.map.markers.get(1).position.longitude, 1e-9);
        // the second position's entry focuses its marker
        ListView list = map.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.list_map);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        assertEquals(502L, map.mapFragment.focusId);
        assertEquals(13.413, renderer.map.target.longitude, 1e-9);
    }

    @Test
    public void theMapsPositionEntryFollowsTheDevicesNextFix() throws Exception {
        set("mapDeviceFilter", "1");
        Session session = Session.login(server);
        Session.settle(() -> session.service.connectionMonitor != null && session.service.connectionMonitor.timer != null);
        fix(session, 1, 52.52, 13.40);
        Session.settle(() -> session.service.connectionMonitor.bestLocation != null);
        MapOverviewActivity map = (MapOverviewActivity) drawerEntry(session.home, 5, MapOverviewActivity.class);
        StandInMapRenderer.MapViewBinder renderer = (StandInMapRenderer.MapViewBinder)
                ((RemoteMapViewProxy) ((StyledAttributes) map.mapFragment.mapView.delegate.delegate).remoteDelegate).remote;
        org.robolectric.Shadows.shadowOf(map).clickMenuItem(de.sellanix.Taris.WorkflowLibrary.R.id.action_map_target);
        assertEquals(13.40, renderer.map.target.longitude, 1e-9);
        fix(session, 2, 52.53, 13.45);
        Session.settle(() -> renderer.map.target.longitude == 13.45);
    }

    /** A fix of the device's position at that hour of the device's uptime, from whichever provider the service tracks. */
    private static void fix(Session session, int hour, double latitude, double longitude) {
        for (String provider : new String[] {android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.FUSED_PROVIDER}) {
            android.location.Location fix = new android.location.Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(5f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(java.util.concurrent.TimeUnit.HOURS.toNanos(hour));
            org.robolectric.Shadows.shadowOf((android.location.LocationManager) session.service
                    .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        }
    }

    /** Clicks the drawer entry of that id on a screen; the screen of that class it starts, opened. */
    private static Activity drawerEntry(Activity from, int id, Class<?> screen) throws Exception {
        AbsListView list = from.findViewById(de.sellanix.Taris.BaseLibrary.R.id.listView);
        Session.settle(() -> list.getAdapter().getCount() > 1);
        int position = 0;
        while (((MenuEntry) list.getAdapter().getItem(position)).id != id) position++;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return Session.open(Session.started(screen));
    }

    @Test
    public void aBreakShowsItsRunningTimeOnItsScreenAndTheStateOverviewAndItsStopEndsIt() throws Exception {
        set("break", "true");
        Session session = Session.login(server);
        Activity breakScreen = drawerEntry(session.home, 6, BreakActivity.class);
        session.received("StartBreak");
        TextView message = breakScreen.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.Break_Message);
        Session.settle(() -> message.getText().toString().matches("00:00:0[1-9]"));
        // the state overview shows the break's line with its running time
        Activity overview = drawerEntry(breakScreen, 0, StateOverviewActivity.class);
        android.view.View line = overview.findViewById(de.sellanix.Taris.BaseLibrary.R.id.lytBreak);
        TextView time = overview.findViewById(de.sellanix.Taris.BaseLibrary.R.id.txtBreakTimer);
        Session.settle(() -> line.getVisibility() == android.view.View.VISIBLE && time.getText().toString().matches("00:00:[0-9][1-9]"));
        // back on the break screen its stop button ends the break
        breakScreen = drawerEntry(overview, 6, BreakActivity.class);
        breakScreen.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.Break_Stop).performClick();
        session.received("EndBreak");
        Session.settle(breakScreen::isFinishing);
        assertEquals(1, java.util.Collections.frequency(server.receivedNames(), "StartBreak"));
    }

    @Test
    public void aJobFinishedOnItsStateScreenIsBookedIntoTheAreaChosenInTheAreaWindow() throws Exception {
        set("JsVehicleStates", "7", "jobDetailFields", "state");
        Session session = Session.login(server);
        server.push("<Areas><Area><AreaID>31</AreaID><Name>Hauptbahnhof</Name></Area><Area><AreaID>32</AreaID><Name>Flughafen</Name></Area></Areas>");
        server.push("<JobDispatch><JobDispatchID>12</JobDispatchID><Job><JobDetailID>41</JobDetailID><JobDetail><Steps>"
                + step(1, "Hauptstrasse", 5, 52.5, 13.4) + "</Steps></JobDetail></Job></JobDispatch>");
        de.sellanix.Taris.WorkflowLibrary.Activity.JobDispatchActivity dispatch = (de.sellanix.Taris.WorkflowLibrary.Activity.JobDispatchActivity)
                Session.open(Session.started(de.sellanix.Taris.WorkflowLibrary.Activity.JobDispatchActivity.class));
        Session.settle(dispatch.acceptButton::hasOnClickListeners);
        dispatch.acceptButton.performClick();
        Session.settle(() -> !session.service.sessionState.windowShowing);
        // the job detail's state row opens the job's states, whose button 7 finishes it
        Activity detail = Session.open(Session.started(de.sellanix.Taris.WorkflowLibrary.Activity.JobDetailActivity.class));
        Session.settle(() -> detail.findViewById(de.sellanix.TarisMobile2.R.id.JobDetailButtonRow_Button) != null);
        detail.findViewById(de.sellanix.TarisMobile2.R.id.JobDetailButtonRow_Button).performClick();
        StateOverviewActivity states = (StateOverviewActivity) Session.open(Session.nextStarted(detail));
        Session.settle(() -> states.stateContainer.getChildCount() == 1 && states.serviceBinder != null);
        states.stateContainer.getChildAt(0).performClick();
        Activity select = Session.open(Session.started(de.sellanix.Taris.DriverLibrary.Activity.SelectAreaActivity.class));
        android.widget.RadioGroup group = select.findViewById(2131296279);
        Session.settle(() -> group.getChildCount() == 2);
        assertEquals("Flughafen", ((TextView) group.getChildAt(1)).getText().toString());
        group.getChildAt(1).performClick();
        select.findViewById(2131296449).performClick();
        String update = session.received("UpdateJob");
        assertTrue(update, update.contains("<AreaID>32</AreaID>") && update.contains("<JobDetailID>41</JobDetailID>"));
    }
}
