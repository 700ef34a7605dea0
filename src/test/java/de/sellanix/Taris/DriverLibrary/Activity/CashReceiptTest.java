package de.sellanix.Taris.DriverLibrary.Activity;

import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.settle;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.startLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import standin.printer.ReceiptPrinter;
import de.sellanix.TarisMobile2.StartProgram;
import unnamed.AppConfig;
import unnamed.ILocationService;
import unnamed.DeviceConnector;
import unnamed.JobRecord;
import unnamed.SettingPayment;
import unnamed.TarisDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class CashReceiptTest {

    /** Runs the screen's work until it starts the next screen, and returns that screen's intent. */
    static Intent next(Activity screen) throws InterruptedException {
        settle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void choose(Activity screen, int group, String label) throws InterruptedException {
        RadioGroup options = screen.findViewById(group);
        settle(() -> options.getChildCount() > 0);
        for (int i = 0; i < options.getChildCount(); i++) {
            RadioButton option = (RadioButton) options.getChildAt(i);
            if (option.getText().toString().equals(label)) option.performClick();
        }
        screen.findViewById(2131296449).performClick();
    }

    @Test
    public void fareEnteredAndPaidInCashIsPrintedOnTheReceiptPrinter() throws Exception {
        startLoggedIn();
        String printed = printPaidReceipt(RuntimeEnvironment.getApplication()).awaitText("Bar:", StandardCharsets.UTF_8, 10000);
        assertTrue(printed, printed.matches("(?s).*Summe: +23.50 .*Bar: +23.50 .*"));
    }

    @Test
    public void receiptPrintsTheLogoAsARasterImageAndTheQrCodeOfItsText() throws Exception {
        startLoggedIn();
        Context app = RuntimeEnvironment.getApplication();
        // a 16 x 2 logo: the first row's left half black, the rest white
        Bitmap logo = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.WHITE);
        for (int x = 0; x < 8; x++) logo.setPixel(x, 0, Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.PNG, 100, png);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(2131886461), Base64.encodeToString(png.toByteArray(), Base64.DEFAULT))
                .putString(app.getString(2131886455), "Gute Fahrt\r\n[QRCODE]\r\nDanke").commit();

        String printed = printPaidReceipt(app).awaitText("Danke", StandardCharsets.ISO_8859_1, 10000);
        // centered, GS v 0 of 2 bytes x 2 dots, the rows, a line feed; then the receipt
        assertTrue(printed, printed.startsWith("\u001Ba\u0001\u001Dv0\u0000\u0002\u0000\u0002\u0000\u00FF\u0000\u0000\u0000\n"));
        // between the footer's lines the QR symbol's commands (GS ( k, cn 49): model 2, module size 6, error
        // correction M, the job's receipt stored (its length + 3 as pL) and printed
        Matcher qr = Pattern.compile("(?s).*Gute Fahrt *\n *\u001D\\(k\u0004\u00001A2\u0000\u001D\\(k\u0003\u00001C\u0006\u001D\\(k\u0003\u00001E1"
                + "\u001D\\(k(.)\u00001P0(\\{.*?\\})\u001D\\(k\u0003\u00001Q0 *\n *Danke.*").matcher(printed);
        assertTrue(printed, qr.matches());
        assertEquals(qr.group(2).length() + 3, qr.group(1).charAt(0));
        assertTrue(qr.group(2), qr.group(2).matches("\\{\"orderNumber\":\"\", \"session\":\"[^\"]*\", \"jobId\":\\d+, \"receiptKey\":\"\"\\}"));
    }

    /** Pays a job's 23,50 in cash through the fare, payment and receipt screens and prints its receipt. */
    static ReceiptPrinter printPaidReceipt(Context app) throws Exception {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(app).edit();
        prefs.putBoolean(app.getString(2131886435), true); // the payment is chosen on every job
        prefs.putString(app.getString(2131886469), "print"); // receipts are given out
        prefs.putBoolean(app.getString(unnamed.R.string.tag_enable_background), true);
        prefs.putString(app.getString(2131886862), "Printer");
        prefs.commit();
        // the receipt printer, paired
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("Printer");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        ReceiptPrinter printer = new ReceiptPrinter(shadowOf(device.createRfcommSocketToServiceRecord(DeviceConnector.SERIAL_PORT)).getOutputStreamSink());

        TarisDatabaseHelper db = new TarisDatabaseHelper(app);
        SettingPayment cash = new SettingPayment(0L);
        cash.name = "Bar";
        cash.type = 1;
        db.saveRecordDirect(cash);
        db.close();
        JobRecord job = DriverFareTest.storeJob(0, 0);
        // manual entry is the only fare source: the first job step stores it as chosen (resolveStartStep)
        job.jobDetailRecord.selectedFare = 2;
        AppConfig.getDataStore().save(job.jobDetailRecord);

        FareActivity fare = DriverFareTest.open(FareActivity.class, job, 1);
        TextView input = fare.findViewById(2131296527);
        settle(() -> input.getHint() != null);
        input.setText("23,50");
        fare.findViewById(2131296449).performClick();
        Activity payment = open(next(fare));
        choose(payment, 2131296452, "Bar");
        Intent overview = next(payment);
        assertEquals(PaymentOverviewActivity.class.getName(), overview.getComponent().getClassName());
        Activity paymentOverview = open(overview);
        ViewGroup rows = paymentOverview.findViewById(2131296410);
        settle(() -> rows.getChildCount() > 0);
        paymentOverview.findViewById(2131296442).performClick();
        Intent receipt = next(paymentOverview);
        assertEquals(SelectReceiptOutputActivity.class.getName(), receipt.getComponent().getClassName());
        Activity output = open(receipt);
        choose(output, 2131296470, app.getString(2131886698));
        Intent print = next(output);
        assertEquals(PrintActivity.class.getName(), print.getComponent().getClassName());
        Activity printScreen = open(print);
        TextView preview = printScreen.findViewById(2131296465);
        settle(() -> preview.getText().length() > 0);
        printScreen.findViewById(2131296467).performClick();
        return printer;
    }

    @Test
    public void driverNoteWrittenAtTheEndOfTheJobIsSaved() throws Exception {
        startLoggedIn();
        Context app = RuntimeEnvironment.getApplication();
        // the distance is asked next (the step after the note)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(2131886389), "1").commit();
        JobRecord job = DriverFareTest.storeJob(20, 0);
        Activity note = open(new Intent(app, DriverNoteActivity.class).putExtra("NextStep", 15).putExtra("JobDetailID", job.id));
        EditText text = note.findViewById(2131296353);
        settle(() -> text.hasOnClickListeners() || note.findViewById(2131296449).hasOnClickListeners());
        text.setText("Gepaeck im Kofferraum");
        note.findViewById(2131296449).performClick();
        assertEquals(DistanceActivity.class.getName(), next(note).getComponent().getClassName());
        TarisDatabaseHelper db = new TarisDatabaseHelper(app);
        assertEquals("Gepaeck im Kofferraum", db.loadJobById(job.id).driverNote);
        db.close();
    }

    @Test
    public void receiptSumsTheNetAndVatToTheFareAndListsTheTip() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        JobRecord job = DriverFareTest.storeJob(23.8, 2);
        job.vatValue = 19;
        job.vatAmount = 3.8;
        job.jobDetailRecord.selectedFare = 2;
        AppConfig.getDataStore().save(job.jobDetailRecord);
        AppConfig.getDataStore().save(job);
        // the receipt as the print screen shows it before printing
        String receipt = ((ILocationService) s.binder).getReceiptText(job.id, 1, false);
        assertTrue(receipt, receipt.matches("(?s).*Netto: +20.00 .*MwSt.19,0%: +3.80 .*Summe: +23.80 .*Trinkgeld: +2.00 .*"));
    }
}
