package unnamed;

/**
 * What the cost screen's callback does: leave the screen, open the shift overview after saving, and
 * (as a task) load the cost type that titles the screen.
 */
public interface ShiftCostActions extends RemoteTask {
    void onBack();

    void openShiftOverview(boolean z);
}
