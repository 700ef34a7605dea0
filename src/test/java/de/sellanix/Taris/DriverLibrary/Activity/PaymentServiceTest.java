package de.sellanix.Taris.DriverLibrary.Activity;

import static de.sellanix.Taris.DriverLibrary.Activity.CashReceiptTest.open;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.settle;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.startLoggedIn;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.storeJob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

    @Test
    public void cardPaidThroughMyPosAnsweredUnpaidLeavesTheFareOpen() throws Exception {
        startLoggedIn();
        Context app = RuntimeEnvironment.getApplication();
        // card payments go to the myPOS app (payment service 5), for the payment with id 5
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(2131886804), "5")
                .putString(app.getString(2131886441), "5").commit();
        PackageInfo myPos = new PackageInfo();
        myPos.packageName = "com.mypos";
        shadowOf(app.getPackageManager()).installPackage(myPos);
        JobRecord job = storeJob(20, 0);
        TaxiMessage card = new TaxiMessage("Payment", 5);
        card.name = "Karte";
        TarisDatabaseHelper db = new TarisDatabaseHelper(app);
        db.saveRecordDirect(card);
        job.jobDetailRecord.payment = card;
        job.jobDetailRecord.paymentId = 5;
        job.jobDetailRecord.fare = 20;
        db.saveRecordDirect(job.jobDetailRecord);
        db.close();

        Activity overview = open(new Intent(app, PaymentOverviewActivity.class).putExtra("NextStep", 12).putExtra("JobDetailID", job.id));
        ViewGroup rows = overview.findViewById(2131296410);
        settle(() -> rows.getChildCount() > 0);
        overview.findViewById(2131296442).performClick();
        settle(() -> shadowOf(overview).peekNextStartedActivityForResult() != null);
        Thread.sleep(200); // the sale is handed over on a thread of its own
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult sale = shadowOf(overview).getNextStartedActivityForResult();
        assertEquals("com.mypos", sale.intent.getPackage());
        assertEquals("20.0", sale.intent.getStringExtra("amount"));
        shadowOf(overview).getNextStartedActivity(); // the sale handed to the app

        shadowOf(overview).receiveResult(sale.intent, Activity.RESULT_OK, PaymentAppStandIn.answer(sale.intent));
        // the failure is shown to the driver; the fare stays on the overview, not paid
        settle(() -> ((ServiceBoundActivity) overview).loadingDialogManager.dialog != null);
        assertNotNull(((ServiceBoundActivity) overview).loadingDialogManager.dialog);
        assertFalse(overview.isFinishing());
        assertNull(shadowOf(overview).getNextStartedActivity());
    }
}
