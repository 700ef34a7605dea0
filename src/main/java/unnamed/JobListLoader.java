package unnamed;

import android.os.RemoteException;

import de.sellanix.Taris.WorkflowLibrary.Activity.JobOverviewActivity;

import java.util.ArrayList;

/**
 * Loads the current jobs of the job overview: the stored jobs outside tours, and one pending row
 * per tour (from its first to its last step, in the tour's highest state), sorted by pick-up.
 * With finishCompleted set and a bound service, the first job in state 8 is finished instead and
 * the list is left as it is (the finish reports a list change, which loads it again).
 */
public final class JobListLoader implements RemoteTask {
    public final JobOverviewActivity activity;
    public final boolean finishCompleted;

    public JobListLoader(JobOverviewActivity activity, boolean finishCompleted) {
        this.activity = activity;
        this.finishCompleted = finishCompleted;
    }

    @Override
    public final void execute() throws RemoteException {
        final JobOverviewActivity activity = this.activity;
        TarisDatabaseHelper database = new TarisDatabaseHelper(activity);
        ArrayList tours = database.queryRecords(new TourRecord("Tour", 0), "");
        String where = "";
        if (!tours.isEmpty()) {
            StringBuilder sb = new StringBuilder("WHERE TourID NOT IN (");
            for (int i = 0; i < tours.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(((TourRecord) tours.get(i)).id);
            }
            where = sb.append(")").toString();
        }
        final ArrayList jobs = database.queryRecords(new JobRecord(), where);
        database.close();
        for (Object o : tours) {
            TourRecord tour = (TourRecord) o;
            JobRecord row = new JobRecord("Job", 0);
            row.isPending = true;
            row.tourId = tour.id;
            row.pickUpDate = tour.startDate;
            row.userJobStateChronicId = tour.maxJobStateChronicId;
            JobDetail detail = new JobDetail("JobDetail", 0);
            if (!tour.jobs.isEmpty()) {
                detail.steps.add(stepOf(tour.jobs.get(0)));
                detail.steps.add(stepOf(tour.jobs.get(tour.jobs.size() - 1)));
            }
            row.jobDetailRecord = detail;
            jobs.add(row);
        }
        JobStateManager.sortJobs(jobs);
        Object service = activity.serviceBinder;
        if (finishCompleted && service != null) {
            for (Object o : jobs) {
                JobRecord job = (JobRecord) o;
                if (job.userJobStateChronicId == 8) {
                    activity.updateTimer.checkDatabase((ILocationService) service, job, false);
                    return;
                }
            }
        }
        activity.runOnUiThread(() -> activity.jobAdapter.setItems(jobs));
    }

    /** A job step at the address of a tour step. */
    private static DetailLine stepOf(AddressEntity address) {
        DetailLine step = new DetailLine();
        step.street = address.street;
        step.streetNumber = address.streetNumber;
        step.zipCode = address.zipCode;
        step.city = address.city;
        step.country = address.country;
        return step;
    }
}
