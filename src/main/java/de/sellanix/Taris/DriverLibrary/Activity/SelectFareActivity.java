/*
 * Offers the fares a job can be settled with as radio options and passes the choice to
 * FareSelectionTask. onPrepare reads whether card fares are enabled. onCleanup adds the estimated
 * option when a taximeter fare exists, the flat-rate option when a flat fare is above zero and the
 * card option when card fares are enabled, with values 0, 1 and 2 matching selectedFare.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import de.sellanix.Taris.DriverLibrary.R;
import java.text.NumberFormat;

import unnamed.JobFinishingStepActivity;
import unnamed.FareSelectionTask;
import unnamed.JobDetail;
import unnamed.StringUtils;

public class SelectFareActivity extends JobFinishingStepActivity {
    public boolean hasCardFare;
    public static final int NONE = 0;

    @Override
    public final void applySelection(Object o) {
        StringUtils.post(new FareSelectionTask(this, o, 4), logTag, "continueWithSelectedObject");
    }

    @Override
    public final void onPrepare() {
        hasCardFare = taxiContext.getBoolean(R.string.prefkey_cardFare, R.string.pkey_cardFareDefault);
    }

    @Override
    public final void onCleanup() {
        LayoutInflater systemService = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (systemService == null) {
            finish();
            return;
        }
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Amounts use the default locale with exactly two decimals, so 12.5 shows as 12.50 or
        // 12,50 depending on the locale.
        NumberFormat instance = NumberFormat.getNumberInstance();
        instance.setMinimumFractionDigits(2);
        instance.setMaximumFractionDigits(2);
        double estimatedFare = currentStep.jobDetailRecord.taximeterFare;
        if (estimatedFare > -1.0) {
            String format = instance.format(estimatedFare);
            int fareType = currentStep.jobDetailRecord.selectedFare;
            // With no fare chosen yet (-1), the estimate is preselected.
            boolean selected = fareType == 0 || fareType == -1;
            addOption(radioGroup, systemService, getString(R.string.SelectFare_Estimated, format), 0, selected, 0);
        }
        double flatRate = currentStep.jobDetailRecord.fare;
        if (flatRate > 0.0) {
            String format2 = instance.format(flatRate);
            JobDetail fare = currentStep.jobDetailRecord;
            int fareType = fare.selectedFare;
            // Flat rate is preselected when it was chosen, or when nothing is chosen and no
            // estimate exists; with -1, an estimate of 15.0 and a flat fare of 20.0 only the
            // estimate is checked, while with an estimate of -1.0 only the flat option appears and
            // it is checked.
            boolean selected = fareType == 1 || (fareType == -1 && fare.taximeterFare == -1.0);
            addOption(radioGroup, systemService, getString(R.string.SelectFare_FlatRate, format2), 1, selected, 0);
        }
        if (hasCardFare) {
            boolean selected = currentStep.jobDetailRecord.selectedFare == 2;
            // The card option has no amount, so its label gets an empty string.
            addOption(radioGroup, systemService, getString(R.string.SelectFare_Card, ""), 2, selected, 0);
        }
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_select_fare);
    }

    public SelectFareActivity() {
        super(R.string.SelectFare_Title, 0);
    }
}
