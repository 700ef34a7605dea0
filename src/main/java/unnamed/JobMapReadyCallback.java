package unnamed;

/**
 * The map of a job detail table is ready: the table keeps it and the worker that shows the job's
 * steps on it starts, as for a map the table shows again.
 */
public final class JobMapReadyCallback implements ResultListener<TypedAdapter> {
    public final JobDetailRowsView view;
    public final ILocationService service;
    public final JobRecord job;

    public JobMapReadyCallback(JobDetailRowsView view, ILocationService service, JobRecord job) {
        this.view = view;
        this.service = service;
        this.job = job;
    }

    @Override
    public final void accept(TypedAdapter map) {
        view.remoteService = map;
        StringUtils.runInBackground(new ContactJobTemplateTask(view, service, job, 8), "JobDetailTable", "startDisplayWorker");
    }
}
