package unnamed;

/**
 * What the job flow marks on the taximeter controller before it creates a job from the taximeter
 * screens: a pending job, or a pending reset of the taximeter trip.
 */
public final class TaximeterState {
    public boolean pending;
    public boolean resetPending;
}
