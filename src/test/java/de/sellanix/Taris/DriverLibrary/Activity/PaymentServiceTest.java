package de.sellanix.Taris.DriverLibrary.Activity;

import static de.sellanix.Taris.DriverLibrary.Activity.CashReceiptTest.open;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.settle;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.startLoggedIn;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.storeJob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.payment.PaymentAppStandIn;
import unnamed.JobRecord;
import unnamed.ServiceBoundActivity;
import unnamed.TarisDatabaseHelper;
import unnamed.TaxiMessage;

@RunWith(RobolectricTestRunner.class)
public class PaymentServiceTest {

    /** The payment overview of a job of 20,00 paid by card (payment 5), handed to the payment service of that mode and app. */
    static Activity cardPaymentOverview(String mode, String app) throws Exception {
        startLoggedIn();
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(2131886804), mode)
                .putString(context.getString(2131886441), "5").commit();
        PackageInfo installed = new PackageInfo();
        installed.packageName = app;
        shadowOf(context.getPackageManager()).installPackage(installed);
        JobRecord job = storeJob(20, 0);
        TaxiMessage card = new TaxiMessage("Payment", 5);
        card.name = "Karte";
        TarisDatabaseHelper db = new TarisDatabaseHelper(context);
        db.saveRecordDirect(card);
        job.jobDetailRecord.payment = card;
        job.jobDetailRecord.paymentId = 5;
        job.jobDetailRecord.fare = 20;
        job.jobDetailRecord.selectedFare = 2;
        db.saveRecordDirect(job.jobDetailRecord);
        db.close();
        Activity overview = open(new Intent(context, PaymentOverviewActivity.class).putExtra("NextStep", 12).putExtra("JobDetailID", job.id));
        ViewGroup rows = overview.findViewById(2131296410);
        settle(() -> rows.getChildCount() > 0);
        return overview;
    }

    /** Taps Pay and answers the sale as the payment app stand-in does; answers the sale request. */
    static Intent payAndAnswerUnpaid(Activity overview) throws Exception {
        overview.findViewById(2131296442).performClick();
        settle(() -> shadowOf(overview).peekNextStartedActivityForResult() != null);
        Thread.sleep(200); // the sale is handed over on a thread of its own
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult sale = shadowOf(overview).getNextStartedActivityForResult();
        shadowOf(overview).getNextStartedActivity(); // the sale handed to the app
        shadowOf(overview).receiveResult(sale.intent, PaymentAppStandIn.resultCode(sale.intent), PaymentAppStandIn.answer(sale.intent));
        return sale.intent;
    }

    @Test
    public void cardPaidThroughMyPosAnsweredUnpaidLeavesTheFareOpen() throws Exception {
        Activity overview = cardPaymentOverview("5", "com.mypos");
        Intent sale = payAndAnswerUnpaid(overview);
        assertEquals("com.mypos", sale.getPackage());
        assertEquals("20.0", sale.getStringExtra("amount"));
        // the failure is shown to the driver; the fare stays on the overview, not paid
        settle(() -> ((ServiceBoundActivity) overview).loadingDialogManager.dialog != null);
        assertNotNull(((ServiceBoundActivity) overview).loadingDialogManager.dialog);
        assertFalse(overview.isFinishing());
        assertNull(shadowOf(overview).getNextStartedActivity());
    }

    @Test
    public void cardPaidThroughSumUpAnsweredUnpaidLeavesTheFareOpen() throws Exception {
        Activity overview = cardPaymentOverview("1", "com.kaching.merchant");
        Intent sale = payAndAnswerUnpaid(overview);
        assertEquals("sumupmerchant", sale.getScheme());
        assertEquals("20.0", sale.getData().getQueryParameter("amount"));
        // the sale's own id from the service: job id, device, a count that rises with each sale
        long jobId = overview.getIntent().getLongExtra("JobDetailID", 0);
        assertTrue(sale.getData().getQueryParameter("foreign-tx-id"), sale.getData().getQueryParameter("foreign-tx-id").matches(jobId + "\\|.*\\|\\d+"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overview.isFinishing());
        assertNull(shadowOf(overview).getNextStartedActivity());
    }
}
