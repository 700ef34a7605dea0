package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.Taris.TaximeterLibrary.Activity.ActivePackagePriceTripActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.PackagePriceTripFareActivity;
import standin.dispatch.DispatchServer;
import standin.taximeterhub.TaximeterHubStandIn;
import unnamed.ILocationService;
import unnamed.TaximeterController;
import unnamed.TaximeterTseClient;

/** The taximeter jobs from the program's start, with the meter the settings name. */
@RunWith(RobolectricTestRunner.class)
public class TaximeterJobsTest {
    private DispatchServer server;

    @org.junit.Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** The hub app installed on the device: its service found for the hub's action and bindable. */
    static TaximeterHubStandIn installHub() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName c = new ComponentName(TaximeterHubStandIn.PACKAGE, TaximeterHubStandIn.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForService(c, new IntentFilter(TaximeterHubStandIn.ACTION));
        TaximeterHubStandIn hub = Robolectric.buildService(TaximeterHubStandIn.class).create().get();
        Intent bind = new Intent(TaximeterHubStandIn.ACTION).setComponent(c);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, c, hub.onBind(bind));
        return hub;
    }

    /** Logs in with that taximeter type set and connects the meter as the taximeter start screen does. */
    static Session loginWithMeter(DispatchServer server, String type) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("taximeterType", type).putBoolean("taximeterBluetoothOff", true).commit();
        Session session = Session.login(server);
        ILocationService binder = (ILocationService) session.started.binder;
        new Thread(() -> {
            try {
                binder.connectTaximeter();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        TaximeterController controller = session.service.taxameterManager;
        Session.settle(() -> controller.connected && binder.isTaximeterReady());
        return session;
    }

    @Test
    public void theTaximeterHubConnectsAndItsTripsReachTheServer() throws Exception {
        TaximeterHubStandIn hub = installHub();
        Session session = loginWithMeter(server, "taximeterhub");
        ILocationService binder = (ILocationService) session.started.binder;
        assertTrue(session.service.taxameterManager.manager instanceof TaximeterTseClient);
        assertEquals(1, binder.getTaximeterStatus());

        hub.hire();
        hub.endTrip(23.4);
        String sent = session.received("AddTaximeterEvent");
        assertTrue(sent, sent.contains("<ForeignTaximeterEventID>1</ForeignTaximeterEventID>") && sent.contains("23.4"));
    }

    @Test
    public void aFixedPriceTripStartsOnTheHubsTaximeterAndItsScreenOpens() throws Exception {
        TaximeterHubStandIn hub = installHub();
        Session session = loginWithMeter(server, "taximeterhub");
        PackagePriceTripFareActivity fare = (PackagePriceTripFareActivity) Session.open(
                new Intent(session.home, PackagePriceTripFareActivity.class));
        ((TextView) fare.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.priceView)).setText("35,50");
        fare.findViewById(de.sellanix.Taris.TaximeterLibrary.R.id.done).performClick();
        assertTrue(Session.started(ActivePackagePriceTripActivity.class) != null);
        assertEquals(35.5, hub.flatRate, 0.001);
        assertTrue(hub.hired);
    }
}
