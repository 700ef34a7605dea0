package unnamed;

/**
 * The job detail page of the job detail screen, for a stored job or one still to be fetched from
 * the server.
 */
public final class PriceTripController extends JobDetailFragment {
    public PriceTripController(JobRecord jobRecord, boolean isPreview) {
        super(jobRecord, isPreview);
    }
}
