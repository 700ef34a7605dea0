/*
 * Sends the current job's digital receipt to an email address passed in the launch intent.
 * onPrepare stores the mail extra before the base preparation runs. sendReceipt builds the request
 * body and hands it, with the job id, the service and ApiRequestFactory code 7, to a
 * ReceiptMailSender.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;

import de.sellanix.Taris.DriverLibrary.R;
import org.json.JSONObject;

import unnamed.ApiRequestFactory;
import unnamed.AppContext;
import unnamed.ClassNames;
import unnamed.JobRecord;
import unnamed.ILocationService;
import unnamed.ReceiptMailSender;
import unnamed.ReceiptSendActivity;

public class ReceiptEmailActivity extends ReceiptSendActivity {
    public String email;
    public static final int NONE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_receipt_email;
    }

    @Override
    public final int getTitleResId() {
        return R.string.ReceiptEmail_Info;
    }

    @Override
    public final void onPrepare() throws RemoteException {
        // Read first so the address is set before super.onPrepare continues the base flow.
        email = launchIntent.getStringExtra("mail");
        super.onPrepare();
    }

    @Override
    public final void sendReceipt() {
        ILocationService jobService = (ILocationService) serviceBinder;
        JobRecord record = currentStep;
        String orderNumber = record.digitalReceiptGuid;
        String sessionValue = (String) AppContext.instance.session.value;
        long id = record.id;
        String key = receiptKey;
        String mail = email;
        ApiRequestFactory callback = new ApiRequestFactory(7, this);
        // The base receipt JSON is left open inside a string value; this closes it, adds the email
        // key with JSONObject.quote escaping the address, and closes the object.
        new ReceiptMailSender(ClassNames.buildReceiptJson(orderNumber, sessionValue, id, key) + "\", \"email\":" + JSONObject.quote(mail) + "}", id, jobService, callback);
    }

    @Override
    public final boolean handleBack() {
        startNext(SelectReceiptOutputActivity.class, null);
        return false;
    }

    public ReceiptEmailActivity() {
        super(R.string.ReceiptEmail_Title, 0);
    }
}
