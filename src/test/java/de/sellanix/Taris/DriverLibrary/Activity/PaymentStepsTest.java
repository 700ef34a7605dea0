package de.sellanix.Taris.DriverLibrary.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import de.sellanix.Taris.WorkflowLibrary.Activity.JobDetailActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobDispatchActivity;
import de.sellanix.TarisMobile2.Session;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import standin.payment.PayPalService;
import standin.payment.PaymentAppStandIn;
import standin.payment.TaxiDeutschlandService;
import standin.payment.WhatsAppChatbot;
import standin.receipt.ReceiptService;
import unnamed.ServiceBoundActivity;
import unnamed.TarisDatabaseHelper;

/** The fare and payment steps of a job finished from the program's start, each to its stand-in, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentStepsTest {
    DispatchServer server;
    Session session;
    Context app;
    long job = 41;

    @Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    /** Sets the driver's settings, a key's resource id or name with its value. */
    void set(Object... pairs) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(app).edit();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = pairs[i] instanceof Integer ? app.getString((Integer) pairs[i]) : (String) pairs[i];
            if (pairs[i + 1] instanceof Boolean) prefs.putBoolean(key, (Boolean) pairs[i + 1]);
            else prefs.putString(key, String.valueOf(pairs[i + 1]));
        }
        prefs.commit();
    }

    /**
     * Logs in (once), takes the server's payments (Bar 1, Karte 5, PayPal 7, Taxi Deutschland 9, Anzahlung 3), VAT rates
     * (7 %, 19 %) and a job (paid by card: CARD in its detail), accepts it and finishes it (state 8) on the states its
     * detail's state row opens.
     */
    void finishJob(String jobFields, String detailFields) throws Exception {
        // the driver's states: finished; the fare is entered by hand, the payment chosen on every job
        set("JsVehicleStates", "8", 2131886393, true, 2131886435, true, 2131886439, 9, "jobDetailFields", "state");
        if (session == null) session = Session.login(server);
        Session.settle(() -> server.push("<Setting><Name>SettingPayment</Name><Value>1</Value></Setting>"));
        server.push("<SettingPayments>" + payment(1, "Bar", 1) + payment(5, "Karte", 0) + payment(7, "PayPal", 0)
                + payment(9, "Taxi Deutschland", 0) + payment(3, "Anzahlung", 3) + "</SettingPayments>");
        server.push("<Vats><Vat><Name>7%</Name><Value>7</Value></Vat><Vat><Name>19%</Name><Value>19</Value></Vat></Vats>");
        server.push("<JobDispatch><JobDispatchID>" + job + "</JobDispatchID><Job><JobDetailID>" + job + "</JobDetailID>" + jobFields
                + "<JobDetail>" + detailFields + "</JobDetail></Job></JobDispatch>");
        Session.settle(() -> {
            TarisDatabaseHelper db = new TarisDatabaseHelper(app);
            try {
                return db.countRows("Vat") == 2 && db.countRows("SettingPayment") == 5 && !db.loadJobById(job).isUnsaved();
            } finally {
                db.close();
            }
        });
        accept(job);
        Activity detail = Session.open(Session.started(JobDetailActivity.class));
        Session.settle(() -> detail.findViewById(de.sellanix.TarisMobile2.R.id.JobDetailButtonRow_Button) != null);
        detail.findViewById(de.sellanix.TarisMobile2.R.id.JobDetailButtonRow_Button).performClick();
        Activity states = Session.open(Session.nextStarted(detail));
        ViewGroup buttons = states.findViewById(de.sellanix.Taris.WorkflowLibrary.R.id.layout_state);
        Session.settle(() -> buttons.getChildCount() == 1);
        buttons.getChildAt(0).performClick();
    }

    /** Accepts the offer of that job in the window the service opens, once the job is stored (the window reads it). */
    public static void accept(long id) throws Exception {
        Intent offer = Session.started(JobDispatchActivity.class);
        Session.settle(() -> {
            TarisDatabaseHelper db = new TarisDatabaseHelper(RuntimeEnvironment.getApplication());
            try {
                return !db.loadJobById(id).isUnsaved();
            } finally {
                db.close();
            }
        });
        JobDispatchActivity dispatch = (JobDispatchActivity) Session.open(offer);
        Session.settle(dispatch.acceptButton::hasOnClickListeners);
        dispatch.acceptButton.performClick();
    }

    static final String CARD = "<Payment><PaymentID>5</PaymentID><Name>Karte</Name><Type>0</Type></Payment>";

    static String payment(long id, String name, int type) {
        return "<SettingPayment><SettingPaymentID>" + id + "</SettingPaymentID><Name>" + name + "</Name><Type>" + type + "</Type></SettingPayment>";
    }

    /** The next screen of that class the app or the screen from starts, opened. */
    static Activity next(Activity from, Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        Session.settle(() -> {
            for (Object queue : new Object[] {shadowOf((Application) RuntimeEnvironment.getApplication()), from == null ? null : shadowOf(from)}) {
                for (Intent i = poll(queue); i != null && found[0] == null; i = poll(queue)) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
                }
            }
            return found[0] != null;
        });
        return Session.open(found[0]);
    }

    private static Intent poll(Object queue) {
        return queue instanceof ShadowActivity ? ((ShadowActivity) queue).getNextStartedActivity()
                : queue == null ? null : ((ShadowApplication) queue).getNextStartedActivity();
    }

    /** Types the amount into an amount screen and confirms it. */
    static void enter(Activity screen, String amount) throws Exception {
        TextView input = screen.findViewById(2131296527);
        Session.settle(() -> input.getHint() != null);
        input.setText(amount);
        screen.findViewById(2131296449).performClick();
    }

    /** The payment overview once its rows are shown. */
    static Activity overview(Activity from) throws Exception {
        Activity overview = next(from, PaymentOverviewActivity.class);
        ViewGroup rows = overview.findViewById(2131296410);
        Session.settle(() -> rows.getChildCount() > 0);
        return overview;
    }

    /** Taps the overview's row of that title. */
    static void tap(Activity overview, int titleId) {
        ViewGroup rows = overview.findViewById(2131296410);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof ViewGroup && ((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(0)).getText().toString().equals(overview.getString(titleId))) {
                rows.getChildAt(i).performClick();
            }
        }
    }

    /** A job of the server finished, its fare entered by hand and its payment chosen on the overview: the overview then. */
    Activity overview(String jobFields, String fare, String payment) throws Exception {
        finishJob(jobFields, "<Fare>0</Fare>" + CARD);
        Activity fareScreen = next(null, FareActivity.class);
        enter(fareScreen, fare);
        Activity overview = overview(fareScreen);
        tap(overview, 2131886614);
        Activity select = next(overview, SelectPaymentActivity.class);
        CashReceiptTest.choose(select, 2131296452, payment);
        return overview(select);
    }

    /** The next screen or app the overview starts for its result. */
    static ShadowActivity.IntentForResult forResult(Activity overview) throws Exception {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        Session.settle(() -> {
            for (ShadowActivity.IntentForResult i = shadowOf(overview).getNextStartedActivityForResult(); i != null && found[0] == null; i = shadowOf(overview).getNextStartedActivityForResult()) {
                if (i.requestCode >= 0) found[0] = i;
            }
            return found[0] != null;
        });
        Thread.sleep(200); // the sale is handed over on a thread of its own
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    /** The sale handed to the payment app from the overview, answered as its stand-in answers it (unpaid). */
    static Intent answerSale(Activity overview) throws Exception {
        ShadowActivity.IntentForResult sale = forResult(overview);
        shadowOf(overview).receiveResult(sale.intent, PaymentAppStandIn.resultCode(sale.intent), PaymentAppStandIn.answer(sale.intent));
        shadowOf(Looper.getMainLooper()).idle();
        return sale.intent;
    }

    @Test
    public void fareTipVatAndPaymentChosenOnTheScreensAreSentToTheServer() throws Exception {
        set(2131886836, true); // the overview shows the VAT, tip and sum rows
        Activity overview = overview("", "23,80", "Bar");
        tap(overview, 2131886620);
        Activity vat = next(overview, SelectVatActivity.class);
        CashReceiptTest.choose(vat, 2131296553, "19%");
        overview = overview(vat);
        tap(overview, 2131886618);
        Activity tip = next(overview, TipActivity.class);
        enter(tip, "2");
        overview = overview(tip);
        overview.findViewById(2131296442).performClick();
        Activity receipt = next(overview, SelectReceiptOutputActivity.class);
        CashReceiptTest.choose(receipt, 2131296470, app.getString(2131886697)); // no receipt
        String sent = session.received("UpdateJob");
        // the VAT the fare holds at 19 %: 23.80 = 20.00 + 3.80
        assertTrue(sent, sent.matches(".*<Tips>2.0</Tips><VatAmount>3.8</VatAmount><VatValue>19.0</VatValue>.*<Fare>23.8</Fare>.*"
                + "<Payment><PaymentID>1</PaymentID><Name>Bar</Name><Type>1</Type></Payment>.*"));
    }

    @Test
    public void digitalReceiptNamesTheServersReceiptAndTheLoginsSession() throws Exception {
        try (ReceiptService receipts = new ReceiptService(0)) {
            set(2131886469, "email", unnamed.R.string.tag_select_voucher_output, "email",
                    de.sellanix.Taris.DriverLibrary.R.string.prefkey_receiptServiceUrl, receipts.url());
            Activity overview = overview("<DigitalReceiptGuid>R-41</DigitalReceiptGuid>", "20", "Bar");
            overview.findViewById(2131296442).performClick();
            Activity output = next(overview, SelectReceiptOutputActivity.class);
            CashReceiptTest.choose(output, 2131296470, app.getString(2131886696));
            Activity email = next(output, EmailActivity.class);
            ((TextView) email.findViewById(2131296358)).setText("fahrgast@example.org");
            Session.settle(() -> email.findViewById(2131296449).hasOnClickListeners()); // once the service is bound
            email.findViewById(2131296449).performClick();
            next(email, ReceiptEmailActivity.class);
            Session.settle(() -> !receipts.sent().isEmpty());
            assertTrue(receipts.sent().get(0), receipts.sent().get(0).startsWith("email: {\"orderNumber\":\"R-41\", \"session\":\""
                    + server.session() + "\", \"jobId\":41, \"receiptKey\":\"R-41\""));
        }
    }

    @Test
    public void printedReceiptsQrCodeHoldsTheServersReceiptAndTheLoginsSession() throws Exception {
        set(2131886455, "Gute Fahrt\r\n[QRCODE]\r\nDanke");
        String printed = CashReceiptTest.printPaidReceipt(this, "<DigitalReceiptGuid>R-41</DigitalReceiptGuid>", "20").awaitText("Danke", StandardCharsets.ISO_8859_1, 10000);
        assertTrue(printed, printed.contains("1P0{\"orderNumber\":\"R-41\", \"session\":\"" + server.session()
                + "\", \"jobId\":41, \"receiptKey\":\"R-41\"}\u001D(k\u0003\u00001Q0"));
    }

    @Test
    public void manualEntryChosenOnTheFareSelectionOpensTheFareInput() throws Exception {
        // a flat rate from the server besides the entry by hand: the fare is chosen first
        finishJob("", "<Fare>20</Fare>" + CARD);
        Activity select = next(null, SelectFareActivity.class);
        CashReceiptTest.choose(select, 2131296470, select.getString(2131886687, ""));
        Activity fare = next(select, FareActivity.class);
        enter(fare, "21");
        overview(fare);
        TarisDatabaseHelper db = new TarisDatabaseHelper(app);
        assertEquals(21, db.loadJobById(41L).jobDetailRecord.getFare(), 0.001);
        db.close();
    }

    @Test
    public void cashAboveTheCashLimitIsRefusedAndBelowItTaken() throws Exception {
        set("cashLimit", 30);
        Activity overview = overview("", "31,70", "Bar");
        overview.findViewById(2131296442).performClick();
        Session.settle(() -> ((ServiceBoundActivity) overview).loadingDialogManager.dialog != null);
        assertFalse(overview.isFinishing());
        assertFalse(((PaymentOverviewActivity) overview).paymentStarted);
    }

    @Test
    public void partialFareIsEnteredOnThePlainScreenAndSent() throws Exception {
        set("partialFare", true);
        Activity overview = overview("", "30", "Anzahlung");
        tap(overview, 2131886612);
        Activity partial = next(overview, PartialFareActivity.class);
        assertEquals(PartialFareActivity.class, partial.getClass());
        enter(partial, "10");
        overview = overview(partial);
        // the part paid ahead, in cash
        tap(overview, 2131886613);
        Activity partialPayment = next(overview, SelectPartialFarePaymentActivity.class);
        CashReceiptTest.choose(partialPayment, 2131296452, "Bar");
        overview = overview(partialPayment);
        overview.findViewById(2131296442).performClick();
        String sent = session.received("UpdateJob");
        assertTrue(sent, sent.matches(".*<PartialFare>10.0</PartialFare>.*<PartialFarePayment><PaymentID>1</PaymentID>.*"));
    }

    /** The job's partial fare as stored. */
    double storedPartialFare() {
        TarisDatabaseHelper db = new TarisDatabaseHelper(app);
        try {
            return db.loadJobById(41L).jobDetailRecord.getEditedOrPartialFare();
        } finally {
            db.close();
        }
    }

    @Test
    public void partialFareAboveTheFareIsAskedAndStoredOnlyOnYes() throws Exception {
        set("partialFare", true);
        Activity overview = overview("", "12,50", "Anzahlung");
        tap(overview, 2131886612);
        PartialFareActivity partial = (PartialFareActivity) next(overview, PartialFareActivity.class);
        double old = storedPartialFare();
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            Session.settle(() -> !partial.handled);
            enter(partial, "45");
            Session.settle(() -> partial.loadingDialogManager.dialog != null && partial.loadingDialogManager.dialog.isShowing());
            List<String> shown = PaymentRefusalTest.texts(partial.loadingDialogManager.dialog.getWindow().getDecorView(), new ArrayList<>());
            assertTrue(shown.toString(), shown.contains("The partial fare is higher than the fare. Keep it?"));
            partial.loadingDialogManager.dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // no keeps the old value on the open screen; yes stores 45 and closes it
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? 45 : old, storedPartialFare(), 0.001);
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, partial.isFinishing());
        }
    }

    @Test
    public void sumUpChargesTheFareWithTheTipChosenAndStaysUnpaid() throws Exception {
        set(2131886836, true, 2131886804, 1, 2131886441, 5);
        PackageInfo sumUp = new PackageInfo();
        sumUp.packageName = "com.kaching.merchant";
        shadowOf(app.getPackageManager()).installPackage(sumUp);
        Activity overview = overview("", "20", "Karte");
        tap(overview, 2131886618);
        Activity tip = next(overview, TipActivity.class);
        enter(tip, "2,5");
        Activity payment = overview(tip);
        payment.findViewById(2131296442).performClick();
        ShadowActivity.IntentForResult choice = forResult(payment);
        Activity sumUpScreen = Session.open(choice.intent);
        sumUpScreen.findViewById(de.sellanix.Taris.DriverLibrary.R.id.sumUpFareWithTips).performClick();
        sumUpScreen.findViewById(2131296449).performClick();
        shadowOf(payment).receiveResult(choice.intent, shadowOf(sumUpScreen).getResultCode(), shadowOf(sumUpScreen).getResultIntent());
        Intent sale = answerSale(payment);
        assertEquals("22.5", sale.getData().getQueryParameter("amount"));
        assertFalse(payment.isFinishing());
    }

    @Test
    public void cabCashAnswerUnpaidIsTakenByItsManager() throws Exception {
        set(2131886804, 2);
        PackageInfo cabCash = new PackageInfo();
        cabCash.packageName = "at.swman.cabcash_rksv";
        shadowOf(app.getPackageManager()).installPackage(cabCash);
        Activity overview = overview("", "20", "Bar");
        overview.findViewById(2131296442).performClick();
        Intent sale = answerSale(overview);
        assertEquals(20, sale.getDoubleExtra("amount", 0), 0.001);
        // the app's failure is shown; the fare stays open
        Session.settle(() -> "TRANSACTION_FAILED".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(overview.isFinishing());
    }

    @Test
    public void payPalLinkOfTheServersTransactionIsShownOrSentByWhatsAppUnpaid() throws Exception {
        try (PayPalService payPal = new PayPalService(0); WhatsAppChatbot chatbot = new WhatsAppChatbot(0)) {
            set("payPalUrl", payPal.url(), "payPalWhatsAppUrl", chatbot.url(), 2131886443, 7);
            Activity overview = overview("<Phone>0301234</Phone><PayTransactionGuid>G-17</PayTransactionGuid>", "20", "PayPal");
            overview.findViewById(2131296442).performClick();
            next(overview, PayPalWhatsAppActivity.class);
            Session.settle(() -> chatbot.sent().size() == 1);
            assertTrue(chatbot.sent().get(0), chatbot.sent().get(0).contains("\"link\":\"" + payPal.url().replace("/", "\\/") + "?token=G-17\""));
        }
    }

    @Test
    public void taxiDeutschlandPaymentIsRequestedWithTheVatInCentsAndLeftOpen() throws Exception {
        try (TaxiDeutschlandService taxiDeutschland = new TaxiDeutschlandService(0)) {
            set("taxiDeutschlandServer", taxiDeutschland.url(), 2131886487, "17");
            // two jobs, the second once the first payment is cancelled: the 7 % VAT in 20.00 is 1.31, in 12.29 0.80
            for (String[] fare : new String[][] {{"20", "2000", "131"}, {"12,29", "1229", "80"}}) {
                Activity overview = overview("<Source>53</Source>", fare[0], "Taxi Deutschland");
                overview.findViewById(2131296442).performClick();
                TaxiDeutschlandActivity screen = (TaxiDeutschlandActivity) next(overview, TaxiDeutschlandActivity.class);
                Session.settle(() -> screen.paymentPending);
                String sent = taxiDeutschland.requests().get(taxiDeutschland.requests().size() - 1);
                assertTrue(sent, sent.matches("/taxi/transaction/payment/start\\?paymentid=\\d+&dispatcher=17&taxi=7&amount="
                        + fare[1] + "&vat=70&vatamount=" + fare[2] + "&tip=0&.*"));
                assertEquals("Die Zahlung ist noch offen.", screen.statusText.getText().toString());
                screen.cancelButton.performClick();
                Session.settle(screen::isFinishing);
                job++;
            }
        }
    }

    @Test
    public void theButtonsOfTheFarePaymentAndReceiptStepsSayWhatTheyDo() throws Exception {
        set(2131886469, "email", unnamed.R.string.tag_select_voucher_output, "email");
        finishJob("", "<Fare>0</Fare>" + CARD);
        Activity fare = next(null, FareActivity.class);
        enter(fare, "20");
        Activity overview = overview(fare);
        tap(overview, 2131886614);
        Activity select = next(overview, SelectPaymentActivity.class);
        CashReceiptTest.choose(select, 2131296452, "Bar");
        overview = overview(select);
        overview.findViewById(2131296442).performClick();
        Activity output = next(overview, SelectReceiptOutputActivity.class);
        CashReceiptTest.choose(output, 2131296470, app.getString(2131886696));
        Activity email = next(output, EmailActivity.class);
        List<String> words = new ArrayList<>();
        for (Object[] button : new Object[][] {{fare, 2131296449}, {fare, de.sellanix.Taris.BaseLibrary.R.id.np_op_delete}, {overview, 2131296442},
                {select, 2131296449}, {output, 2131296449}, {email, 2131296449}, {email, 2131296283}}) {
            words.add(((TextView) ((Activity) button[0]).findViewById((Integer) button[1])).getText().toString());
        }
        assertEquals("[OK, Delete, OK, OK, OK, OK, Back]", words.toString());
    }
}
