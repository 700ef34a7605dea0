/*
 * Edits the total the customer pays, which is the recorded fare plus tips, and stores the part
 * above the recorded fare as the tip.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.AppUtils;

public class SumActivity extends FareActivity {
    public double recordedFare;

    public SumActivity() {
        super(R.string.Sum_Title);
    }

    @Override
    public final double getFare() {
        // The recorded fare is cached here for saveFare, so getFare must run before saveFare.
        this.recordedFare = this.currentStep.jobDetailRecord.getFare();
        return this.currentStep.tips + this.recordedFare;
    }

    @Override
    public final boolean saveFare(double total) {
        double fare = this.recordedFare;
        // For example, a recorded fare of 20.00 and a total of 23.50 give tips of 3.50, while a
        // total of 18.00 gives -2.00 and is refused.
        double tips = total - fare;
        // The total may not be lower than the recorded fare
        if(tips < 0.0) {
            AppUtils.showToastText(this.getString(R.string.Sum_TooLow, Double.valueOf(fare)));
            return false;
        }

        this.updateTimer.setPrice(this.currentStep, tips);
        return true;
    }
}
