package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.widget.AbsListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.robolectric.shadows.ShadowBluetoothDevice;

import de.sellanix.Taris.DriverLibrary.Activity.SelectReceiptTypeActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.StateOverviewActivity;
import standin.printer.ReceiptPrinter;
import unnamed.DeviceConnector;
import unnamed.ILocationService;
import unnamed.JobDetail;
import unnamed.JobRecord;
import unnamed.MenuEntry;
import unnamed.TarisDatabaseHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.sellanix.Taris.DriverLibrary.Activity.SpeedometerActivity;
import standin.dispatch.DispatchServer;

/** Screens whose clicks and answers run a task of a kind, tried from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class TaskKindsTest {
    private final DispatchServer server = new DispatchServer(0);

    public TaskKindsTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void speedometerAtLoginTakesTheSpeedAndTheLoginGoesOnToTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(2131886485), "true")
                .putString(app.getString(R.string.have_vehicle_number), "7").commit();
        Session session = Session.login(server, null);
        ActivityController<SpeedometerActivity> screen = Robolectric.buildActivity(SpeedometerActivity.class, Session.started(SpeedometerActivity.class)).setup();
        SpeedometerActivity speedometer = screen.get();
        TextView input = speedometer.findViewById(2131296499);
        Session.settle(() -> input.getHint() != null);
        assertEquals("0,0", input.getHint().toString());
        input.setText("12345,6");
        speedometer.findViewById(de.sellanix.Taris.DriverLibrary.R.id.okButton).performClick();
        Session.settle(speedometer::isFinishing);
        screen.pause().stop().destroy();
        Intent home = Session.nextStarted(session.started.screen);
        assertEquals(unnamed.BaseLoginActivity.HOME_SCREEN, home.getComponent().getClassName());
    }

    /**
     * Clicks the drawer entry of that id; answers the screen it starts, opened. The drawer is the home screen's
     * where it holds one, else the state overview's (drawer entry 0).
     */
    private static Activity drawerEntry(Session session, int id) throws Exception {
        Activity from = session.home;
        if (from.findViewById(de.sellanix.Taris.BaseLibrary.R.id.listView) == null) {
            from = Session.open(new Intent(RuntimeEnvironment.getApplication(), StateOverviewActivity.class));
        }
        AbsListView list = from.findViewById(de.sellanix.Taris.BaseLibrary.R.id.listView);
        Session.settle(() -> list.getAdapter().getCount() > 1);
        int position = 0;
        while (((MenuEntry) list.getAdapter().getItem(position)).id != id) position++;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return Session.open(Session.nextStarted(from));
    }

    @Test
    public void reprintChoicePrintsTheChosenReceiptOnTheReceiptPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(2131886836), "true") // the drawer's receipt entry
                .putString(app.getString(2131886862), "Printer").commit();
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("Printer");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        ReceiptPrinter printer = new ReceiptPrinter(shadowOf(device.createRfcommSocketToServiceRecord(DeviceConnector.SERIAL_PORT)).getOutputStreamSink());
        Session session = Session.login(server);
        // a finished job's receipt, built as the print screen shows it
        TarisDatabaseHelper db = new TarisDatabaseHelper(app);
        JobDetail detail = new JobDetail();
        detail.customFare = 17.4;
        detail.selectedFare = 2; // the fare entered by hand
        db.saveRecordDirect(detail);
        JobRecord job = new JobRecord();
        job.jobDetailId = detail.id;
        db.saveRecordDirect(job);
        db.close();
        String receipt = ((ILocationService) session.started.binder).getReceiptText(job.id, 0, false);
        assertTrue(receipt, receipt.contains("17.40"));
        Activity choice = drawerEntry(session, 11);
        assertTrue(choice instanceof SelectReceiptTypeActivity);
        RadioGroup options = choice.findViewById(2131296470);
        Session.settle(() -> options.getChildCount() > 1);
        for (int i = 0; i < options.getChildCount(); i++) {
            RadioButton option = (RadioButton) options.getChildAt(i);
            if (option.getText().toString().equals(app.getString(2131886701))) option.performClick();
        }
        choice.findViewById(2131296449).performClick();
        String printed = printer.awaitText("17.40", StandardCharsets.UTF_8, 10000);
        assertTrue(printed, printed.contains("17.40"));
        assertTrue(choice.isFinishing());
    }
}
