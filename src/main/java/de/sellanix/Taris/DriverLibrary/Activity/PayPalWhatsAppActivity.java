/*
 * Starts a PayPal payment request for sending over WhatsApp. It uses the same payload as the QR
 * variant: the session token, driver, tour, position, client and the job's transaction id. It also
 * passes the job's foreign job id, with separate success and error PayPalTokenCallback instances,
 * to a ChatCallbackHolder.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.AppContext;
import unnamed.BasePayPalActivity;
import unnamed.ChatCallbackHolder;
import unnamed.JobRecord;
import unnamed.PayPalTokenCallback;
import unnamed.ViewUtils;

public class PayPalWhatsAppActivity extends BasePayPalActivity {

    public static final int CLASS_ID = 0;

    public PayPalWhatsAppActivity() {
        super(R.string.PayPalWhatsApp_Title, 0);
    }

    @Override
    public final int getTitleResId() {
        return R.string.PayPalWhatsApp_Info;
    }

    @Override
    public final void startPaymentRequest() {
        // The session token is cast to String, so this fails if the session holds a value of
        // another type.
        String token = (String) AppContext.instance.session.token;
        long driverId1 = this.driverId;
        long tourId1 = this.tourId;
        double latitude1 = this.latitude;
        double longitude1 = this.longitude;
        String clientId1 = this.clientId;
        JobRecord job = this.currentStep;
        String payTransactionGuid = job.payTransactionGuid;
        String foreignJobId = job.foreignJobId;
        PayPalTokenCallback errorCallback = new PayPalTokenCallback(this);
        PayPalTokenCallback successCallback = new PayPalTokenCallback(this);
        // Unlike the QR variant, no size is sent; the foreign job id travels next to the payload.
        new ChatCallbackHolder(
                ViewUtils.buildPayload(token, driverId1, tourId1, latitude1, longitude1,
                        clientId1, payTransactionGuid), foreignJobId, successCallback,
                errorCallback);
    }
}
