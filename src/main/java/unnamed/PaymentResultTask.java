package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import de.sellanix.Taris.BaseLibrary.Activity.SettingsActivity;

import org.json.JSONObject;

/**
 * One request to the PayPal or SumUp web endpoints. The constructor fixes requestType and what
 * owner and argument hold, and onResult casts them back.
 */
public final class PaymentResultTask extends ApiRequest {
    // Selects which request this task belongs to and how onResult handles the response
    public final int requestType;
    /**
     * Its type depends on requestType, so each cast in onResult must match the constructor for
     * that type.
     */
    public final Object owner;
    public final Object argument;

    /**
     * Type 0: argument receives the file name and image, and owner receives the status messages.
     */
    public PaymentResultTask(String str, String str2, ImageCallback imageCallback, ImageCallback imageCallback2) {
        super("PaypalManager", "getQRCode", str, str2);
        this.requestType = 0;
        this.argument = imageCallback;
        this.owner = imageCallback2;
    }

    public PaymentResultTask(ChatCallbackHolder chatCallbackHolder, String str, String str2) {
        super("PaypalManager", "sendToWhatsApp (2)", AppContext.application.settings.getString(R.string.prefkey_payPalWhatsAppUrl, R.string.pkey_payPalWhatsAppUrlDefault), str, "PUT", (String[][]) null);
        this.requestType = 1;
        this.owner = chatCallbackHolder;
        this.argument = str2;
    }

    public PaymentResultTask(String str, TransactionCallback transactionCallback, TransactionCallback transactionCallback2) {
        super("PaypalManager", "getResult", str, false);
        this.requestType = 2;
        this.argument = transactionCallback;
        this.owner = transactionCallback2;
    }

    /**
     * Type 3: when the server answers 200, onResult casts argument to SettingsActivity, so it must
     * be one.
     */
    public PaymentResultTask(String str, Activity activity, String str2) {
        super("SumUpWebApiManager", "Authorize", "https://pay.vendor.example/sumup/auth", str);
        this.requestType = 3;
        this.argument = activity;
        this.owner = str2;
    }

    public PaymentResultTask(SumUpPaymentProcessor sumUpPaymentProcessor, String str, String str2, SumUpWebPaymentCallback resultCallback3) {
        super("SumUpWebApiManager", "pay", str, str2);
        this.requestType = 4;
        this.owner = sumUpPaymentProcessor;
        this.argument = resultCallback3;
    }

    /**
     * Type 5 uses the no-argument super, sets tag, methodName and responseCode itself, and starts
     * a DELETE request. responseCode starts at -1.
     */
    public PaymentResultTask(SumUpPaymentProcessor sumUpPaymentProcessor, String str, SumUpWebPaymentCallback resultCallback3) {
        super();
        this.requestType = 5;
        this.owner = sumUpPaymentProcessor;
        this.argument = resultCallback3;
        this.tag = "SumUpWebApiManager";
        this.methodName = "cancelPayRequest";
        this.responseCode = -1;
        // Every field is assigned before this line because onResult reads requestType, owner and
        // argument.
        StringUtils.runInBackground(new RequestSpec(this, "SumUpWebApiManager", str, "DELETE", false, null, null, "cancelPayRequest"), "SumUpWebApiManager", "cancelPayRequest");
    }

    public PaymentResultTask(String str, SumUpWebPaymentCallback resultCallback3, SumUpWebPaymentCallback resultCallback32) {
        super("SumUpWebApiManager", "get checkout", str, false);
        this.requestType = 6;
        this.argument = resultCallback3;
        this.owner = resultCallback32;
    }

    @Override
    public final void onResult(boolean z) {
        String str;
        boolean z2;
        int messageId;
        switch (this.requestType) {
            case 0:
                ImageCallback imageCallback = (ImageCallback) this.owner;
                if (z) {
                    Object obj = this.argument;
                    if (this.connection == null) {
                        str = "";
                    } else {
                        str = this.connection.getHeaderField("Content-Disposition");
                    }
                    // The name starts after the nine characters of "filename=" and ends at the
                    // next ';' (59) or at the end of the header. For example,
                    // "attachment; filename=qr.png;" gives "qr.png".
                    int nameStart = str.indexOf("filename=");
                    Integer valueOf = Integer.valueOf(nameStart < 0 ? str.length() : nameStart + 9);
                    int nameEnd = str.indexOf(59, valueOf.intValue());
                    ((ImageCallback) obj).apply(str.substring(valueOf.intValue(), nameEnd < 0 ? str.length() : nameEnd), BitmapFactory.decodeStream(this.inputStream));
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
                PayPalTokenCallback payPalTokenCallback = chatCallbackHolder.statusCallback;
                if (z) {
                    PayPalTokenCallback payPalTokenCallback2 = chatCallbackHolder.tokenCallback;
                    String str2 = (String) this.argument;
                    // The token is everything after the first "token=" (six characters), so
                    // "...?token=AB12" gives "AB12".
                    payPalTokenCallback2.apply(str2.substring(str2.indexOf("token=") + 6));
                    payPalTokenCallback.handle(Integer.valueOf(R.string.user_notified), true, false);
                    return;
                }
                payPalTokenCallback.handle(Integer.valueOf(R.string.user_notification_error), false, false);
                return;
            case 2:
                TransactionCallback transactionCallback = (TransactionCallback) this.owner;
                if (z) {
                    JSONObject jSONObject = null;
                    String readResponse = getResponseString();
                    try {
                        jSONObject = new JSONObject(readResponse);
                        ((TransactionCallback) this.argument).apply(jSONObject.getString("transactionID"), jSONObject.getString("stateTicks"));
                        String string = jSONObject.getString("state");
                        // The hash picks a candidate and equals confirms it. Any other state
                        // returns without a status update.
                        switch (string.hashCode()) {
                            case -1313911455:
                                if (string.equals("timeout")) {
                                    transactionCallback.updateStatus(Integer.valueOf(R.string.transaction_timeout), false, false);
                                    return;
                                }
                                return;
                            case -123173735:
                                if (string.equals("canceled")) {
                                    transactionCallback.updateStatus(Integer.valueOf(R.string.transaction_canceled), false, false);
                                    return;
                                }
                                return;
                            case 3433164:
                                if (string.equals("paid")) {
                                    transactionCallback.updateStatus(Integer.valueOf(R.string.transaction_success), true, true);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    } catch (Exception e) {
                        // Unparseable JSON or a missing key is logged with the raw body, then
                        // falls through to transaction_error.
                        Log3.report("PaypalManager", "getResult", e, StringUtils.concat("ResponseString: ", readResponse), true);
                    }
                }
                transactionCallback.updateStatus(Integer.valueOf(R.string.transaction_error), false, false);
                return;
            case 3:
                Activity activity = (Activity) this.argument;
                String readResponse2 = getResponseString();
                // A 201 answer carries a URL to open, and its spaces are escaped as %20 first.
                if (this.responseCode == 201) {
                    AppUtils.openUrl(activity, ((AuthorizeUrlConfig) new Gson().fromJson(readResponse2, AuthorizeUrlConfig.class)).authorizeUrl.replace(" ", "%20"));
                    return;
                } else if (this.responseCode == 200) {
                    ((SettingsActivity) activity).loadingDialogManager.showMessage((int) R.string.authorization_successful, (String) this.owner);
                    return;
                } else {
                    AppUtils.showToast(R.string.authorize_error);
                    return;
                }
            case 4:
                String readResponse4 = getResponseString();
                ((SumUpWebPaymentCallback) this.argument).onResult(z, this.responseCode, readResponse4);
                // A 401 also schedules a deferred follow-up, after the callback has already seen
                // the result.
                if (this.responseCode == 401) {
                    StringUtils.runInBackground(new DeferredAction(22, this), this.tag, "payRequest");
                }
                return;
            case 5:
                String readResponse3 = getResponseString();
                SumUpWebPaymentCallback resultCallback3 = (SumUpWebPaymentCallback) this.argument;
                // The cancel status is shown at once, whatever z is. The response itself is
                // handled later by the scheduled runner.
                resultCallback3.updateStatus(Integer.valueOf(R.string.payment_canceled), false, false);
                StringUtils.runInBackground(new ActionRunner(this, z, readResponse3, 5), this.tag, "onCancelProgress");
                return;
            default:
                SumUpWebPaymentCallback resultCallback34 = (SumUpWebPaymentCallback) this.owner;
                String readResponse5 = getResponseString();
                if (z) {
                    ApiResponse apiResponse3 = (ApiResponse) new Gson().fromJson(readResponse5, ApiResponse.class);
                    // The payment succeeded only if the body's status equals "success", ignoring
                    // case. A transport success alone does not count.
                    if ("success".equalsIgnoreCase(apiResponse3.status)) {
                        z2 = true;
                    } else {
                        z2 = false;
                    }
                    ((SumUpWebPaymentCallback) this.argument).onResult(z2, apiResponse3.code, apiResponse3.message);
                    if (z2) {
                        messageId = R.string.payment_successful;
                    } else {
                        messageId = R.string.payment_failed;
                    }
                    resultCallback34.updateStatus(Integer.valueOf(messageId), Boolean.valueOf(z2), Boolean.valueOf(z2));
                    return;
                } else {
                    // A non-blank error body is shown to the user as it stands.
                    if (!StringUtils.isBlank(readResponse5)) {
                        AppUtils.showToastText(readResponse5);
                    }
                    resultCallback34.updateStatus(Integer.valueOf(R.string.error), false, false);
                    return;
                }
        }
    }
}
