package unnamed;

/**
 * Groups of job state ids.
 */
public final class JobStateLists {
    /**
     * The states that mean the passenger has been picked up: in progress (7), done (8), no-show
     * trip (11), processed (12) and at the cash desk (13).
     */
    public static final int[] pickUpStates = {7, 8, 11, 12, 13};

    private JobStateLists() {
    }
}
