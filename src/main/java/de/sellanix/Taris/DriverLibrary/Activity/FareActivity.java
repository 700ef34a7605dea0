/*
 * Provides the job step for entering a fare with a numeric pad and storing it on the job. The hint
 * comes from getFare() and the value is stored by saveFare(). Subclasses override both methods to
 * use a different fare field and add their own checks, while the view setup stays shared.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.text.InputFilter;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.Component.NumPad;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.JobFinishingStepActivity;
import unnamed.ClickDispatcher;
import unnamed.DecimalInputFilter;
import unnamed.JobRecord;
import unnamed.JobStateManager;
import unnamed.StringUtils;
import unnamed.TarisDatabaseHelper;

public class FareActivity extends JobFinishingStepActivity {
    public static final int CLASS_ID = 0;

    public FareActivity() {
        super(R.string.Fare_Title, 0);
    }

    /**
     * Lets subclasses such as PartialFareActivity pass their own title while reusing the layout
     * and the pad setup.
     */
    public FareActivity(int titleId) {
        super(titleId, 0);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onCleanup() {
        TextView textView = (TextView) findViewById(R.id.inputText);

        textView.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
        // getFare() is overridable, so the hint shows whichever fare the concrete class reads.
        textView.setHint(StringUtils.formatDecimal(2, getFare()));

        NumPad numPad = (NumPad) findViewById(R.id.numPad);

        numPad.setInputTextView(textView);
        findViewById(R.id.okButton).setOnClickListener(new ClickDispatcher(9, this, textView));
    }

    public double getFare() {
        return currentStep.jobDetailRecord.customFare;
    }

    /**
     * Stores the value as customFare and writes both the job record and its detail record through
     * a new database helper, which is closed afterwards. It always returns true here. Overrides
     * return false to reject a value.
     */
    public boolean saveFare(double fare) {
        JobRecord job = currentStep;
        
        job.jobDetailRecord.customFare = fare;

        // The updateTimer field supplies the Context that the database helper is opened with.
        JobStateManager jobStateManager = this.updateTimer;

        TarisDatabaseHelper dbHelper = new TarisDatabaseHelper(jobStateManager.context);

        dbHelper.saveRecordDirect(job);
        dbHelper.saveRecordDirect(job.jobDetailRecord);
        dbHelper.close();

        return true;
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_fare);
    }
}
