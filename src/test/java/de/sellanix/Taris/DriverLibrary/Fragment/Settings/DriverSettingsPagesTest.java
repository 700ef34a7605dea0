package de.sellanix.Taris.DriverLibrary.Fragment.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.await;
import static de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.open;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import de.sellanix.Taris.DriverLibrary.Activity.SettingsActivity;
import de.sellanix.Taris.DriverLibrary.R;
import de.sellanix.TarisMobile2.StartProgram;

import unnamed.AppContext;

/** The printer and payment service pages, opened from the main settings list of the driver's settings screen. */
@RunWith(RobolectricTestRunner.class)
public class DriverSettingsPagesTest {
    private static Fragment openEntry(int title) throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        SettingsActivity settings = open(SettingsActivity.class, new Intent(s.service, SettingsActivity.class).setAction("open"));
        PreferenceFragmentCompat main = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout);
        String text = settings.getString(title);
        for (int i = 0; i < main.getPreferenceScreen().getPreferenceCount(); i++)
            if (text.equals(String.valueOf(main.getPreferenceScreen().getPreference(i).getTitle())))
                main.getPreferenceScreen().getPreference(i).performClick();
        Fragment[] page = new Fragment[1];
        await(() -> (page[0] = settings.getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout)) != main && page[0].isResumed());
        return page[0];
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void printerPageSavesTheReceiptHeaderTextWhereThePrinterReadsIt() throws Exception {
        PrinterSettingsFragment page = (PrinterSettingsFragment) openEntry(R.string.Settings_Printer);
        page.findPreference(page.getString(R.string.prefkey_printerCustomInvoiceText)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Taxi Mustermann");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the receipt's header (BluetoothPrinter.appendDefaultHeader) reads this setting
        assertEquals("Taxi Mustermann", AppContext.application.settings.getString(R.string.prefkey_printerCustomInvoiceText, R.string.pkey_printerCustomInvoiceDefault));
    }

    @Test
    public void paymentServicePageOpensFromTheMainList() throws Exception {
        assertTrue(openEntry(R.string.Settings_PaymentService) instanceof PaymentServiceSettingsFragment);
    }

    @Test
    public void choosingCabCashIsSavedWhereThePaymentFlowReadsIt() throws Exception {
        PaymentServiceSettingsFragment page = (PaymentServiceSettingsFragment) openEntry(R.string.Settings_PaymentService);
        assertFalse(page.findPreference(page.getString(R.string.prefkey_cabCashDriverRemark)).isVisible());
        page.findPreference(page.getString(R.string.prefkey_paymentServicePairing)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) page.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")).getDialog();
        ListView list = ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // PaymentOverviewTask creates the CabCash payment manager for mode 2
        assertEquals(2, AppContext.application.settings.getInt(R.string.prefkey_paymentServicePairing, R.string.pkey_paymentServicePairingDefault));
        assertTrue(page.findPreference(page.getString(R.string.prefkey_cabCashDriverRemark)).isVisible());
    }
}
