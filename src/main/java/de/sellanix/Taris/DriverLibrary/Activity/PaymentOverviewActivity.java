/*
 * Builds the job's payment overview as a list of title and value rows and lets the driver open the
 * rows that can be edited. onPrepare resets the row state, takes the fare from the current step's
 * job detail and runs PaymentOverviewTask. onCleanup then reads the fare and the flag fields to
 * decide which rows appear and which respond to taps. Every row goes through addRow, which numbers
 * its views from nextViewId and either attaches a RowClickListener carrying a
 * PaymentOverviewActions code or greys the row out, and the OK button is bound to ClickListener
 * code 23.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.AppContext;
import unnamed.JobFinishingStepActivity;
import unnamed.ClickListener;
import unnamed.ColorResources;
import unnamed.JobDetail;
import unnamed.LocationTarget;
import unnamed.PaymentOverviewActions;
import unnamed.PaymentOverviewTask;
import unnamed.PackageInstallChecker;
import unnamed.PaymentState;
import unnamed.RemoteTask;
import unnamed.RowClickListener;
import unnamed.StringUtils;
import unnamed.TaskRunner;

public class PaymentOverviewActivity extends JobFinishingStepActivity {
    /**
     * Job detail of the current step, set in onPrepare; its fare values and selected fare type
     * decide the rows built in onCleanup.
     */
    public JobDetail fare;
    public boolean isPaidInFull;
    public boolean hasNote;
    public String note;
    public boolean hasDriverRow;
    public boolean showDetails;
    public boolean taxiDeutschlandFailed;
    public String partialFareText;
    public boolean hasCardPayment;
    /**
     * Next id given to a row's text views; addRow takes two per row, so after three rows it has
     * moved from 1 to 7.
     */
    public int nextViewId;
    public boolean taxiDeutschlandSelected;
    public boolean hasPartialFare;
    public boolean sumUpSelected;
    public boolean isCameraAllowed;
    public int itemCount;
    public boolean isSplitPayment;
    public boolean isLoaded;
    public boolean hasCashPayment;
    public boolean payPalSelected;
    public boolean standardPartialFare;
    public boolean paymentStarted;
    public boolean cashLimitEnabled;
    public int cashLimit;
    public boolean cardPaymentDone;
    public PackageInstallChecker paymentCallback;
    public PaymentState paymentState;
    public static final int NONE = 0;

    @Override
    public final void onCleanup() {
        // Without a layout inflater no row can be built, so the activity closes instead of showing
        // an empty list.
        LayoutInflater systemService = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (systemService == null) {
            finish();
            return;
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.overviewList);
        int fareType = fare.selectedFare;
        // A selectedFare of -1 skips the fare row; 0, 1 and 2 name the estimated, flat-rate and
        // card fare, and any other value leaves the parentheses empty.
        if (fareType != -1) {
            String fareName = fareType != 0 ? fareType != 1 ? fareType != 2 ? "" : getString(R.string.PaymentOverview_FareCard)
                    : getString(R.string.PaymentOverview_FareFlatRate) : getString(R.string.PaymentOverview_FareEstimated);
            String title = getString(R.string.PaymentOverview_Fare) + " (" + fareName + ")";
            String amount = StringUtils.formatDecimal(2, fare.getFareFor(false));
            boolean clickable = false;
            if (showDetails) {
                // Outside details mode the fare row is never tappable; inside it, the row is
                // tappable when the fare is paid in full, or when there is both a flat fare above
                // zero and a taximeter fare other than -1.
                clickable = isPaidInFull || (fare.fare > 0.0 && fare.taximeterFare > -1.0);
            }
            addRow(title, amount, linearLayout, systemService, clickable, false, true, new PaymentOverviewActions(this, 2));
        }
        if (!StringUtils.isEmpty(note)) {
            addRow(getString(R.string.PaymentOverview_Payment), note, linearLayout, systemService, hasCardPayment, false, true, new PaymentOverviewActions(this, 3));
        }
        // The partial fare row appears when an edited or partial amount above zero exists or the
        // partial fare flag is set, so a flagged zero amount is still listed as 0.00.
        if (fare.getEditedOrPartialFare() > 0.0 || hasPartialFare) {
            addRow(getString(isCameraAllowed ? R.string.PaymentOverview_PartialFarePhoto : R.string.PaymentOverview_PartialFare), StringUtils.formatDecimal(2, fare.getEditedOrPartialFare()), linearLayout, systemService, isSplitPayment, false, true, new PaymentOverviewActions(this, 4));
            // The partial payment row follows only with a positive amount and at least one item;
            // an empty partialFareText replaces the value with the red missing text.
            if (hasPartialFare && fare.getEditedOrPartialFare() > 0.0 && itemCount > 0) {
                String title = getString(isCameraAllowed ? R.string.PaymentOverview_PartialPaymentPhoto : R.string.PaymentOverview_PartialPayment);
                String text = partialFareText;
                addRow(title, text, linearLayout, systemService, true, StringUtils.isEmpty(text), true, new PaymentOverviewActions(this, 5));
            }
        }
        // The photo row needs both the camera flag and a device that reports any camera; it passes
        // false for reloading after its action, unlike the other rows.
        if (isCameraAllowed && AppContext.app.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
            addRow(getString(R.string.PaymentOverview_Photo), (fare.wasMedicalPerceptionAdded == 1) ? getString(R.string.PaymentOverview_PhotoTaken) : "", linearLayout, systemService, true, false, false, new PaymentOverviewActions(this, 6));
        }
        if (hasDriverRow) {
            // The three driver rows show the step's vatValue with one decimal, the tips, and the
            // sum of fare.getFare() and tips, so a fare of 20.00 with 2.50 in tips totals 22.50.
            addRow(getString(R.string.PaymentOverview_SurchargePercent), StringUtils.formatDecimal(1, currentStep.vatValue) + "%", linearLayout, systemService, hasCashPayment, false, true, new PaymentOverviewActions(this, 7));
            addRow(getString(R.string.PaymentOverview_Surcharge), StringUtils.formatDecimal(2, currentStep.tips), linearLayout, systemService, true, false, true, new PaymentOverviewActions(this, 8));
            String totalTitle = getString(R.string.Sum_Title);
            double surcharge = currentStep.tips;
            addRow(totalTitle, StringUtils.formatDecimal(2, fare.getFare() + surcharge), linearLayout, systemService, true, false, true, new PaymentOverviewActions(this, 9));
        }
        // The note row shows the cost center and needs either the note flag or a non-empty cost
        // center; it is never added while the camera flag is set, and it is tappable only with the
        // note flag.
        if ((hasNote || !StringUtils.isEmpty(fare.costCenter)) && !isCameraAllowed) {
            addRow(getString(R.string.PaymentOverview_Note), fare.costCenter, linearLayout, systemService, hasNote, false, true, new PaymentOverviewActions(this, 0));
        }
        findViewById(R.id.overviewOkButton).setOnClickListener(new ClickListener(23, this));
        // The hint is revealed only outside details mode, where the fare row is not tappable.
        if (!showDetails) {
            findViewById(R.id.overviewHint).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        lifecycleHelper.onResumed();
    }

    @Override
    public final void launchForResult(Intent intent, LocationTarget locationTarget) {
        super.launchForResult(intent, new TaskRunner(25, this, locationTarget));
    }

    @Override
    public final void onPrepare() {
        // Resets the load flag, the text fields and the view-id counter, so a repeated preparation
        // numbers its rows from id 1 again.
        isLoaded = false;
        fare = currentStep.jobDetailRecord;
        partialFareText = "";
        note = "";
        nextViewId = 1;
        // onPrepare runs off the UI thread; the settings are loaded before onCleanup reads them
        new PaymentOverviewTask(this, 0).run();
    }

    public PaymentOverviewActivity() {
        super(R.string.PaymentOverview_Title, 0);
    }

    /**
     * Appends one row and its separator to the list. The row is inflated unattached and then
     * added, while the separator is attached directly; the title and value views each take a fresh
     * id. A placeholder replaces text2 with the red missing text. Clickable rows get a
     * RowClickListener with the reload flag and action, and the other rows get the disabled
     * background and lose their arrow.
     */
    public final void addRow(String text, String text2, LinearLayout linearLayout, LayoutInflater layoutInflater,
            boolean clickable, boolean showPlaceholder, boolean reloadAfterAction, RemoteTask action) {
        View inflate = layoutInflater.inflate(R.layout.list_item_detail_row, linearLayout, false);
        linearLayout.addView(inflate);
        layoutInflater.inflate(R.layout.view_separator, linearLayout, true);
        TextView textView = (TextView) inflate.findViewById(R.id.itemtitle);
        textView.setId(nextViewId++);
        textView.setText(text);
        TextView textView2 = (TextView) inflate.findViewById(R.id.textbox);
        textView2.setId(nextViewId++);
        if (showPlaceholder) {
            textView2.setText(R.string.PaymentOverview_Missing);
            textView2.setTextColor(ColorResources.getColor(taxiContext.resources, R.color.mandatoryRed));
        } else {
            textView2.setText(text2);
        }
        if (clickable) {
            inflate.setOnClickListener(new RowClickListener(this, reloadAfterAction, action));
            return;
        }
        inflate.setBackgroundColor(ColorResources.getColor(taxiContext.resources, R.color.rowDisabledBackground));
        inflate.findViewById(R.id.rowArrow).setVisibility(View.GONE);
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_payment_overview);
    }
}
