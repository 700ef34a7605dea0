package de.sellanix.Taris.DriverLibrary.Activity;

import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import de.sellanix.TarisMobile2.Session;
import de.sellanix.TarisMobile2.StartProgram;
import standin.printer.ReceiptPrinter;
import unnamed.AppConfig;
import unnamed.DeviceConnector;
import unnamed.ILocationService;
import unnamed.JobRecord;

@RunWith(RobolectricTestRunner.class)
public class CashReceiptTest {
    final PaymentStepsTest steps = new PaymentStepsTest();

    @Before
    public void setUp() throws Exception {
        steps.setUp();
    }

    @After
    public void tearDown() throws Exception {
        steps.tearDown();
    }

    // next and open: kept for DriverSessionTest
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

    static void choose(Activity screen, int group, String label) throws Exception {
        RadioGroup options = screen.findViewById(group);
        Session.settle(() -> options.getChildCount() > 0);
        for (int i = 0; i < options.getChildCount(); i++) {
            RadioButton option = (RadioButton) options.getChildAt(i);
            if (option.getText().toString().equals(label)) option.performClick();
        }
        screen.findViewById(2131296449).performClick();
    }

    @Test
    public void fareEnteredAndPaidInCashIsPrintedOnTheReceiptPrinter() throws Exception {
        String printed = printPaidReceipt(steps, "", "23,50").awaitText("Bar:", StandardCharsets.UTF_8, 10000);
        assertTrue(printed, printed.matches("(?s).*Summe: +23.50 .*Bar: +23.50 .*"));
    }

    @Test
    public void receiptPrintsTheLogoAsARasterImageAndTheQrCodeOfItsText() throws Exception {
        // a 16 x 2 logo: the first row's left half black, the rest white
        Bitmap logo = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.WHITE);
        for (int x = 0; x < 8; x++) logo.setPixel(x, 0, Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.PNG, 100, png);
        steps.set(2131886461, Base64.encodeToString(png.toByteArray(), Base64.DEFAULT), 2131886455, "Gute Fahrt\r\n[QRCODE]\r\nDanke");

        String printed = printPaidReceipt(steps, "", "23,50").awaitText("Danke", StandardCharsets.ISO_8859_1, 10000);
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

    /** Pays a job of the server in cash through the fare, payment and receipt screens and prints its receipt. */
    static ReceiptPrinter printPaidReceipt(PaymentStepsTest steps, String jobFields, String fare) throws Exception {
        // receipts are given out, on the paired receipt printer
        steps.set(2131886469, "print", unnamed.R.string.tag_enable_background, true, 2131886862, "Printer");
        Context app = RuntimeEnvironment.getApplication();
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("Printer");
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setBondedDevices(Collections.singleton(device));
        ReceiptPrinter printer = new ReceiptPrinter(shadowOf(device.createRfcommSocketToServiceRecord(DeviceConnector.SERIAL_PORT)).getOutputStreamSink());
        Activity overview = steps.overview(jobFields, fare, "Bar");
        overview.findViewById(2131296442).performClick();
        Activity output = PaymentStepsTest.next(overview, SelectReceiptOutputActivity.class);
        choose(output, 2131296470, app.getString(2131886698));
        Activity print = PaymentStepsTest.next(output, PrintActivity.class);
        TextView preview = print.findViewById(2131296465);
        Session.settle(() -> preview.getText().length() > 0);
        print.findViewById(2131296467).performClick();
        return printer;
    }

    @Test
    public void driverNoteWrittenAtTheEndOfTheJobIsSaved() throws Exception {
        // the driver's note is asked after the payment, the distance next
        steps.set(2131886391, true, 2131886389, 1);
        Activity overview = steps.overview("", "20", "Bar");
        overview.findViewById(2131296442).performClick();
        Activity note = PaymentStepsTest.next(overview, DriverNoteActivity.class);
        EditText text = note.findViewById(2131296353);
        Session.settle(() -> text.hasOnClickListeners() || note.findViewById(2131296449).hasOnClickListeners());
        text.setText("Gepaeck im Kofferraum");
        note.findViewById(2131296449).performClick();
        PaymentStepsTest.next(note, DistanceActivity.class);
        assertEquals("Gepaeck im Kofferraum", FareRulesTest.stored(41).driverNote);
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
