/*
 * Shows the stored VAT rates as radio options, with the current job's rate preselected, and passes
 * the chosen rate to a background task. onPrepare loads the Vat records from the database, and
 * onCleanup builds the list from them, so vatRates must be filled first.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import de.sellanix.Taris.DriverLibrary.R;
import java.util.ArrayList;

import unnamed.LoginTask;
import unnamed.JobFinishingStepActivity;
import unnamed.StringUtils;
import unnamed.TarisDatabaseHelper;
import unnamed.Vat;

public class SelectVatActivity extends JobFinishingStepActivity {
    public static final int NO_REQUEST_CODE = 0;
    /**
     * Raw list of Vat records from onPrepare. Each element is cast to Vat when read.
     */
    public ArrayList vatRates;

    public SelectVatActivity() {
        super(R.string.SelectVat_Title, 0);
    }

    @Override
    public final void onPrepare() {
        TarisDatabaseHelper database = new TarisDatabaseHelper(this);
        this.vatRates = database.queryRecords(new Vat(), "");
        // The helper is closed right after reading, and the later steps use only vatRates.
        database.close();
    }

    @Override
    public final void onCleanup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            this.finish();
        } else {
            RadioGroup group = (RadioGroup) this.findViewById(R.id.vatGroup);
            boolean currentMissing = true;
            int i = 0;
            while (i < this.vatRates.size()) {
                Vat vat = (Vat) this.vatRates.get(i);
                // Plain double comparison, so a stored rate counts as current only when it equals
                // the job's rate exactly.
                boolean selected = vat.value == this.currentStep.vatValue;
                // The label swaps the decimal point for a comma, so "7.5" shows as "7,5". The
                // option value stays the numeric rate.
                this.addOption(group, inflater, vat.label.replace('.', ','), vat.value, selected, 0);
                if (selected) {
                    currentMissing = false;
                }

                ++i;
            }

            // The job's VAT rate is not among the stored rates, so offer it as well
            if (currentMissing) {
                // The fallback label is the job's rate at one decimal place via
                // StringUtils.formatDecimal plus a percent sign, and it is preselected.
                this.addOption(group, inflater, StringUtils.formatDecimal(1, this.currentStep.vatValue) + "%", this.currentStep.vatValue, true, 0);
            }
        }
    }

    @Override
    public final void applySelection(Object selection) {
        // The chosen rate goes to a LoginTask created with 15, run in the background.
        StringUtils.runInBackground(new LoginTask(15, this, selection), this.logTag, "continueWithSelectedObject");
    }

    @Override
    public final void initState() {
        super.initState();
        this.setContentView(R.layout.activity_select_vat);
    }
}
