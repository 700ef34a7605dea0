/*
 * Collects a customer signature for a finished job, showing the contact text and the fare above a
 * drawing view. onCleanup wires the OK and clear buttons and keeps the DrawView, whose bitmap
 * onDestroy releases. Back navigation and guardEnabled both depend on the job having neither a
 * transaction id nor a tour id.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Intent;
import android.widget.TextView;

import de.sellanix.Taris.DriverLibrary.Component.DrawView;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.JobFinishingStepActivity;
import unnamed.ClickAction;
import unnamed.ClickListener;
import unnamed.JobDetail;
import unnamed.AppLog;
import unnamed.StringUtils;

public class SignActivity extends JobFinishingStepActivity {
    public static final int NO_REQUEST_CODE = 0;
    /**
     * Set in onCleanup. Until then it is null, which onDestroy checks for.
     */
    public DrawView drawView;

    public SignActivity() {
        super(R.string.Sign_Title, R.menu.menu_sign);
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onCleanup() {
        JobDetail detail = this.currentStep.jobDetailRecord;
        // Back (to the payment overview, see handleBack) is allowed only for jobs with neither a
        // transaction id nor a tour id.
        if(this.currentStep.transactionId == 0L && this.currentStep.tourId == 0L) {
            // The flag is only set here, never cleared, so a job with either id keeps the base
            // class value.
            this.guardEnabled = true;
        }

        // A blank contact text leaves the view with its layout text.
        if(!StringUtils.isBlank(detail.contactText)) {
            ((TextView)this.findViewById(R.id.contactText)).setText(detail.contactText);
        }

        ((TextView) this.findViewById(R.id.signFareText)).setText(this.getString(R.string.Sign_Fare, StringUtils.formatDecimal(2, detail.getFare())));
        this.findViewById(R.id.okButton).setOnClickListener(new ClickAction(4, this));
        this.drawView = (DrawView) this.findViewById(R.id.signView);
        this.findViewById(R.id.clearSignButton).setOnClickListener(new ClickListener(25, this));
    }

    @Override
    public final boolean handleBack() {
        // With either id set, back starts no screen at all.
        if(this.currentStep.transactionId == 0L && this.currentStep.tourId == 0L) {
            this.startWithStep(PaymentOverviewActivity.class, 12, null);
        }

        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DrawView view = this.drawView;
        // The canvas serves as the sign that a bitmap exists. The bitmap is recycled and the
        // drawing fields are nulled so its pixel memory is freed when the screen goes.
        if(view != null && view.canvas != null) {
            view.bitmap.recycle();
            view.bitmap = null;
            view.points = null;
            view.canvas = null;
        }
    }

    @Override
    public final void initState() {
        super.initState();
        this.setContentView(R.layout.activity_sign);
    }

    @Override
    public final void onMenuItemSelected(int itemId) {
        // This item opens the job detail screen for the current step, passed as the "Job" extra.
        if(itemId == R.id.menuItem_SignClear) {
            try {
                this.startActivity(new Intent(this, JobInfoDetailActivity.class).putExtra("Job", this.currentStep));
                return;
            }
            catch(Exception e) {
                // A failed start is logged, and the item still counts as handled without reaching
                // the base class.
                AppLog.logError(this.logTag, "onMenuItemClicked", e);
                return;
            }
        }

        super.onMenuItemSelected(itemId);
    }
}
