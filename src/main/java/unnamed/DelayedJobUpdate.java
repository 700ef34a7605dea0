package unnamed;

public final class DelayedJobUpdate implements RemoteTask {
    public final ILocationService listener;
    public final double ratio;
    public final JobDetail job;
    public final JobStateManager service;
    public final float scale;
    public final JobRecord trip;

    public DelayedJobUpdate(JobStateManager stateManager, JobDetail jobDetail, float f, double d, ILocationService locationListener, JobRecord jobRecord) {
        this.service = stateManager;
        this.job = jobDetail;
        this.scale = f;
        this.ratio = d;
        this.listener = locationListener;
        this.trip = jobRecord;
    }

    @Override
    public final void execute() {
        JobStateManager stateManager = this.service;
        JobDetail jobDetail = this.job;
        // scale is stored as distance and ratio as taximeterFare.
        jobDetail.distance = this.scale;
        jobDetail.taximeterFare = this.ratio;
        // Both values are saved before setState is called with 8.
        stateManager.saveEntity(jobDetail);
        stateManager.setState(this.listener, this.trip, 8);
    }
}
