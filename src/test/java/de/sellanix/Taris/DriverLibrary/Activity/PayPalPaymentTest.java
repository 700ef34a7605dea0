package de.sellanix.Taris.DriverLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.sellanix.TarisMobile2.Session;
import standin.payment.PayPalService;

/** A fare paid by PayPal: the QR code screen the payment overview opens, against the PayPal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayPalPaymentTest {
    final PaymentStepsTest steps = new PaymentStepsTest();
    PayPalService payPal;

    @Before
    public void setUp() throws Exception {
        steps.setUp();
        payPal = new PayPalService(0);
    }

    @After
    public void tearDown() throws Exception {
        payPal.close();
        steps.tearDown();
    }

    /** Taps Pay on the overview of a job of 20,00 paid by PayPal (payment 7) and opens the screen it starts. */
    PayPalQRCodeActivity payByPayPal(String payPalUrl) throws Exception {
        steps.set("payPalUrl", payPalUrl, 2131886443, 7);
        Activity overview = steps.overview("<PayTransactionGuid>G-17</PayTransactionGuid>", "20", "PayPal");
        overview.findViewById(2131296442).performClick();
        return (PayPalQRCodeActivity) PaymentStepsTest.next(overview, PayPalQRCodeActivity.class);
    }

    /**
     * The text of the QR code shown. The image is the code alone, so it is read as a pure barcode: ZXing's finder
     * pattern search misses some links' codes even in clean images (about one port in a thousand).
     */
    static String qrText(Bitmap image) throws Exception {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    @Test
    public void qrCodeOfTheServicesLinkIsShownAndTheFareStaysUnpaid() throws Exception {
        PayPalQRCodeActivity screen = payByPayPal(payPal.url());
        Session.settle(() -> screen.qrImage.getDrawable() instanceof BitmapDrawable && screen.titleText.getText().length() > 0);
        assertEquals("G-17.png", screen.qrImage.getContentDescription());
        assertEquals(payPal.url() + "?token=G-17", qrText(((BitmapDrawable) screen.qrImage.getDrawable()).getBitmap()));
        assertEquals(screen.getString(unnamed.R.string.qr_code), screen.titleText.getText().toString());
        // the transaction's state is asked for and answered pending: nothing is booked, the screen stays
        Session.settle(() -> "".equals(screen.transactionId));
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
        Session.settle(() -> screen.titleText.getText().toString().equals(screen.getString(unnamed.R.string.error)));
        assertEquals(screen.getString(unnamed.R.string.error), screen.titleText.getText().toString());
        assertNull(screen.payment);
        // the progress stops; the failure shows its attention icon and an OK button
        assertFalse(screen.lifecycleHelper.isDialogShowing());
        assertEquals("OK", screen.secondaryButton.getText().toString());
        assertEquals(unnamed.R.drawable.ic_attention, shadowOf(screen.hintImage.getDrawable()).getCreatedFromResId());
    }
}
