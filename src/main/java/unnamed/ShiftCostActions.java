package unnamed;

/**
 * The cost screen's callback besides saving: leave the screen, and load the cost type that titles
 * the screen.
 */
public interface ShiftCostActions {
    void onBack();

    void loadShiftInfo();
}
