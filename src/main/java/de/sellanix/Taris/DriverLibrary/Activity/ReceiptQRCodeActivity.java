/*
 * Shows the current job's digital receipt as a QR code. onPrepare sizes the code from screen
 * density, and initState turns the window to full brightness. sendReceipt closes the receipt JSON
 * and passes it, with the job id, the service, the size and two QrCodeResultCallback instances, to
 * a QrCodeRequest.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;
import android.view.Window;
import android.view.WindowManager;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.AppContext;
import unnamed.ClassNames;
import unnamed.JobRecord;
import unnamed.ILocationService;
import unnamed.QrCodeRequest;
import unnamed.QrCodeResultCallback;
import unnamed.ReceiptSendActivity;

public class ReceiptQRCodeActivity extends ReceiptSendActivity {
    public int qrSize;
    public static final int NONE = 0;

    @Override
    public final void onPrepare() throws RemoteException {
        // Scales by display density and truncates, so a density of 1.5 gives 9 and a density of
        // 2.75 gives 16.
        qrSize = (int) (taxiContext.resources.getDisplayMetrics().density * 6.0F);
        super.onPrepare();
    }

    @Override
    public final void hidePrimaryButton() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_receipt_qr_code;
    }

    @Override
    public final int getTitleResId() {
        return R.string.ReceiptQRCode_Info;
    }

    @Override
    public final void sendReceipt() {
        ILocationService jobService = (ILocationService) serviceBinder;
        JobRecord record = currentStep;
        String orderNumber = record.digitalReceiptGuid;
        String sessionValue = (String) AppContext.instance.session.value;
        long id = record.id;
        String key = receiptKey;
        int size = qrSize;
        QrCodeResultCallback completionCallback = new QrCodeResultCallback(this);
        QrCodeResultCallback resultCallback = new QrCodeResultCallback(this);
        new QrCodeRequest(ClassNames.buildReceiptJson(orderNumber, sessionValue, id, key).concat("\"}"), id, jobService, size, resultCallback, completionCallback);
    }

    @Override
    public final boolean handleBack() {
        // Fields are cleared before leaving for the receipt output choice.
        clearFields();
        startNext(SelectReceiptOutputActivity.class, null);
        return false;
    }

    @Override
    public final void initState() {
        super.initState();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 1.0 is the maximum window brightness, and it overrides the user's setting while this
        // window is shown.
        attributes.screenBrightness = 1.0f;
        window.setAttributes(attributes);
    }

    public ReceiptQRCodeActivity() {
        super(R.string.ReceiptQRCode_Title, 0);
    }
}
