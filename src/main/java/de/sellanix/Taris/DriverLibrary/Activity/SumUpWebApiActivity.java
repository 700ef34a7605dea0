/*
 * Runs a card payment through SumUpPaymentProcessor for the current job. onPrepare creates the
 * processor and reads a token from the bound service's getPath. onViewsReady then starts the
 * payment in the background with SumUpWebPaymentCallback 1 for success and 2 for failure, while 0
 * serves as the cancel callback.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.TaskDispatcher3;
import unnamed.ILocationService;
import unnamed.JobRecord;
import unnamed.PaymentActivityBase;
import unnamed.RemoteTask;
import unnamed.SumUpWebPaymentCallback;
import unnamed.StringUtils;
import unnamed.SumUpPaymentProcessor;

public class SumUpWebApiActivity extends PaymentActivityBase {
    public static final int NO_REQUEST_CODE = 0;
    public SumUpPaymentProcessor apiPayment;
    /**
     * Stays null when no service is bound during onPrepare.
     */
    public String apiToken;

    public SumUpWebApiActivity() {
        super(R.string.SumUpWebApi_Title, 0);
    }

    @Override
    public final void onPrepare() throws RemoteException {
        this.apiPayment = new SumUpPaymentProcessor(this, this.updateTimer, 1);
        Object service = this.serviceBinder;
        if (service != null) {
            this.apiToken = ((ILocationService) service).getPath();
        }
    }

    @Override
    public final RemoteTask createCancelCallback() {
        return new SumUpWebPaymentCallback(this, 0);
    }

    @Override
    public final void onViewsReady() {
        // apiPayment is used without a check, so onPrepare must have run first.
        SumUpPaymentProcessor processor = this.apiPayment;
        JobRecord job = this.currentStep;
        SumUpWebPaymentCallback successCallback = new SumUpWebPaymentCallback(this, 1);
        SumUpWebPaymentCallback failureCallback = new SumUpWebPaymentCallback(this, 2);

        StringUtils.runInBackground(new TaskDispatcher3(processor, successCallback, job, failureCallback, 4), processor.currency, "startApiPayment");
    }

    @Override
    public final int getTitleResId() {
        // Returns the empty-state string rather than the title given to the constructor.
        return R.string.SumUpWebApi_Empty;
    }
}
