package de.sellanix.Taris.DriverLibrary.Activity;

import static de.sellanix.Taris.DriverLibrary.Activity.CashReceiptTest.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.preference.PreferenceFragmentCompat;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import de.sellanix.Taris.DriverLibrary.Fragment.Settings.PrinterSettingsFragment;

import de.sellanix.TarisMobile2.Session;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import standin.printer.ReceiptPrinter;
import standin.receipt.ReceiptService;
import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.DeviceConnector;
import unnamed.DeviceEntry;
import unnamed.JobRecord;
import unnamed.SettingPayment;
import unnamed.TarisDatabaseHelper;

/** After a job paid in cash the driver hands the receipt out digitally: by e-mail or as a QR code. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptOutputTest {
    private DispatchServer server;
    private ReceiptService receipts;
    private Session session;

    @Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
        receipts = new ReceiptService(0);
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        receipts.close();
        server.close();
    }

    /** Logs in, enters the fare of a job and pays it in cash: the receipt output choice the app opens next. */
    private Activity receiptOutputAfterAPaidJob() throws Exception {
        return receiptOutputAfterAPaidJob(job -> { });
    }

    /** The same, for a job that customer adds its details to first. */
    private Activity receiptOutputAfterAPaidJob(java.util.function.Consumer<JobRecord> customer) throws Exception {
        if (session == null) session = Session.login(server);
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(2131886435), true) // the payment is chosen on every job
                .putString(app.getString(2131886469), "email") // receipts are given out
                .putString(app.getString(unnamed.R.string.tag_select_voucher_output), "email;qrcode;whatsapp")
                .putBoolean(app.getString(unnamed.R.string.tag_enable_background), true) // and printed
                .putBoolean(app.getString(2131886836), true) // the drawer's receipt entry
                .putString(app.getString(de.sellanix.Taris.DriverLibrary.R.string.prefkey_receiptServiceUrl), receipts.url())
                .commit();
        TarisDatabaseHelper db = new TarisDatabaseHelper(app);
        SettingPayment cash = new SettingPayment(0L);
        cash.name = "Bar";
        cash.type = 1;
        db.saveRecordDirect(cash);
        db.close();
        JobRecord job = DriverFareTest.storeJob(0, 0);
        job.jobDetailRecord.selectedFare = 2;
        customer.accept(job);
        AppConfig.getDataStore().save(job.jobDetailRecord);
        AppConfig.getDataStore().save(job);

        FareActivity fare = DriverFareTest.open(FareActivity.class, job, 1);
        TextView input = fare.findViewById(2131296527);
        Session.settle(() -> input.getHint() != null);
        input.setText("18,40");
        fare.findViewById(2131296449).performClick();
        Activity payment = Session.open(Session.nextStarted(fare));
        choose(payment, 2131296452, "Bar");
        Activity overview = Session.open(Session.nextStarted(payment));
        ViewGroup rows = overview.findViewById(2131296410);
        Session.settle(() -> rows.getChildCount() > 0);
        overview.findViewById(2131296442).performClick();
        Intent output = Session.nextStarted(overview);
        assertEquals(SelectReceiptOutputActivity.class.getName(), output.getComponent().getClassName());
        return Session.open(output);
    }

    @Test
    public void receiptByEmailSendsTheTypedAddressToTheReceiptService() throws Exception {
        Activity output = receiptOutputAfterAPaidJob();
        choose(output, 2131296470, output.getString(2131886696));
        Intent email = Session.nextStarted(output);
        assertEquals(EmailActivity.class.getName(), email.getComponent().getClassName());
        Activity emailScreen = Session.open(email);
        ((EditText) emailScreen.findViewById(2131296358)).setText("fahrgast@example.org");
        emailScreen.findViewById(2131296449).performClick();
        Intent send = Session.nextStarted(emailScreen);
        assertEquals(ReceiptEmailActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("fahrgast@example.org", send.getStringExtra("mail"));

        ReceiptEmailActivity sending = (ReceiptEmailActivity) Session.open(send);
        Session.settle(() -> !receipts.sent().isEmpty());
        assertTrue(receipts.sent().get(0), receipts.sent().get(0).matches("email: \\{.*\"email\":\"fahrgast@example.org\"\\}"));
        Session.settle(() -> sending.titleText.getText().toString().equals(sending.getString(2131886672)));
        // the progress stops; the sent receipt shows its check icon and offers Retry, which closes the screen
        assertFalse(sending.lifecycleHelper.isDialogShowing());
        assertEquals(unnamed.R.drawable.ic_check, shadowOf(sending.hintImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, sending.primaryButton.getVisibility());
        assertEquals("Retry", sending.secondaryButton.getText().toString());
        sending.secondaryButton.performClick();
        Session.settle(sending::isFinishing);
    }

    @Test
    public void receiptAsQrCodeShowsTheCodeTheReceiptServiceMadeOfTheReceipt() throws Exception {
        Activity output = receiptOutputAfterAPaidJob();
        choose(output, 2131296470, output.getString(2131886677));
        Intent qr = Session.nextStarted(output);
        assertEquals(ReceiptQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        ReceiptQRCodeActivity screen = (ReceiptQRCodeActivity) Session.open(qr);
        ImageView code = screen.findViewById(2131296473);
        Session.settle(() -> code.getVisibility() == View.VISIBLE && code.getDrawable() != null);
        Session.settle(() -> screen.titleText.getText().toString().equals(screen.getString(2131886670)));
        // the code shown holds the job's receipt as it was sent
        String decoded = PayPalPaymentTest.qrText(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertTrue(decoded, decoded.matches("\\{.*\"jobId\":" + screen.currentStep.id + ", \"receiptKey\":\"\"\\}"));
    }

    @Test
    public void receiptByWhatsAppSendsTheCustomersNumberToTheReceiptService() throws Exception {
        long[] id = new long[1];
        Activity output = receiptOutputAfterAPaidJob(job -> {
            id[0] = job.id;
            job.source = 11; // WhatsApp is offered for these jobs (isSourceWithoutForeignId)
            job.foreignJobId = "F-17";
            job.phone = "+49 170 1234567";
        });
        choose(output, 2131296470, output.getString(2131887128));
        Intent whatsapp = Session.nextStarted(output);
        assertEquals(ReceiptWhatsAppActivity.class.getName(), whatsapp.getComponent().getClassName());
        ReceiptWhatsAppActivity sending = (ReceiptWhatsAppActivity) Session.open(whatsapp);
        Session.settle(() -> !receipts.sent().isEmpty());
        String sent = receipts.sent().get(0);
        assertTrue(sent, sent.matches("whatsapp: \\{.*\"jobId\":" + id[0] + ",.*\"phone\":\"\\+49 170 1234567\"\\}"));
        Session.settle(() -> sending.titleText.getText().toString().equals(sending.getString(2131886674)));
    }

    @Test
    public void receiptByEmailToAKnownCustomerOffersTheAddressesOfItsContact() throws Exception {
        Activity output = receiptOutputAfterAPaidJob(job -> job.jobDetailRecord.contactId = 8);
        choose(output, 2131296470, output.getString(2131886696));
        Session.settle(() -> server.receivedNames().contains("GetContact"));
        assertTrue(server.push("<Contact><ContactID>8</ContactID><Name>Erika Muster</Name><Phone>030 1234567</Phone>"
                + "<Email>erika@example.org</Email></Contact>"));
        Intent choice = Session.nextStarted(output);
        assertEquals(SelectReceiptEmailActivity.class.getName(), choice.getComponent().getClassName());
        Activity addresses = Session.open(choice);
        choose(addresses, 2131296359, "erika@example.org");
        Intent send = Session.nextStarted(addresses);
        assertEquals(ReceiptEmailActivity.class.getName(), send.getComponent().getClassName());
        Session.open(send);
        Session.settle(() -> !receipts.sent().isEmpty());
        assertTrue(receipts.sent().get(0), receipts.sent().get(0).matches("email: \\{.*\"email\":\"erika@example.org\"\\}"));
    }

    /** Prints the receipt on the print screen the output choice opens. */
    private static void print(Activity output) throws Exception {
        choose(output, 2131296470, output.getString(2131886698));
        Activity printScreen = Session.open(Session.nextStarted(output));
        TextView preview = printScreen.findViewById(2131296465);
        Session.settle(() -> preview.getText().length() > 0);
        printScreen.findViewById(2131296467).performClick();
    }

    /**
     * Pairs two printers, "Drucker 1" and "Drucker 2", and puts the printer stand-in on their link
     * (Robolectric gives every device the same socket, so one stand-in reads what either is sent).
     */
    private static ReceiptPrinter pairPrinters() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> paired = new LinkedHashSet<>();
        for (int i = 1; i <= 2; i++) {
            BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:5" + i);
            shadowOf(device).setName("Drucker " + i);
            paired.add(device);
        }
        shadowOf(adapter).setBondedDevices(paired);
        return new ReceiptPrinter(shadowOf(paired.iterator().next().createRfcommSocketToServiceRecord(DeviceConnector.SERIAL_PORT)).getOutputStreamSink());
    }

    @Test
    public void theLastReceiptIsKeptForTheDrawersReceiptEntry() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(2131886862), "Drucker 1").commit();
        ReceiptPrinter printer = pairPrinters();
        print(receiptOutputAfterAPaidJob());
        printer.awaitText("Bar:", StandardCharsets.UTF_8, 10000);
        // the drawer's receipt entry (11) offers the job's receipt again, as it was printed
        // (the home screen's drawer rows hand their entry's id to this)
        ((unnamed.DrawerMenuActivity) session.home).onMenuItemSelected(11);
        Intent reprint = Session.nextStarted(session.home);
        assertEquals(SelectReceiptTypeActivity.class.getName(), reprint.getComponent().getClassName());
        RadioGroup options = Session.open(reprint).findViewById(2131296470);
        Session.settle(() -> options.getChildCount() > 1);
        assertEquals(app.getString(2131886701), ((RadioButton) options.getChildAt(1)).getText().toString());
        String kept = session.service.printManager.sections[0];
        assertTrue(kept, kept.matches("(?s).*Summe: +18.40 .*Bar: +18.40 .*"));
        // chosen and confirmed, it prints again on the receipt printer, over a new connection (each print job
        // opens its own socket; Robolectric hands out one socket, which stays closed once the first job closed it)
        ShadowBluetoothDevice.reset();
        ReceiptPrinter again = pairPrinters();
        Activity choice = Session.open(reprint);
        RadioGroup choices = choice.findViewById(2131296470);
        Session.settle(() -> choices.getChildCount() > 1);
        ((RadioButton) choices.getChildAt(1)).performClick();
        choice.findViewById(2131296449).performClick();
        String reprinted = again.awaitText("Bar:", StandardCharsets.UTF_8, 10000);
        assertTrue(reprinted, reprinted.matches("(?s).*Summe: +18.40 .*Bar: +18.40 .*"));
        assertTrue(choice.isFinishing());
    }

    @Test
    public void aPairedPrinterPickedInThePrinterSettingsIsSavedWhereReceiptsArePrintedFrom() throws Exception {
        ReceiptPrinter printer = pairPrinters(); // no printer chosen yet: receipts print nowhere
        session = Session.login(server);
        Context app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = (SettingsActivity) Session.open(new Intent(app, SettingsActivity.class).setAction("open"));
        PreferenceFragmentCompat main = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(de.sellanix.Taris.DriverLibrary.R.id.settingsFragmentLayout);
        for (int i = 0; i < main.getPreferenceScreen().getPreferenceCount(); i++)
            if (settings.getString(de.sellanix.Taris.DriverLibrary.R.string.Settings_Printer).equals(String.valueOf(main.getPreferenceScreen().getPreference(i).getTitle())))
                main.getPreferenceScreen().getPreference(i).performClick();
        Fragment[] page = new Fragment[1];
        Session.settle(() -> (page[0] = settings.getSupportFragmentManager().findFragmentById(de.sellanix.Taris.DriverLibrary.R.id.settingsFragmentLayout)) instanceof PrinterSettingsFragment && page[0].isResumed());
        ((PrinterSettingsFragment) page[0]).findPreference(app.getString(2131886864)).performClick();
        Intent pick = Session.nextStarted(settings);
        assertEquals(PrinterListDialog.class.getName(), pick.getComponent().getClassName());
        PrinterListDialog list = (PrinterListDialog) Session.open(pick);
        ListView paired = list.findViewById(2131296942);
        Session.settle(() -> paired.getAdapter().getCount() == 2);
        int second = 0;
        while (!"Drucker 2".equals(((DeviceEntry) paired.getAdapter().getItem(second)).device.getName())) second++;
        paired.performItemClick(paired.getAdapter().getView(second, null, paired), second, 0);
        Session.settle(() -> list.loadingDialogManager.dialog != null && list.loadingDialogManager.dialog.isShowing());
        list.loadingDialogManager.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Session.settle(list::isFinishing);

        assertEquals("Drucker 2", AppContext.application.settings.getString(2131886862, 2131886861));
        print(receiptOutputAfterAPaidJob());
        String printed = printer.awaitText("Bar:", StandardCharsets.UTF_8, 10000);
        assertTrue(printed, printed.matches("(?s).*Summe: +18.40 .*Bar: +18.40 .*"));
    }

    @Test
    public void aTaximeterShiftTheServerSendsOpensItsPrintAndPrintsOnTheReceiptPrinter() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(2131886862), "Drucker 1").commit();
        ReceiptPrinter printer = pairPrinters();
        session = Session.login(server);
        assertTrue(server.push("<TaximeterShift><ShiftNumber>5</ShiftNumber><UserID>12</UserID><VehicleID>7</VehicleID>"
                + "<DetailInfoStart><CreateDate>20261217060000</CreateDate></DetailInfoStart>"
                + "<DetailInfoEnd><CreateDate>20261217140000</CreateDate></DetailInfoEnd></TaximeterShift>"));
        Intent print = Session.nextStarted(session.home);
        assertEquals(TaximeterShiftPrintActivity.class.getName(), print.getComponent().getClassName());
        Activity screen = Session.open(print);
        TextView text = screen.findViewById(de.sellanix.Taris.DriverLibrary.R.id.receiptText);
        Session.settle(() -> text.getText().toString().contains("Fahrer ID:"));
        screen.findViewById(de.sellanix.Taris.DriverLibrary.R.id.printButton).performClick();
        String printed = printer.awaitText("Feierabend", StandardCharsets.UTF_8, 10000);
        assertTrue(printed, printed.matches("(?s).*Ende: +17.12.26 14:00\n.*Fahrer ID: +12\n.*Fahrzeug ID: +7\n.*Feierabend.*"));
    }
}
