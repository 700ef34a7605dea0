package standin.payment;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the payment apps the terminal hands a sale to (myPOS, SumUp, the card acceptance
 * app). No payment can be taken here: every sale request is answered unpaid, as the apps answer a
 * sale that failed: the myPOS app with result OK, status 3, "TRANSACTION_FAILED" and the amount
 * asked for; the SumUp app (a sumupmerchant: request) with its sale cancelled; the CabCash app with
 * smp-status 1 and its failure cause. The card acceptance app (de.spayment.akzeptanz) also answers
 * a connect (S_SWITCH_CONNECT) and the day's close (RECONCILIATION): a merchant receipt of the sales
 * it was handed since its last close, none of them paid, after which it starts a new day.
 */
public final class PaymentAppStandIn {
    public static final int STATUS_FAILED = 3;
    private static final String CARD_APP = "de.spayment.akzeptanz.";
    private static final List<Intent> cardSales = new ArrayList<>();

    private PaymentAppStandIn() {
    }

    /** The result code the app answers the sale request with. */
    public static int resultCode(Intent saleRequest) {
        return "sumupmerchant".equals(saleRequest.getScheme()) ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
    }

    /** The app's answer to the request: a sale unpaid, a connect taken, a day's close of its sales. */
    public static Intent answer(Intent saleRequest) {
        String action = saleRequest.getAction() == null ? "" : saleRequest.getAction();
        if (action.equals(CARD_APP + "S_SWITCH_CONNECT")) {
            return new Intent();
        }
        if (action.equals(CARD_APP + "RECONCILIATION")) {
            return new Intent().putExtra(CARD_APP + "MerchantReceipt", dayClose());
        }
        if (action.startsWith(CARD_APP)) {
            synchronized (cardSales) {
                cardSales.add(saleRequest);
            }
        }
        Intent answer = new Intent();
        answer.putExtra("status", STATUS_FAILED);
        answer.putExtra("status_text", "TRANSACTION_FAILED");
        answer.putExtra("amount", saleRequest.getStringExtra("amount"));
        answer.putExtra("smp-status", 1);
        answer.putExtra("smp-failure-cause", "TRANSACTION_FAILED");
        return answer;
    }

    /** The merchant receipt of the day's close: no sale was paid, each one handed over is declined. */
    private static String dayClose() {
        synchronized (cardSales) {
            String receipt = "TAGESABSCHLUSS\nZahlungen: 0\nSumme: 0.00 EUR\nAbgelehnt: " + cardSales.size() + "\n";
            cardSales.clear();
            return receipt;
        }
    }
}
