package de.sellanix.Taris.DriverLibrary.Activity;

import android.text.InputFilter;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.Component.NumPad;

import unnamed.JobFinishingStepActivity;
import unnamed.ClickDispatcher;
import unnamed.DecimalInputFilter;
import unnamed.StringUtils;

/**
 * Screen for entering a distance on a NumPad. The inputs are wired in onCleanup, and onPrepare
 * does nothing.
 */
public class DistanceActivity extends JobFinishingStepActivity {
    public static final int CLASS_ID = 0;

    public DistanceActivity() {
        super(2131886220, 0);
    }

    @Override
    public final void onPrepare() {
    }


    @Override
    public final void onCleanup() {
        TextView textView = (TextView) findViewById(2131296527);

        // The filter and the hint both use the precision value 1. Keep them in step if either
        // changes.
        textView.setFilters(new InputFilter[]{new DecimalInputFilter(9, 1)});
        textView.setHint(StringUtils.formatDecimal(1, currentStep.jobDetailRecord.distance));

        NumPad numPad = (NumPad) findViewById(2131296446);

        // The NumPad writes into the same text view that the confirm dispatcher reads.
        numPad.setInputTextView(textView);
        findViewById(2131296449).setOnClickListener(new ClickDispatcher(5, this, textView));
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(2131492908);
    }
}
