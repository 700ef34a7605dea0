/*
 * Sends the current job's digital receipt to the job's phone number. sendReceipt closes the base
 * receipt JSON with a quote and a brace and hands it, with the phone, the job id, the service and
 * ApiRequestFactory code 8, to a PaymentHolder.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.ApiRequestFactory;
import unnamed.AppContext;
import unnamed.ClassNames;
import unnamed.JobRecord;
import unnamed.ILocationService;
import unnamed.PaymentHolder;
import unnamed.ReceiptSendActivity;

public class ReceiptWhatsAppActivity extends ReceiptSendActivity {
    public static final int NONE = 0;

    @Override
    public final int getTitleResId() {
        return R.string.ReceiptWhatsApp_Info;
    }

    @Override
    public final void sendReceipt() {
        ILocationService jobService = (ILocationService) serviceBinder;
        JobRecord record = currentStep;
        String orderNumber = record.digitalReceiptGuid;
        String sessionValue = (String) AppContext.instance.session.value;
        long id = record.id;
        // The phone comes from the job record, not from the launch intent as the email screen's
        // address does.
        String phone = record.phone;
        String key = receiptKey;
        ApiRequestFactory callback = new ApiRequestFactory(8, this);
        new PaymentHolder(ClassNames.buildReceiptJson(orderNumber, sessionValue, id, key).concat("\"}"), phone, id, jobService, callback);
    }

    public ReceiptWhatsAppActivity() {
        super(R.string.ReceiptWhatsApp_Title, 0);
    }
}
