/*
 * Provides the job step where the driver types a driving distance on a numeric pad. The input
 * field gets a decimal filter, shows the stored distance as its hint, and passes the entered text
 * to the OK button's dispatcher.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.text.InputFilter;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.Component.NumPad;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.JobFinishingStepActivity;
import unnamed.ClickDispatcher;
import unnamed.DecimalInputFilter;
import unnamed.StringUtils;

public class DistanceActivity extends JobFinishingStepActivity {
    public static final int CLASS_ID = 0;

    public DistanceActivity() {
        super(R.string.Distance_Title, 0);
    }

    @Override
    public final void onPrepare() {
    }


    @Override
    public final void onCleanup() {
        // The views come from the layout set in initState, so this must run after initState has
        // called setContentView.
        TextView textView = (TextView) findViewById(R.id.inputText);

        textView.setFilters(new InputFilter[]{new DecimalInputFilter(9, 1)});
        // The hint shows the distance stored in the job's detail record, so an empty field still
        // shows the current value.
        textView.setHint(StringUtils.formatDecimal(1, currentStep.jobDetailRecord.distance));

        NumPad numPad = (NumPad) findViewById(R.id.numPad);

        numPad.setInputTextView(textView);
        findViewById(R.id.okButton).setOnClickListener(new ClickDispatcher(5, this, textView));
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_distance);
    }
}
