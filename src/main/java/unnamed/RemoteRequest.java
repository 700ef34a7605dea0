/*
 * Builds the HTTP calls for receipts, payments, licensing and tokens, and routes each answer to
 * the caller's callback. Each constructor fixes requestType and stores the callback as a plain
 * Object. onResult switches on requestType and casts the callback back, so type and callback must
 * stay paired as the constructors set them. JSON answers are parsed with org.json, and parse
 * failures are logged with the raw response and reported to the callback as a failure.
 */
package unnamed;

import android.graphics.BitmapFactory;

import org.json.JSONObject;

public final class RemoteRequest extends ApiRequest {

    /**
     * Selects the onResult branch: 0 license, 1 purchase, 2 token, 3 QR code, 4 and 7 receipt
     * sends, 5 and 6 payment.
     */
    public final int requestType;
    public final Object callback;

    /** The receipt service's address: the receiptServiceUrl setting, else the service's own. */
    public static String receiptServiceUrl() {
        return AppContext.application.settings.getString(de.sellanix.Taris.DriverLibrary.R.string.prefkey_receiptServiceUrl, de.sellanix.Taris.DriverLibrary.R.string.pkey_receiptServiceUrlDefault);
    }

    /**
     * The path is appended directly to receiptServiceUrl(), so the configured address needs its
     * trailing slash; a base ending in "/" becomes base + "whatsapp/receipts".
     */
    public RemoteRequest(PaymentHolder receiptSender, String body) {
        super("ReceiptManager", "sendToWhatsApp (2)",
              receiptServiceUrl() + "whatsapp/receipts",
              body, "PUT", null);
        this.requestType = 4;
        this.callback = receiptSender;
    }

    public RemoteRequest(ReceiptMailSender receiptSender, String body) {
        super("ReceiptManager", "sendToEmail (2)",
              receiptServiceUrl() + "email/receipts",
              body, "PUT", null);
        this.requestType = 7;
        this.callback = receiptSender;
    }

    public RemoteRequest(QrCodeRequest qrCodeRequest, String url) {
        super("ReceiptManager", "getQRCode (2)", url, false);
        this.requestType = 3;
        this.callback = qrCodeRequest;
    }

    public RemoteRequest(String body, PaymentResultCallback paymentResultCallback) {
        super("TaxiDeutschlandManager", "cancelPayment", body, true);
        this.requestType = 6;
        this.callback = paymentResultCallback;
    }

    /**
     * The byte parameter gives this startPayment constructor a signature distinct from the
     * cancelPayment one.
     */
    public RemoteRequest(String body, PaymentResultCallback paymentResultCallback, byte dummy) {
        super("TaxiDeutschlandManager", "startPayment", body, true);
        this.requestType = 5;
        this.callback = paymentResultCallback;
    }

    public RemoteRequest(String body, String accessToken, LicenseCallback licenseCallback) {
        super("getLicense",
              "https://meter.vendor.example/hale/license",
              body, accessToken, (byte) 0);
        this.requestType = 0;
        this.callback = licenseCallback;
    }

    public RemoteRequest(String body, String accessToken, PurchaseCallback purchaseCallback) {
        super("purchase",
              "https://meter.vendor.example/hale/purchase",
              body, accessToken, (byte) 0);
        this.requestType = 1;
        this.callback = purchaseCallback;
    }

    public RemoteRequest(TokenRequester tokenRequester, String bodyTemplate) {
        super("HaleLicenseManager", "getToken", "https://meter.vendor.example/token", bodyTemplate);
        this.requestType = 2;
        this.callback = tokenRequester;
    }

    @Override
    public final void onResult(boolean success) {
        switch (this.requestType) {
            // Missing keys come back from optString as empty strings and from optInt as 0. Any
            // exception in parsing or in the handler falls through to handle with three nulls.
            case 0: {
                LicenseCallback licenseCallback = (LicenseCallback) this.callback;
                if (success) {
                    String response = this.getResponseString();
                    try {
                        JSONObject jSONObject = new JSONObject(response);
                        licenseCallback.handle(jSONObject.optString("licenseSummary"), jSONObject.optString("signature"), jSONObject.optInt("signatureFormat"));
                        return;
                    } catch (Exception e) {
                        AppLog.report("HaleLicenseManager", "getLicense", e, StringUtils.concat("ResponseString: ", response), true);
                    }
                }
                licenseCallback.handle(null, null, null);
                return;
            }
            // The purchase callback only learns whether the call succeeded; the body is not read.
            case 1:
                ((PurchaseCallback) this.callback).apply(success);
                return;
            case 2: {
                // On success the callback gets TRUE and the access_token value; on failure or an
                // exception it gets FALSE and null.
                ActionHandler tokenCallback = (ActionHandler) ((TokenRequester) this.callback).tokenCallback;
                if (success) {
                    String response = this.getResponseString();
                    try {
                        tokenCallback.apply(Boolean.TRUE, new JSONObject(response).optString("access_token"));
                        return;
                    } catch (Exception e) {
                        AppLog.report("HaleLicenseManager", "getToken", e, StringUtils.concat("ResponseString: ", response), true);
                    }
                }
                tokenCallback.apply(Boolean.FALSE, null);
                return;
            }
            case 3: {
                QrCodeRequest qrCodeRequest = (QrCodeRequest) this.callback;
                QrCodeResultCallback statusListener = qrCodeRequest.statusListener;
                if (success) {
                    // The bitmap is decoded straight from the response stream and passed on before
                    // the loaded status is shown.
                    qrCodeRequest.bitmapCallback.apply(BitmapFactory.decodeStream(this.inputStream));
                    statusListener.showStatus(R.string.Receipt_QrCodeLoaded, true, true);
                } else {
                    statusListener.showStatus(R.string.Receipt_QrCodeFailed, false, false);
                }
                return;
            }
            case 4: {
                // Receipt sends read no body; the status text and both flags depend only on
                // success.
                StatusListener statusListener = ((PaymentHolder) this.callback).statusListener;
                if (success) {
                    statusListener.showStatus(R.string.Receipt_WhatsAppSent, true, true);
                } else {
                    statusListener.showStatus(R.string.Receipt_WhatsAppFailed, false, false);
                }
                return;
            }
            case 7: {
                StatusListener statusListener = ((ReceiptMailSender) this.callback).statusListener;
                if (success) {
                    statusListener.showStatus(R.string.Receipt_MailSent, true, true);
                } else {
                    statusListener.showStatus(R.string.Receipt_MailFailed, false, false);
                }
                return;
            }
            // Type 5 (startPayment), 6 (cancelPayment) and any other type share the payment
            // answer's handling.
            case 5:
            default: {
                PaymentResultCallback paymentCallback = (PaymentResultCallback) this.callback;
                // Without success, the callback still gets a JSON object with status 1:
                // responseCode -1 picks the connection message, and any other code picks the
                // no-open-payment message.
                String response = success ? this.getResponseString() : this.responseCode == -1
                    ? "{\"status\":1,\"errmsg\":\"Es konnte keine Verbindung aufgebaut werden.\"}"
                    : "{\"status\":1,\"errmsg\":\"Es wurde keine offene Zahlung gefunden.\"}";
                try {
                    paymentCallback.apply(new JSONObject(response));
                } catch (Exception e) {
                    AppLog.report("TaxiDeutschlandManager", this.methodName, e, StringUtils.concat("ResponseString: ", response), true);
                    paymentCallback.apply(null);
                }
                return;
            }
        }
    }
}
