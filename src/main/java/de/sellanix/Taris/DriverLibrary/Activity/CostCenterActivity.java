/*
 * Job-finishing step screen that fills a text box with the current job's cost center and wires the
 * OK button to a click dispatcher that receives the text box.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.widget.EditText;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.JobFinishingStepActivity;
import unnamed.ClickDispatcher;

public class CostCenterActivity extends JobFinishingStepActivity
{
  public final static int NONE=0;

  public CostCenterActivity()
  {
    super(R.string.CostCenter_Title,0);
  }

  @Override
  public void onPrepare() {
  }

  @Override
  public void onCleanup() {
    // Read in onCleanup, while onPrepare does nothing, so the step's record is needed at that
    // point.
    final String costCenterRegEx=currentStep.jobDetailRecord.costCenter;
    final EditText textBox=findViewById(R.id.manualcodetext);
    textBox.setText(costCenterRegEx);
    // Puts the cursor after the last character of the pre-filled text.
    textBox.setSelection(costCenterRegEx.length());
    findViewById(R.id.manualcodeok).setOnClickListener(new ClickDispatcher(3, this,textBox));
  }

  @Override
  public void initState() {
    super.initState();
    setContentView(R.layout.activity_cost_center);
  }
}
