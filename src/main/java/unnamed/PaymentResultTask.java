/*
 * Handles the HTTP calls for PayPal QR codes, WhatsApp notification, transaction results, and
 * SumUp authorization, payment, cancellation and checkout lookup in one task class. Each
 * constructor fixes requestType and puts the request's callbacks or data into owner and argument;
 * when the request finishes, onResult switches on requestType, reads the response and reports to
 * those callbacks. The meaning of owner and argument differs per request type, so each cast in
 * onResult must match what the matching constructor stored.
 */
package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import de.sellanix.Taris.BaseLibrary.Activity.SettingsActivity;

import org.json.JSONObject;

public final class PaymentResultTask extends ApiRequest {
    // Selects which request this task belongs to and how onResult handles the response
    public final int requestType;
    /**
     * The object that receives status updates, or the token shown after authorization; its type
     * depends on requestType.
     */
    public final Object owner;
    /**
     * The object that receives the parsed result, or the link or Activity the request needs; its
     * type depends on requestType.
     */
    public final Object argument;

    public PaymentResultTask(String url, String body, ImageCallback imageCallback, ImageCallback statusCallback) {
        super("PaypalManager", "getQRCode", url, body);
        this.requestType = 0;
        this.argument = imageCallback;
        this.owner = statusCallback;
    }

    public PaymentResultTask(ChatCallbackHolder chatCallbackHolder, String body, String link) {
        // The target URL is read from settings with a default, and the request is sent as PUT. The
        // link is kept so that its token can be handed over after a successful send.
        super("PaypalManager", "sendToWhatsApp (2)", AppContext.application.settings.getString(R.string.prefkey_payPalWhatsAppUrl, R.string.pkey_payPalWhatsAppUrlDefault), body, "PUT", null);
        this.requestType = 1;
        this.owner = chatCallbackHolder;
        this.argument = link;
    }

    public PaymentResultTask(String url, TransactionCallback resultCallback, TransactionCallback statusCallback) {
        super("PaypalManager", "getResult", url, false);
        this.requestType = 2;
        this.argument = resultCallback;
        this.owner = statusCallback;
    }

    public PaymentResultTask(String body, Activity activity, String token) {
        super("SumUpWebApiManager", "Authorize", "https://pay.vendor.example/sumup/auth", body);
        this.requestType = 3;
        this.argument = activity;
        this.owner = token;
    }

    public PaymentResultTask(SumUpPaymentProcessor sumUpPaymentProcessor, String url, String body, SumUpWebPaymentCallback resultCallback3) {
        super("SumUpWebApiManager", "pay", url, body);
        this.requestType = 4;
        this.owner = sumUpPaymentProcessor;
        this.argument = resultCallback3;
    }

    /**
     * Instead of passing values to super, this constructor sets tag, methodName and responseCode
     * itself, then queues the DELETE request with this task before returning.
     */
    public PaymentResultTask(SumUpPaymentProcessor sumUpPaymentProcessor, String url, SumUpWebPaymentCallback resultCallback3) {
        super();
        this.requestType = 5;
        this.owner = sumUpPaymentProcessor;
        this.argument = resultCallback3;
        this.tag = "SumUpWebApiManager";
        this.methodName = "cancelPayRequest";
        this.responseCode = -1;
        StringUtils.runInBackground(new RequestSpec(this, "SumUpWebApiManager", url, "DELETE", false, null, null, "cancelPayRequest"), "SumUpWebApiManager", "cancelPayRequest");
    }

    public PaymentResultTask(String url, SumUpWebPaymentCallback resultCallback, SumUpWebPaymentCallback statusCallback) {
        super("SumUpWebApiManager", "get checkout", url, false);
        this.requestType = 6;
        this.argument = resultCallback;
        this.owner = statusCallback;
    }

    @Override
    public final void onResult(boolean success) {
        String disposition;
        boolean paid;
        int messageId;
        switch (this.requestType) {
            case 0:
                ImageCallback imageCallback = (ImageCallback) this.owner;
                if (success) {
                    // With no connection the disposition is empty, so the file name passed on is
                    // an empty string.
                    if (this.connection == null) {
                        disposition = "";
                    } else {
                        disposition = this.connection.getHeaderField("Content-Disposition");
                    }
                    // The name starts after the nine characters of "filename=" and ends at the
                    // next ';' (59) or at the end of the header. For example,
                    // "attachment; filename=qr.png;" gives "qr.png".
                    int nameStart = disposition.indexOf("filename=");
                    // When the header lacks "filename=", valueStart is the full length and the
                    // name is empty; "attachment" gives "".
                    int valueStart = nameStart < 0 ? disposition.length() : nameStart + 9;
                    int nameEnd = disposition.indexOf(59, valueStart);
                    ((ImageCallback) this.argument).apply(disposition.substring(valueStart, nameEnd < 0 ? disposition.length() : nameEnd), BitmapFactory.decodeStream(this.inputStream));
                    imageCallback.updateStatus(Integer.valueOf(R.string.qr_code), true, false);
                    return;
                } else if (this.responseCode == 401) {
                    imageCallback.updateStatus(Integer.valueOf(R.string.access_denied), false, false);
                    return;
                } else {
                    imageCallback.updateStatus(Integer.valueOf(R.string.error), false, false);
                    return;
                }
            case 1:
                ChatCallbackHolder chatCallbackHolder = (ChatCallbackHolder) this.owner;
                PayPalTokenCallback statusCallback = chatCallbackHolder.statusCallback;
                if (success) {
                    PayPalTokenCallback tokenCallback = chatCallbackHolder.tokenCallback;
                    String link = (String) this.argument;
                    // The token is all the text after "token="; "a=1&token=AB12" gives "AB12".
                    tokenCallback.apply(link.substring(link.indexOf("token=") + 6));
                    statusCallback.handle(Integer.valueOf(R.string.user_notified), true, false);
                    return;
                }
                statusCallback.handle(Integer.valueOf(R.string.user_notification_error), false, false);
                return;
            case 2:
                TransactionCallback transactionCallback = (TransactionCallback) this.owner;
                if (success) {
                    JSONObject jSONObject = null;
                    String readResponse = getResponseString();
                    try {
                        jSONObject = new JSONObject(readResponse);
                        ((TransactionCallback) this.argument).apply(jSONObject.getString("transactionID"), jSONObject.getString("stateTicks"));
                        String state = jSONObject.getString("state");
                        // A string switch: the hash picks the branch and equals confirms it.
                        // States other than timeout, canceled and paid, or a hash match that fails
                        // equals, return with no status update.
                        switch (state.hashCode()) {
                            case -1313911455:
                                if (state.equals("timeout")) {
                                    transactionCallback.updateStatus(Integer.valueOf(R.string.transaction_timeout), false, false);
                                    return;
                                }
                                return;
                            case -123173735:
                                if (state.equals("canceled")) {
                                    transactionCallback.updateStatus(Integer.valueOf(R.string.transaction_canceled), false, false);
                                    return;
                                }
                                return;
                            case 3433164:
                                if (state.equals("paid")) {
                                    transactionCallback.updateStatus(Integer.valueOf(R.string.transaction_success), true, true);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    } catch (Exception e) {
                        // A parse or missing-key error logs the raw response and then falls
                        // through to the same transaction_error status used for a failed request.
                        AppLog.report("PaypalManager", "getResult", e, StringUtils.concat("ResponseString: ", readResponse), true);
                    }
                }
                transactionCallback.updateStatus(Integer.valueOf(R.string.transaction_error), false, false);
                return;
            case 3:
                Activity activity = (Activity) this.argument;
                String authorizeResponse = getResponseString();
                // 201 carries an authorize URL, which is opened with its spaces encoded as %20;
                // 200 shows the success message with the stored token; any other code shows an
                // error toast.
                if (this.responseCode == 201) {
                    AppUtils.openUrl(activity, ((AuthorizeUrlConfig) new Gson().fromJson(authorizeResponse, AuthorizeUrlConfig.class)).authorizeUrl.replace(" ", "%20"));
                    return;
                } else if (this.responseCode == 200) {
                    ((SettingsActivity) activity).loadingDialogManager.showMessage(R.string.authorization_successful, (String) this.owner);
                    return;
                } else {
                    AppUtils.showToast(R.string.authorize_error);
                    return;
                }
            case 4:
                String payResponse = getResponseString();
                ((SumUpWebPaymentCallback) this.argument).onResult(success, this.responseCode, payResponse);
                // The callback already has the 401 result when the deferred action is queued.
                if (this.responseCode == 401) {
                    StringUtils.runInBackground(new DeferredAction(22, this), this.tag, "payRequest");
                }
                return;
            case 5:
                String cancelResponse = getResponseString();
                SumUpWebPaymentCallback resultCallback3 = (SumUpWebPaymentCallback) this.argument;
                // The cancel status is shown at once, whatever success is. The response itself is
                // handled later by the scheduled runner.
                resultCallback3.updateStatus(Integer.valueOf(R.string.payment_canceled), false, false);
                StringUtils.runInBackground(new ActionRunner(this, success, cancelResponse, 5), this.tag, "onCancelProgress");
                return;
            default:
                // Handles requestType 6, and any other value not matched above.
                SumUpWebPaymentCallback checkoutCallback = (SumUpWebPaymentCallback) this.owner;
                String checkoutResponse = getResponseString();
                if (success) {
                    ApiResponse checkout = new Gson().fromJson(checkoutResponse, ApiResponse.class);
                    // The payment counts as paid only when status equals "success", ignoring case,
                    // and the same flag fills both booleans of the status update.
                    if ("success".equalsIgnoreCase(checkout.status)) {
                        paid = true;
                    } else {
                        paid = false;
                    }
                    ((SumUpWebPaymentCallback) this.argument).onResult(paid, checkout.code, checkout.message);
                    if (paid) {
                        messageId = R.string.payment_successful;
                    } else {
                        messageId = R.string.payment_failed;
                    }
                    checkoutCallback.updateStatus(Integer.valueOf(messageId), Boolean.valueOf(paid), Boolean.valueOf(paid));
                    return;
                } else {
                    // A non-blank error body is shown to the user as it is, before the generic
                    // error status.
                    if (!StringUtils.isBlank(checkoutResponse)) {
                        AppUtils.showToastText(checkoutResponse);
                    }
                    checkoutCallback.updateStatus(Integer.valueOf(R.string.error), false, false);
                    return;
                }
        }
    }
}
