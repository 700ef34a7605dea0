/*
 * Requests a PayPal payment QR code and shows it at full screen brightness. onPrepare sets the
 * module size from the screen density. startPaymentRequest builds the QR URL and a payload of the
 * session token, driver, tour, position, client and the job's transaction id, and hands them to a
 * PaymentResultTask with two ImageCallback instances.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.AppContext;
import unnamed.BaseEquality;
import unnamed.BasePayPalActivity;
import unnamed.ImageCallback;
import unnamed.PaymentResultTask;
import unnamed.ViewUtils;

public class PayPalQRCodeActivity extends BasePayPalActivity {

    public static final int CLASS_ID = 0;
    public int qrSize;

    public PayPalQRCodeActivity() {
        super(R.string.PayPalQRCode_Title, 0);
    }

    @Override
    public final int getTitleResId() {
        return R.string.PayPalQRCode_Info;
    }

    @Override
    public final void startPaymentRequest() {
        String token = (String) AppContext.instance.session.token;
        long driverId1 = driverId;
        long tourId1 = tourId;
        double latitude1 = latitude;
        double longitude1 = longitude;
        String clientId1 = clientId;
        String payTransactionGuid = currentStep.payTransactionGuid;
        int qrSize = this.qrSize;
        ImageCallback errorCallback = new ImageCallback(this);
        ImageCallback successCallback = new ImageCallback(this);
        // The PayPal URL, the query prefix ending in "pixelspermodule=" and qrSize are combined by
        // buildUrl into the request address.
        new PaymentResultTask(BaseEquality.buildUrl(qrSize, payPalUrl() + "?format=qr&pixelspermodule="),
                ViewUtils.buildPayload(token, driverId1, tourId1, latitude1, longitude1, clientId1, payTransactionGuid), successCallback, errorCallback);
    }

    @Override
    public final void showContent() {
        // The QR image is made visible before the base class shows the rest of the content.
        qrImage.setVisibility(View.VISIBLE);
        super.showContent();
    }

    @Override
    public final void onPrepare() throws RemoteException {
        super.onPrepare();
        // The size is 6 times the display density, cut to an int: density 2.0 gives 12, and 2.625
        // gives 15 (15.75 cut).
        qrSize = (int) (6 * taxiContext.resources.getDisplayMetrics().density);
    }

    @Override
    public final void initState() {
        super.initState();

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // The value 1.0 is full brightness, and it applies to this activity's window only.
        lp.screenBrightness = 1.0f;
        getWindow().setAttributes(lp);
    }
}
