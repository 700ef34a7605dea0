package de.sellanix.Taris.DriverLibrary.Activity;

import static de.sellanix.Taris.DriverLibrary.Activity.CashReceiptTest.choose;
import static de.sellanix.Taris.DriverLibrary.Activity.CashReceiptTest.next;
import static de.sellanix.Taris.DriverLibrary.Activity.CashReceiptTest.open;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.settle;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.startLoggedIn;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.storeJob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.JobRecord;
import unnamed.TarisDatabaseHelper;
import unnamed.Vat;

/** The amounts of a fare as the payment overview opens their screens: tip, sum, VAT; and what the amount input refuses. */
@RunWith(RobolectricTestRunner.class)
public class FareRulesTest {
    Context app;
    JobRecord job;

    @Before
    public void setUp() throws Exception {
        startLoggedIn();
        app = RuntimeEnvironment.getApplication();
        // the overview shows the VAT, tip and sum rows (custom invoice)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(2131886836), true).commit();
        job = storeJob(20, 0);
        job.jobDetailRecord.selectedFare = 2;
        AppConfig.getDataStore().save(job.jobDetailRecord);
    }

    /** Opens the payment overview as the job steps do and taps the row titled titleId; answers the screen it opens. */
    Activity openFromOverview(int titleId) throws Exception {
        Intent intent = new Intent(app, PaymentOverviewActivity.class).putExtra("NextStep", 12).putExtra("JobDetailID", job.id);
        Activity overview = open(intent);
        ViewGroup rows = overview.findViewById(2131296410);
        settle(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof ViewGroup && ((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(0)).getText().toString().equals(app.getString(titleId))) {
                rows.getChildAt(i).performClick();
            }
        }
        return open(next(overview));
    }

    static Activity enter(Activity screen, String amount) throws InterruptedException {
        TextView input = screen.findViewById(2131296527);
        settle(() -> input.getHint() != null);
        input.setText(amount);
        screen.findViewById(2131296449).performClick();
        settle(screen::isFinishing);
        return screen;
    }

    JobRecord stored() {
        TarisDatabaseHelper db = new TarisDatabaseHelper(app);
        JobRecord stored = db.loadJobById(job.id);
        db.close();
        return stored;
    }

    @Test
    public void tipEnteredIsSavedOnTheJob() throws Exception {
        Activity tip = openFromOverview(2131886618);
        assertTrue(tip instanceof TipActivity);
        assertTrue(enter(tip, "3,5").isFinishing());
        assertEquals(3.5, stored().tips, 0.001);
    }

    @Test
    public void sumEnteredLeavesTheRestAboveTheFareAsTip() throws Exception {
        Activity sum = openFromOverview(2131887010);
        assertTrue(enter(sum, "23,5").isFinishing());
        assertEquals(3.5, stored().tips, 0.001);
    }

    @Test
    public void sumBelowTheFareIsRefused() throws Exception {
        Activity sum = openFromOverview(2131887010);
        assertFalse(enter(sum, "19,5").isFinishing());
        assertEquals(0, stored().tips, 0.001);
    }

    @Test
    public void vatRateChosenIsSavedOnTheJob() throws Exception {
        TarisDatabaseHelper db = new TarisDatabaseHelper(app);
        for (double rate : new double[] {7, 19}) {
            Vat vat = new Vat();
            vat.label = (int) rate + "%";
            vat.value = rate;
            db.saveRecordDirect(vat);
        }
        db.close();
        Activity vat = openFromOverview(2131886620);
        choose(vat, 2131296553, "7%");
        settle(vat::isFinishing);
        assertEquals(7, stored().vatValue, 0.001);
    }

    @Test
    public void malformedAmountIsNotTakenAndAnEmptyOneSubmitsTheFareShown() throws Exception {
        FareActivity fare = DriverFareTest.open(FareActivity.class, job, 1);
        TextView input = fare.findViewById(2131296527);
        settle(() -> input.getHint() != null);
        // typed key by key as the NumPad appends them: what would make the amount malformed is not taken
        String[][] typed = {{"abc", ""}, {"1,234", "1,23"}, {"00", "0"}, {"12345678", "12345"}, {"1,2,", "1,2"}};
        for (String[] keys : typed) {
            input.setText("");
            for (char key : keys[0].toCharArray()) input.append(String.valueOf(key));
            assertEquals(keys[0], keys[1], input.getText().toString());
        }
        enter(fare, "");
        assertEquals(20, stored().jobDetailRecord.customFare, 0.001);
    }

    @Test
    public void fareSavedBeforeAnyPaymentStillHasThePaymentChosenNext() throws Exception {
        Activity fare = enter(DriverFareTest.open(FareActivity.class, job, 1), "21");
        assertEquals(SelectPaymentActivity.class.getName(), next(fare).getComponent().getClassName());
        assertEquals(0, stored().jobDetailRecord.payment.id);
    }
}
