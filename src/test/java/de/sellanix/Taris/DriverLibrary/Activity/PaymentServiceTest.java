package de.sellanix.Taris.DriverLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.sellanix.TarisMobile2.Session;
import unnamed.ServiceBoundActivity;

@RunWith(RobolectricTestRunner.class)
public class PaymentServiceTest {
    final PaymentStepsTest steps = new PaymentStepsTest();

    @Before
    public void setUp() throws Exception {
        steps.setUp();
    }

    @After
    public void tearDown() throws Exception {
        steps.tearDown();
    }

    /** The payment overview of a job whose fare of 23,50 was entered by hand, paid by card (payment 5), handed to the payment service of that mode and app. */
    Activity cardPaymentOverview(String mode, String app) throws Exception {
        steps.set(2131886804, mode, 2131886441, 5);
        PackageInfo installed = new PackageInfo();
        installed.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        return steps.overview("", "23,50", "Karte");
    }

    /** Taps Pay and answers the sale as the payment app stand-in does; answers the sale request. */
    static Intent payAndAnswerUnpaid(Activity overview) throws Exception {
        overview.findViewById(2131296442).performClick();
        Intent sale = PaymentStepsTest.answerSale(overview);
        shadowOf(overview).getNextStartedActivity(); // the sale handed to the app
        return sale;
    }

    @Test
    public void cardPaidThroughMyPosAnsweredUnpaidLeavesTheFareOpen() throws Exception {
        Activity overview = cardPaymentOverview("5", "com.mypos");
        Intent sale = payAndAnswerUnpaid(overview);
        assertEquals("com.mypos", sale.getPackage());
        assertEquals("23.5", sale.getStringExtra("amount"));
        // the failure is shown to the driver; the fare stays on the overview, not paid
        Session.settle(() -> ((ServiceBoundActivity) overview).loadingDialogManager.dialog != null);
        assertFalse(overview.isFinishing());
        assertNull(shadowOf(overview).getNextStartedActivity());
    }

    @Test
    public void cardPaidThroughSumUpAnsweredUnpaidLeavesTheFareOpen() throws Exception {
        Activity overview = cardPaymentOverview("1", "com.kaching.merchant");
        Intent sale = payAndAnswerUnpaid(overview);
        assertEquals("sumupmerchant", sale.getScheme());
        assertEquals("23.5", sale.getData().getQueryParameter("amount"));
        // the sale's own id from the service: job id, device, a count that rises with each sale
        long jobId = overview.getIntent().getLongExtra("JobDetailID", 0);
        assertTrue(sale.getData().getQueryParameter("foreign-tx-id"), sale.getData().getQueryParameter("foreign-tx-id").matches(jobId + "\\|.*\\|\\d+"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overview.isFinishing());
        assertNull(shadowOf(overview).getNextStartedActivity());
    }
}
