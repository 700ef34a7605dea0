package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.sellanix.Taris.DriverLibrary.Activity.SelectReceiptTypeActivity;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;

/** The radio option screens: the options offered, the one chosen, the continue button. */
@RunWith(RobolectricTestRunner.class)
public class RadioOptionPanelTest {
    static SelectReceiptTypeActivity openReceiptTypes() throws Exception {
        DrawerMenuActivity drawer = DrawerEntriesTest.open();
        MobileService service = ((MobileServiceBinder) drawer.serviceBinder).service;
        service.printManager.sections[0] = "Receipt 42\n";
        // The drawer's receipt entry opens the receipt types when the printer has a receipt.
        drawer.onMenuItemSelected(11);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        SelectReceiptTypeActivity a = Robolectric.buildActivity(SelectReceiptTypeActivity.class, intent).setup().get();
        StatusBarTest.waitFor(() -> ((RadioGroup) a.findViewById(R.id.radioGroup)).getChildCount() > 0);
        return a;
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void panelOffersTheReceiptTypesAndTheDefaultChoiceCloses() throws Exception {
        SelectReceiptTypeActivity a = openReceiptTypes();
        RadioGroup group = a.findViewById(R.id.radioGroup);
        assertEquals(2, group.getChildCount());
        RadioButton none = (RadioButton) group.getChildAt(0);
        assertEquals("No receipt", none.getText().toString());
        assertTrue(none.isChecked());
        assertEquals("Receipt", ((RadioButton) group.getChildAt(1)).getText().toString());
        a.findViewById(R.id.okButton).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutAReceiptThePrinterEntryOnlyTellsSo() throws Exception {
        DrawerMenuActivity drawer = DrawerEntriesTest.open();
        drawer.onMenuItemSelected(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(drawer).getNextStartedActivity());
        assertEquals(drawer.getString(R.string.missing_printer_a), ShadowToast.getTextOfLatestToast());
    }
}
