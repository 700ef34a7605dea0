package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.sellanix.Taris.BaseLibrary.Activity.MessageOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.AddLoginNfcActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CoDriverOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.DBVoucherActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PreAssignedJobsActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.EinsteigerNfcActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterShiftInfoOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.AreaOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.DirRideOrderActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.MapOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.ShiftInfoActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.StateOverviewActivity;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;

/** The drawer's entries, built from the settings when a logged-in screen with a drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerEntriesTest {
    static StateOverviewActivity open(String... settings) throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        TaximeterServerSync session = ((MobileService) s.service).serverConnection.session;
        session.running = true;
        session.setConnected(true);
        android.content.SharedPreferences.Editor e = AppContext.app.settings.sharedPreferences.edit();
        for (int i = 0; i < settings.length; i += 2) e.putString(settings[i], settings[i + 1]);
        e.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StateOverviewActivity.class);
        StateOverviewActivity a = Robolectric.buildActivity(StateOverviewActivity.class, intent).setup().get();
        AbsListView list = a.findViewById(R.id.listView);
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    static List<String> titles(StateOverviewActivity a) {
        AbsListView list = a.findViewById(R.id.listView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MenuEntry entry = (MenuEntry) list.getAdapter().getItem(i);
            out.add(entry.titleResId == 0 ? "-" : a.getString(entry.titleResId));
        }
        return out;
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void entriesTheSettingsEnableAppearAndStartTheirScreens() throws Exception {
        StateOverviewActivity a = open("messages", "1", "einsteiger", "true", "dirRideOrder", "true",
                "areaDeviceFilter", "1", "mapDeviceFilter", "1", "jobPool", "true", "preAssignedJobs", "true",
                "break", "true", "shiftInfo", "true", "coDriverShifts", "true", "dbVoucher", "true",
                "einsteigerNfc", "true", "addLoginNfc", "true", "printerCustomInvoice", "true", "paymentServicePairing", "3");
        assertEquals(Arrays.asList("State", "Logout", "Direct ride", "Messages", "Areas", "Map", "Job pool",
                "Pre-assigned jobs", "Break", "Shift info", "Co-drivers", "Receipt", "DB voucher", "Boarding (NFC)",
                "Add NFC login", "Print", "Exit", "-"), titles(a));
        Class[] screens = {AreaOverviewActivity.class, MapOverviewActivity.class, JobPoolActivity.class,
                PreAssignedJobsActivity.class, ShiftInfoActivity.class, CoDriverOverviewActivity.class,
                DBVoucherActivity.class, EinsteigerNfcActivity.class, AddLoginNfcActivity.class,
                DirRideOrderActivity.class, MessageOverviewActivity.class};
        AbsListView list = a.findViewById(R.id.listView);
        int[] ids = {4, 5, 18, 29, 8, 7, 26, 12, 15, 3, 10};
        for (int k = 0; k < ids.length; k++) {
            Class screen = screens[k];
            int position = 0;
            while (((MenuEntry) list.getAdapter().getItem(position)).id != ids[k]) position++;
            list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withoutSettingsOnlyTheStateScreenAndExitAppear() throws Exception {
        assertEquals(Arrays.asList("State", "Exit", "-"), titles(open()));
    }

    @Test
    public void withTheTaximeterTheShiftEntryShowsTheTaximeterShifts() throws Exception {
        StateOverviewActivity a = open("taximeter", "true", "shiftInfo", "true");
        assertEquals(Arrays.asList("State", "Taximeter shift info", "Exit", "-"), titles(a));
        AbsListView list = a.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TaximeterShiftInfoOverviewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoMessagesShowTheMessagesEntryOnlyOnADeviceWithACamera() throws Exception {
        assertEquals(Arrays.asList("State", "Exit", "-"), titles(open("messagesPhoto", "true")));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        // The entries are built once a login; a logout empties them for the next.
        AppContext.app.items.clear();
        assertEquals(Arrays.asList("State", "Messages", "Exit", "-"), titles(open("messagesPhoto", "true")));
    }

    @Test
    public void logoutEmptiesTheDrawerAndReturnsToTheLauncher() throws Exception {
        StateOverviewActivity a = open("einsteiger", "true");
        assertEquals(Arrays.asList("State", "Logout", "Exit", "-"), titles(a));
        AbsListView list = a.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertTrue(AppContext.app.items.isEmpty());
        // the logout runs in the background, then the launcher starts
        de.sellanix.TarisMobile2.Session.settle(() -> a.launchedFromLauncher);
    }
}
