package de.sellanix.Taris.DriverLibrary.Activity;

import static de.sellanix.Taris.DriverLibrary.Activity.CashReceiptTest.next;
import static de.sellanix.Taris.DriverLibrary.Activity.CashReceiptTest.open;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.settle;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.startLoggedIn;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.storeJob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.payment.PayPalService;
import unnamed.JobRecord;
import unnamed.TarisDatabaseHelper;
import unnamed.TaxiMessage;

/** A fare paid by PayPal: the QR code screen the payment overview opens, against the PayPal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayPalPaymentTest {
    PayPalService payPal;

    @Before
    public void setUp() throws Exception {
        payPal = new PayPalService(0);
    }

    @After
    public void tearDown() {
        payPal.close();
    }

    /** Taps Pay on the overview of a job of 20,00 paid by PayPal (payment 7) and opens the screen it starts. */
    static PayPalQRCodeActivity payByPayPal(String payPalUrl) throws Exception {
        startLoggedIn();
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("payPalUrl", payPalUrl)
                .putString(context.getString(2131886443), "7").commit();
        JobRecord job = storeJob(20, 0);
        TaxiMessage payPal = new TaxiMessage("Payment", 7);
        payPal.name = "PayPal";
        TarisDatabaseHelper db = new TarisDatabaseHelper(context);
        db.saveRecordDirect(payPal);
        job.payTransactionGuid = "G-17";
        db.saveRecordDirect(job);
        job.jobDetailRecord.payment = payPal;
        job.jobDetailRecord.paymentId = 7;
        job.jobDetailRecord.fare = 20;
        job.jobDetailRecord.selectedFare = 2;
        db.saveRecordDirect(job.jobDetailRecord);
        db.close();
        PaymentOverviewActivity overview = (PaymentOverviewActivity) open(
                new Intent(context, PaymentOverviewActivity.class).putExtra("NextStep", 12).putExtra("JobDetailID", job.id));
        ViewGroup rows = overview.findViewById(2131296410);
        settle(() -> rows.getChildCount() > 0);
        overview.findViewById(2131296442).performClick();
        Intent qr = next(overview);
        assertEquals(PayPalQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        return (PayPalQRCodeActivity) open(qr);
    }

    /** The text of the QR code shown. */
    static String qrText(Bitmap image) throws Exception {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    @Test
    public void qrCodeOfTheServicesLinkIsShownAndTheFareStaysUnpaid() throws Exception {
        PayPalQRCodeActivity screen = payByPayPal(payPal.url());
        settle(() -> screen.qrImage.getDrawable() instanceof BitmapDrawable && screen.titleText.getText().length() > 0);
        assertEquals("G-17.png", screen.qrImage.getContentDescription());
        assertEquals(payPal.url() + "?token=G-17", qrText(((BitmapDrawable) screen.qrImage.getDrawable()).getBitmap()));
        assertEquals(screen.getString(unnamed.R.string.qr_code), screen.titleText.getText().toString());
        // the transaction's state is asked for and answered pending: nothing is booked, the screen stays
        settle(() -> "".equals(screen.transactionId));
        assertEquals("", screen.transactionId);
        assertNull(screen.payment);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unreachableServiceShowsTheFailure() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        PayPalQRCodeActivity screen = payByPayPal("http://127.0.0.1:" + port + "/paypal/");
        settle(() -> screen.titleText.getText().toString().equals(screen.getString(unnamed.R.string.error)));
        assertEquals(screen.getString(unnamed.R.string.error), screen.titleText.getText().toString());
        assertNull(screen.payment);
    }
}
