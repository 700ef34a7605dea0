package de.sellanix.Taris.DriverLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.sellanix.TarisMobile2.R;
import de.sellanix.TarisMobile2.Session;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import standin.payment.SumUpCheckoutService;
import unnamed.Curve25519Utils;
import unnamed.JobRecord;
import unnamed.TarisDatabaseHelper;

/**
 * The payment overview's refusals and the SumUp web payment screen, for jobs the dispatch sends after a login: each
 * shows its own text (the numbers the code names them by are pinned to these texts).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRefusalTest {
    DispatchServer server;
    Session session;
    Context app;

    @Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
        session = Session.login(server);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    /** The dispatch sends job id (source, fare, payment), and the job's payment step opens its overview. */
    PaymentOverviewActivity overviewOf(long id, int source, long paymentId, String payment) throws Exception {
        server.push("<JobDispatch><JobDispatchID>" + id + "</JobDispatchID><Job><JobDetailID>" + id + "</JobDetailID><Source>" + source
                + "</Source><JobDetail><JobDetailID>" + id + "</JobDetailID><Fare>20</Fare><Payment><PaymentID>" + paymentId
                + "</PaymentID><Name>" + payment + "</Name></Payment></JobDetail></Job></JobDispatch>");
        JobRecord[] job = new JobRecord[1];
        Session.settle(() -> {
            TarisDatabaseHelper db = new TarisDatabaseHelper(app);
            try {
                job[0] = db.loadJobById(id);
            } finally {
                db.close();
            }
            return job[0].jobDetailRecord != null && job[0].jobDetailRecord.payment != null && job[0].jobDetailRecord.payment.id == paymentId;
        });
        // the finishing steps: the fare (the dispatch's only one is taken), then the payment overview
        Curve25519Utils.resolveStartStep(job[0], 10, session.home, unnamed.AppContext.instance.config, (unnamed.ILocationService) session.service.binder);
        Curve25519Utils.startFareActivity(session.home, job[0], PaymentOverviewActivity.class, 12, null);
        PaymentOverviewActivity overview = (PaymentOverviewActivity) Session.open(Session.nextStarted(session.home));
        ViewGroup rows = overview.findViewById(2131296410);
        Session.settle(() -> rows.getChildCount() > 0);
        return overview;
    }

    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** Taps Pay and returns the texts of the dialog it shows. */
    static List<String> pay(PaymentOverviewActivity overview) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        overview.findViewById(2131296442).performClick();
        Session.settle(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void taxiDeutschlandIsRefusedWithItsReasons() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.prefkey_taxiDeutschlandPaymentId), "5").commit();
        // a job the dispatch did not take from Taxi Deutschland
        List<String> shown = pay(overviewOf(41, 0, 5, "Taxi Deutschland"));
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.PaymentOverview_TaxiDeutschlandJobsOnly)));
        // a Taxi Deutschland job (source 53) while no Taxi Deutschland dispatcher is set
        shown = pay(overviewOf(42, 53, 5, "Taxi Deutschland"));
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.PaymentOverview_TaxiDeutschlandNotSetUp)));
    }

    @Test
    public void sumUpWebPaymentScreenOpensAndShowsWhyItCannotPay() throws Exception {
        // SumUp over the web (payment service 6) for payment 4; no payment terminal added yet
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.prefkey_paymentServicePairing), "6")
                .putString(app.getString(R.string.prefkey_servicePaymentId), "4")
                .putBoolean(app.getString(R.string.prefkey_sumUpWebApiNoTerminal), true).commit();
        PaymentOverviewActivity overview = overviewOf(43, 0, 4, "Karte");
        overview.findViewById(2131296442).performClick();
        Intent next = Session.nextStarted(overview);
        assertEquals(SumUpWebApiActivity.class.getName(), next.getComponent().getClassName());
        SumUpWebApiActivity screen = (SumUpWebApiActivity) Session.open(next);
        String notStarted = app.getString(R.string.SumUpWebApi_NotStarted);
        Session.settle(() -> notStarted.equals(screen.titleText.getText().toString()));
        assertEquals(notStarted, screen.titleText.getText().toString());
    }

    /** SumUp over the web (payment service 6) for payment 4, its checkouts at the stand-in. */
    void useSumUpWeb(SumUpCheckoutService sumUp) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.prefkey_paymentServicePairing), "6")
                .putString(app.getString(R.string.prefkey_servicePaymentId), "4")
                .putString(app.getString(R.string.prefkey_sumUpCheckoutUrl), sumUp.url()).commit();
    }

    /** Taps Pay on the overview and follows the SumUp web payment screen it opens until the payment has failed. */
    SumUpWebApiActivity payBySumUpWeb(PaymentOverviewActivity overview) throws Exception {
        overview.findViewById(2131296442).performClick();
        SumUpWebApiActivity screen = (SumUpWebApiActivity) Session.open(Session.started(SumUpWebApiActivity.class));
        String failed = app.getString(R.string.payment_failed);
        Session.settle(() -> failed.equals(screen.titleText.getText().toString()));
        assertEquals(failed, screen.titleText.getText().toString());
        return screen;
    }

    @Test
    public void sumUpWebPaymentSendsTheFareAsCheckoutAndStaysUnpaid() throws Exception {
        try (SumUpCheckoutService sumUp = new SumUpCheckoutService(0)) {
            useSumUpWeb(sumUp);
            // the checkout is sent with the fare in cents; its state stays pending, so the payment is not taken
            SumUpWebApiActivity screen = payBySumUpWeb(overviewOf(44, 0, 4, "Karte"));
            assertEquals("[{\"amountCents\":2000,\"reference\":\"44\"}]", sumUp.payments().toString());
            assertNull(screen.payment);
            TarisDatabaseHelper db = new TarisDatabaseHelper(app);
            try {
                assertNull(db.loadJobById(44).paymentTransactionRecord);
            } finally {
                db.close();
            }
        }
    }

    @Test
    public void sumUpWebCheckoutOfAJobSentAgainIsRefusedWithTheServersReason() throws Exception {
        try (SumUpCheckoutService sumUp = new SumUpCheckoutService(0)) {
            useSumUpWeb(sumUp);
            SumUpWebApiActivity screen = payBySumUpWeb(overviewOf(45, 0, 4, "Karte"));
            // the driver tries again: the job's second checkout is refused, the screen shows the server's reason and asks no state
            screen.secondaryButton.performClick();
            String refused = "A checkout for reference 45 exists already";
            Session.settle(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
            assertEquals(1, sumUp.payments().size());
        }
    }
}
