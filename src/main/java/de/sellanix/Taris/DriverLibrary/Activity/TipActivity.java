package de.sellanix.Taris.DriverLibrary.Activity;

public class TipActivity extends FareActivity {
    public TipActivity() {
        super(2131887061);
    }

    @Override
    public final double getFare() {
        return this.currentStep.tips;
    }

    /**
     * Tips are saved as entered, with no lower bound, unlike SumActivity.
     */
    @Override
    public final boolean saveFare(double tips) {
        this.updateTimer.setPrice(this.currentStep, tips);
        return true;
    }
}
