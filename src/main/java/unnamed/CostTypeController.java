package unnamed;

/**
 * Opens the cost type selection from its screen.
 */
public class CostTypeController {
    public final JobStatusActivity activity;

    public CostTypeController(JobStatusActivity activity) {
        this.activity = activity;
    }
}
