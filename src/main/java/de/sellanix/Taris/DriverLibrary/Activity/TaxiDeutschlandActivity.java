/*
 * Runs a payment through a remote taxi payment server for a finished job. onPrepare turns the
 * job's amounts into integer cents and tenths, makes a seconds timestamp that serves as the
 * payment id, and reads the vehicle and dispatcher ids. onCleanup binds the views and calls
 * startPayment, which passes these values to ClassNames.startTransaction. Back calls
 * cancelPayment, which sends a kill request for the same timestamp, dispatcher and taxi to the
 * configured server. Results arrive through PaymentResultCallback, made with 1 for the start and 0
 * for the cancel.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import java.util.Date;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.JobFinishingStepActivity;
import unnamed.ClassNames;
import unnamed.ILocationService;
import unnamed.JobRecord;
import unnamed.JobStateManager;
import unnamed.AppLog;
import unnamed.MessageFormatter;
import unnamed.PaymentResultCallback;
import unnamed.PaymentTransaction;
import unnamed.RemoteRequest;
import unnamed.TaxiActivityClickListener;

public class TaxiDeutschlandActivity extends JobFinishingStepActivity {
    public static final int NO_REQUEST_CODE = 0;
    public AppCompatButton cancelButton;
    public String dispatcherId;
    /**
     * Recorded fare in rounded cents, for example 23.5 becomes 2350.
     */
    public int totalCents;
    public int fareCents;
    /**
     * VAT rate in tenths of a percent, truncated rather than rounded, so 19.0 gives 190 and 7.55
     * gives 75.
     */
    public int vatTenths;
    public int vatCents;
    public ImageView logoView;
    public AppCompatButton actionButton;
    /**
     * Unix time in seconds, set once in onPrepare. The start and the kill request both send it as
     * the payment id, so both refer to the same payment.
     */
    public String timestamp;
    public PaymentTransaction paymentRequest;
    public TextView statusText;
    public boolean paymentPending;
    public TextView taxiNumberText;
    public String taxiNumber;

    public TaxiDeutschlandActivity() {
        super(R.string.TaxiDeutschland_Title, 0);
    }

    @Override
    public final void onPrepare() throws RemoteException {
        this.paymentPending = false;
        // Dividing the millisecond clock by 1000 drops the fraction and leaves whole seconds.
        this.timestamp = String.valueOf(new Date().getTime() / 1000L);
        JobRecord job = this.currentStep;
        // This value comes from the job's tips. It is rounded to whole cents, as the total is.
        this.fareCents = (int) Math.round(job.tips * 100.0);
        this.vatTenths = (int) (job.vatValue * 10.0);
        double fare = job.jobDetailRecord.getFare();
        // Rounding, not truncating, keeps values like 12.34, whose product is just below 1234, at
        // 1234.
        this.totalCents = (int) Math.round(fare * 100.0);
        // The VAT amount is computed from the recorded fare; its cents are rounded, as the amount is.
        this.vatCents = (int) Math.round(JobStateManager.roundToPercent(fare, this.currentStep.vatValue) * 100.0);
        Object service = this.serviceBinder;
        if (service != null) {
            this.taxiNumber = String.valueOf(((ILocationService) service).getVehicleId());
        }

        this.dispatcherId = this.taxiContext.getString(R.string.prefkey_taxiDeutschlandDispatcher, R.string.pkey_taxiDeutschlandDispatcherDefault);
    }

    @Override
    public final void onCleanup() {
        this.statusText = (TextView) this.findViewById(R.id.statusText);
        this.taxiNumberText = (TextView) this.findViewById(R.id.taxiNumberText);
        this.cancelButton = (AppCompatButton) this.findViewById(R.id.cancelButton);
        // Both buttons use one listener class, told apart by 0 for cancel and 1 for the action
        // button.
        this.cancelButton.setOnClickListener(new TaxiActivityClickListener(this, 0));
        this.actionButton = (AppCompatButton) this.findViewById(R.id.actionButton);
        this.actionButton.setOnClickListener(new TaxiActivityClickListener(this, 1));
        this.logoView = (ImageView) this.findViewById(R.id.logoView);
        // startPayment writes to statusText, actionButton and taxiNumberText, so it may run only
        // after they are bound above.
        this.startPayment();
    }

    @Override
    public final boolean handleBack() {
        // Back does not leave the screen directly. It asks the server to cancel the payment.
        this.cancelPayment();
        return false;
    }

    public final void cancelPayment() {
        String dispatcherId = this.dispatcherId;
        String timestamp = this.timestamp;
        String taxiNumber = this.taxiNumber;
        PaymentResultCallback callback = new PaymentResultCallback(this, 0);
        // The payment server comes from the settings.
        StringBuilder url = new StringBuilder(this.taxiContext.getString(R.string.prefkey_taxiDeutschlandServer, R.string.pkey_taxiDeutschlandServerDefault));
        // Dispatcher "92" uses the sandbox environment
        MessageFormatter.appendParts(url, dispatcherId.equals("92") ? "sandboxed/" : "", "taxi/transaction/payment/kill?paymentid=", timestamp, "&dispatcher=");
        url.append(dispatcherId);
        url.append("&taxi=");
        url.append(taxiNumber);
        url.append("&lang=de_DE.UTF-8");
        new RemoteRequest(url.toString(), callback);
    }

    @Override
    public final void initState() {
        super.initState();
        this.setContentView(R.layout.activity_taxi_deutschland);
    }

    public final void startPayment() {
        this.statusText.setText("");
        // Each attempt clears the status and labels the button Retry for a later attempt.
        this.actionButton.setText(R.string.TaxiDeutschland_Retry);
        // The action button is hidden until a result arrives.
        this.actionButton.setVisibility(View.GONE);
        try {
            // Without a bound service nothing is started and the taxi number label is left
            // unchanged.
            if (this.serviceBinder == null) {
                return;
            }

            // Amounts go in as integers: total cents, VAT tenths, VAT cents, then the tips in
            // cents.
            ClassNames.startTransaction(this.dispatcherId, this.timestamp, this.taxiNumber, this.totalCents, this.vatTenths, this.vatCents, this.fareCents, new PaymentResultCallback(this, 1));
            this.taxiNumberText.setText(this.getString(R.string.TaxiDeutschland_TaxiNumber, this.taxiNumber));
            return;
        }
        catch (Exception e) {
            // A failed start is only logged, and the screen stays as set above with the action
            // button hidden.
            AppLog.logError(this.logTag, "onServiceConnected", e);
            return;
        }
    }
}
