package unnamed;

public final class DelayedJobUpdate implements RemoteTask {
    public final ILocationService listener;
    public final double fare;
    public final JobDetail job;
    public final JobStateManager service;
    public final float distance;
    public final JobRecord trip;

    public DelayedJobUpdate(JobStateManager stateManager, JobDetail jobDetail, float distance, double fare, ILocationService locationListener, JobRecord jobRecord) {
        this.service = stateManager;
        this.job = jobDetail;
        this.distance = distance;
        this.fare = fare;
        this.listener = locationListener;
        this.trip = jobRecord;
    }

    @Override
    public final void execute() {
        JobStateManager stateManager = this.service;
        JobDetail jobDetail = this.job;
        jobDetail.distance = this.distance;
        jobDetail.taximeterFare = this.fare;
        // Both values are saved before setState is called with 8.
        stateManager.saveEntity(jobDetail);
        stateManager.setState(this.listener, this.trip, 8);
    }
}
