package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import de.sellanix.Taris.BaseLibrary.Component.FareNumPad;
import de.sellanix.Taris.BaseLibrary.Component.StepsLayout;
import de.sellanix.Taris.BaseLibrary.Activity.MessageOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.DBVoucherActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.StateOverviewActivity;

import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.Session;
import de.sellanix.TarisMobile2.StartProgram;

@RunWith(RobolectricTestRunner.class)
public class UiBaseTest {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DBVoucherActivity openVoucherScreen() throws Exception {
        StartProgram.start(new StringBuilder());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBVoucherActivity.class);
        DBVoucherActivity a = Robolectric.buildActivity(DBVoucherActivity.class, intent).setup().get();
        idle();
        return a;
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void startScreenIsBoundToTheService() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        ServiceBoundActivity screen = (ServiceBoundActivity) s.screen;
        assertNotNull(screen.serviceBinder);
    }

    @Test
    public void farePadEntersAFare() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        FareNumPad pad = new FareNumPad(s.screen, null);
        TextView fare = new TextView(s.screen);
        pad.setInputTextView(fare);
        pad.findViewById(R.id.np_key_one).performClick();
        pad.findViewById(R.id.np_key_two).performClick();
        pad.findViewById(R.id.np_key_three).performClick();
        assertEquals("1,23", fare.getText().toString());
        pad.findViewById(R.id.keyDoubleZero).performClick();
        assertEquals("123,00", fare.getText().toString());
        pad.findViewById(R.id.np_op_delete).performClick();
        assertEquals("12,30", fare.getText().toString());
        pad.findViewById(R.id.np_op_delete).performLongClick();
        assertEquals("0,00", fare.getText().toString());
    }

    @Test
    public void voucherCodeIsEnteredInTheTextInputDialog() throws Exception {
        DBVoucherActivity a = openVoucherScreen();
        a.findViewById(R.id.dbVoucherManualButton).performClick();
        idle();
        EditText input = a.findViewById(R.id.inputView);
        input.setText("AB12");
        a.findViewById(R.id.okButton).performClick();
        for (int i = 0; i < 50 && !a.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRefusedCameraIsNamedAndAGrantedOneStartsTheVoucherScan() throws Exception {
        DBVoucherActivity a = openVoucherScreen();
        a.findViewById(R.id.dbVoucherScanButton).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("Die Berechtigung Kamera fehlt", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        a.findViewById(R.id.dbVoucherScanButton).performClick();
        ShadowActivity.IntentForResult[] scan = new ShadowActivity.IntentForResult[1];
        // The platform's own permission request may be recorded as a started activity too; the scan is the one with a component.
        Session.settle(() -> {
            ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null) scan[0] = started;
            return scan[0] != null;
        });
        assertEquals(CaptureActivity.class.getName(), scan[0].intent.getComponent().getClassName());
    }

    @Test
    public void drawerScreenWithoutLoginReturnsToTheLauncher() throws Exception {
        StartProgram.start(new StringBuilder());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StateOverviewActivity.class);
        StateOverviewActivity a = Robolectric.buildActivity(StateOverviewActivity.class, intent).setup().get();
        idle();
        assertTrue(a.launchedFromLauncher);
        assertTrue(a.isFinishing());
    }

    @Test
    public void farePadHoldsAtMostSevenDigits() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        FareNumPad pad = new FareNumPad(s.screen, null);
        TextView fare = new TextView(s.screen);
        pad.setInputTextView(fare);
        pad.findViewById(R.id.np_op_delete).performClick();
        assertEquals("", fare.getText().toString());
        int[] keys = {R.id.np_key_one, R.id.np_key_two, R.id.np_key_three, R.id.np_key_four, R.id.np_key_five, R.id.np_key_six};
        for (int key : keys) pad.findViewById(key).performClick();
        // "00" on six digits adds a single zero; the eighth digit is ignored.
        pad.findViewById(R.id.keyDoubleZero).performClick();
        pad.findViewById(R.id.np_key_nine).performClick();
        assertEquals("12345,60", fare.getText().toString());
    }

    @Test
    public void stepsLayoutAddsAndRemovesSteps() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        StepsLayout layout = new StepsLayout(s.screen, null);
        ArrayList<DetailLine> steps = new ArrayList<>();
        steps.add(new DetailLine());
        layout.setSteps(steps);
        assertEquals(View.GONE, ((StepView) layout.stepViews.get(0)).removeButton.getVisibility());
        layout.findViewById(R.id.vsa_addButton).performClick();
        assertEquals(2, steps.size());
        StepView first = (StepView) layout.stepViews.get(0);
        Object second = ((StepView) layout.stepViews.get(1)).step;
        assertEquals(View.VISIBLE, first.removeButton.getVisibility());
        first.removeButton.performClick();
        assertEquals(1, steps.size());
        assertSame(second, steps.get(0));
        assertEquals(2, layout.getChildCount());
    }
}
