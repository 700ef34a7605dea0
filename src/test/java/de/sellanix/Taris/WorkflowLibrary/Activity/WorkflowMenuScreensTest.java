package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.await;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.open;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import de.sellanix.Taris.WorkflowLibrary.R;
import unnamed.EventSource;

/** Screens the drawer menu and the service open, each with the intent its caller sends. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowMenuScreensTest {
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

    @Test
    public void areaOverviewAsksTheServerForTheAreasWithTheAreaSettings() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(service).edit().putString("areaDeviceFilter", "3")
                .putString("areaJobsTimeSpan", "45").commit();
        AreaOverviewActivity screen = open(AreaOverviewActivity.class, new Intent(service, AreaOverviewActivity.class));
        assertFalse(screen.isFinishing());
        assertTrue(await(() -> server.receivedNames().contains("GetAreas")));
        String sent = server.received().get(server.receivedNames().indexOf("GetAreas"));
        assertTrue(sent, sent.contains("<DeviceFilter>3</DeviceFilter>") && sent.contains("<JobsInAreaTimeSpan>45</JobsInAreaTimeSpan>")
                && sent.contains("<SectorTaxiStandFilter>0</SectorTaxiStandFilter>"));
    }

    @Test
    public void pickUpSignShowsTheInstructionAndTheStoredSignText() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(service).edit().putString("pickupSignRtf", "Mr. Smith").commit();
        PickUpSignActivity screen = open(PickUpSignActivity.class, new Intent(service, PickUpSignActivity.class).putExtra("Text", "Hold up the sign"));
        assertEquals("Hold up the sign", ((TextView) screen.findViewById(R.id.text_instruction)).getText().toString());
        TextView sign = screen.findViewById(R.id.PickUpSign_Info);
        assertEquals(View.VISIBLE, sign.getVisibility());
        assertEquals("Mr. Smith", sign.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.PickUpSign_Image).getVisibility());
    }

    @Test
    public void vehicleListShowsTheVehiclesAndClosesOnTheOnePicked() throws Exception {
        EventSource vehicles = new EventSource("Vehicles");
        for (long id = 7; id <= 8; id++) {
            EventSource vehicle = new EventSource("Vehicle");
            vehicle.addLong("VehicleID", id);
            vehicle.addString("Name", "Taxi " + id);
            vehicles.addChild(vehicle);
        }
        VehicleListActivity screen = open(VehicleListActivity.class, new Intent(service, VehicleListActivity.class).putExtra("VehiclesJson", vehicles));
        ListView list = screen.findViewById(R.id.vehicle_list);
        assertTrue(await(() -> list.getAdapter().getCount() == 2));
        list.performItemClick(null, 1, 1);
        assertEquals("8", screen.filterText);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dirRideOrderWithoutAJobOpensTheJobEditor() throws Exception {
        DirRideOrderActivity screen = open(DirRideOrderActivity.class, new Intent(service, DirRideOrderActivity.class));
        assertFalse(screen.isFinishing());
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("JobFragment"));
    }

    @Test
    public void mapOverviewsOpenWithTheirMapFragment() throws Exception {
        MapOverviewActivity map = open(MapOverviewActivity.class, new Intent(service, MapOverviewActivity.class));
        assertFalse(map.isFinishing());
        assertNotNull(map.getSupportFragmentManager().findFragmentByTag("MapFragment"));
        MapLiteOverviewActivity lite = open(MapLiteOverviewActivity.class, new Intent(service, MapLiteOverviewActivity.class));
        assertFalse(lite.isFinishing());
        assertNotNull(lite.mapFragment2);
    }

    @Test
    public void stateOverviewShowsTheVehicleStatesAndSendsThePressedOne() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(service).edit().putString("JsVehicleStates", "204;205").commit();
        StateOverviewActivity screen = open(StateOverviewActivity.class, new Intent(service, StateOverviewActivity.class));
        assertEquals(2, screen.stateContainer.getChildCount());
        assertTrue(await(() -> screen.serviceBinder != null));
        screen.stateContainer.getChildAt(1).performClick();
        assertTrue(await(screen::isFinishing));
        assertTrue(await(() -> server.receivedNames().contains("AddVehicleStateChronic")));
        String sent = server.received().get(server.receivedNames().indexOf("AddVehicleStateChronic"));
        assertTrue(sent, sent.contains("<CustomStateID>205</CustomStateID>"));
        assertEquals(205, service.serverConnection.errorCode);
    }

    @Test
    public void tourDetailShowsTheStoredTourAndClosesForOneNotStored() throws Exception {
        WorkflowTourTest.saveTourDispatch(9L, true);
        TourV2DetailActivity screen = open(TourV2DetailActivity.class, new Intent(service, TourV2DetailActivity.class).putExtra("JobDetailID", 9L));
        unnamed.TourDetailFragment detail = (unnamed.TourDetailFragment) screen.getSupportFragmentManager().findFragmentByTag("DetailFragment");
        assertTrue(await(() -> detail.presenter != null));
        assertEquals(9L, detail.presenter.id);
        assertTrue(detail.table.getChildCount() > 0);

        TourV2DetailActivity gone = open(TourV2DetailActivity.class, new Intent(service, TourV2DetailActivity.class).putExtra("JobDetailID", 10L));
        assertTrue(await(gone::isFinishing));
    }
}
