package de.sellanix.Taris.DriverLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.sellanix.TarisMobile2.Session;
import unnamed.AppConfig;
import unnamed.JobRecord;
import unnamed.TarisDatabaseHelper;

/** What the amount screens of a finished job take and refuse: the sum on the payment overview, the fare typed. */
@RunWith(RobolectricTestRunner.class)
public class FareRulesTest {
    final PaymentStepsTest steps = new PaymentStepsTest();

    @Before
    public void setUp() throws Exception {
        steps.setUp();
        steps.set(2131886836, true); // the overview shows the VAT, tip and sum rows (custom invoice)
    }

    @After
    public void tearDown() throws Exception {
        steps.tearDown();
    }

    /** The job as stored. */
    static JobRecord stored(long id) {
        TarisDatabaseHelper db = new TarisDatabaseHelper(RuntimeEnvironment.getApplication());
        try {
            return db.loadJobById(id);
        } finally {
            db.close();
        }
    }

    /** Enters the amount and waits for the screen to close (kept for DriverSessionTest). */
    static Activity enter(Activity screen, String amount) throws Exception {
        PaymentStepsTest.enter(screen, amount);
        DriverFareTest.settle(screen::isFinishing);
        return screen;
    }

    @Test
    public void sumBelowTheFareIsRefusedAndAboveItLeavesTheRestAsTip() throws Exception {
        Activity overview = steps.overview("", "20", "Bar");
        PaymentStepsTest.tap(overview, 2131887010);
        SumActivity sum = (SumActivity) PaymentStepsTest.next(overview, SumActivity.class);
        PaymentStepsTest.enter(sum, "19,5");
        Session.settle(() -> sum.getString(2131887011, 20.0).equals(ShadowToast.getTextOfLatestToast()));
        Session.settle(() -> !sum.handled);
        assertFalse(sum.isFinishing());
        assertEquals(0, stored(41).tips, 0.001);
        PaymentStepsTest.enter(sum, "23,5");
        Session.settle(sum::isFinishing);
        assertEquals(3.5, stored(41).tips, 0.001);
    }

    /**
     * Job 41 (fare 20, entered by hand) stored with the service forced logged in: no route of the app opens the fare
     * screen on a job without a payment (a server's job takes its own id as payment id) or with a fare to show.
     */
    static JobRecord storedJob() throws Exception {
        DriverFareTest.startLoggedIn();
        JobRecord stored = DriverFareTest.storeJob(20, 0);
        stored.jobDetailRecord.selectedFare = 2;
        AppConfig.getDataStore().save(stored.jobDetailRecord);
        return stored;
    }

    @Test
    public void malformedAmountIsNotTakenAndAnEmptyOneSubmitsTheFareShown() throws Exception {
        JobRecord job = storedJob();
        FareActivity fare = DriverFareTest.open(FareActivity.class, job, 1);
        TextView input = fare.findViewById(2131296527);
        DriverFareTest.settle(() -> input.getHint() != null);
        // typed key by key as the NumPad appends them: what would make the amount malformed is not taken
        String[][] typed = {{"abc", ""}, {"1,234", "1,23"}, {"00", "0"}, {"12345678", "12345"}, {"1,2,", "1,2"}};
        for (String[] keys : typed) {
            input.setText("");
            for (char key : keys[0].toCharArray()) input.append(String.valueOf(key));
            assertEquals(keys[0], keys[1], input.getText().toString());
        }
        enter(fare, "");
        assertEquals(20, stored(job.id).jobDetailRecord.customFare, 0.001);
    }

    @Test
    public void fareSavedBeforeAnyPaymentStillHasThePaymentChosenNext() throws Exception {
        JobRecord job = storedJob();
        Activity fare = enter(DriverFareTest.open(FareActivity.class, job, 1), "21");
        assertEquals(SelectPaymentActivity.class.getName(), CashReceiptTest.next(fare).getComponent().getClassName());
        assertEquals(0, stored(job.id).jobDetailRecord.payment.id);
    }
}
