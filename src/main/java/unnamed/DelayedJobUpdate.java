/*
 * Deferred task that, when executed, writes the stored distance and taximeter fare into the job
 * detail and saves it through the state manager. Only after the save does it set the trip's state
 * to 8 through the given service. All inputs are captured at construction.
 */
package unnamed;

public final class DelayedJobUpdate implements RemoteTask {
    public final ILocationService service;
    public final double fare;
    public final JobDetail job;
    public final JobStateManager stateManager;
    public final float distance;
    public final JobRecord trip;

    public DelayedJobUpdate(JobStateManager stateManager, JobDetail jobDetail, float distance, double fare, ILocationService service, JobRecord jobRecord) {
        this.stateManager = stateManager;
        this.job = jobDetail;
        this.distance = distance;
        this.fare = fare;
        this.service = service;
        this.trip = jobRecord;
    }

    @Override
    public final void execute() {
        JobStateManager stateManager = this.stateManager;
        JobDetail jobDetail = this.job;
        jobDetail.distance = this.distance;
        jobDetail.taximeterFare = this.fare;
        stateManager.saveEntity(jobDetail);
        stateManager.setState(this.service, this.trip, 8);
    }
}
