/*
 * Edits the job's tip directly: getFare shows the current tips, and saveFare stores the entered
 * amount as the new tips and accepts any value.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import de.sellanix.Taris.DriverLibrary.R;

public class TipActivity extends FareActivity {
    public TipActivity() {
        super(R.string.Tip_Title);
    }

    @Override
    public final double getFare() {
        return this.currentStep.tips;
    }

    @Override
    public final boolean saveFare(double tips) {
        this.updateTimer.setPrice(this.currentStep, tips);
        return true;
    }
}
