package unnamed;

import android.content.Intent;

import de.sellanix.Taris.WorkflowLibrary.Activity.MapLiteOverviewActivity;

/**
 * The map of a job detail table is ready: the table keeps it and the worker that shows the job's
 * steps on it starts, as for a map the table shows again; a tap on it opens the job's map screen
 * (MapLiteOverviewActivity, which places the steps of the job in its JobID extra).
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
        view.mapView.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), MapLiteOverviewActivity.class).putExtra("JobID", job.id)));
        StringUtils.runInBackground(new ContactJobTemplateTask(view, service, job, 8), "JobDetailTable", "startDisplayWorker");
    }
}
