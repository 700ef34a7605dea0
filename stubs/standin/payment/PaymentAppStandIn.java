package standin.payment;

import android.app.Activity;
import android.content.Intent;

/**
 * Stands in for the payment apps the terminal hands a sale to (myPOS, SumUp, the card acceptance
 * app). No payment can be taken here: every sale request is answered unpaid, as the apps answer a
 * sale that failed: the myPOS app with result OK, status 3, "TRANSACTION_FAILED" and the amount
 * asked for; the SumUp app (a sumupmerchant: request) with its sale cancelled; the CabCash app with
 * smp-status 1 and its failure cause.
 */
public final class PaymentAppStandIn {
    public static final int STATUS_FAILED = 3;

    private PaymentAppStandIn() {
    }

    /** The result code the app answers the sale request with. */
    public static int resultCode(Intent saleRequest) {
        return "sumupmerchant".equals(saleRequest.getScheme()) ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
    }

    /** The app's answer to the sale request: unpaid. */
    public static Intent answer(Intent saleRequest) {
        Intent answer = new Intent();
        answer.putExtra("status", STATUS_FAILED);
        answer.putExtra("status_text", "TRANSACTION_FAILED");
        answer.putExtra("amount", saleRequest.getStringExtra("amount"));
        answer.putExtra("smp-status", 1);
        answer.putExtra("smp-failure-cause", "TRANSACTION_FAILED");
        return answer;
    }
}
