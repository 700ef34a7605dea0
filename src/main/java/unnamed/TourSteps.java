package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The steps of a tour (V2): a step is done once no open job of the tour still has to stop at its
 * place. Job state changes and cancellations mark steps done, or open again.
 */
public final class TourSteps {
    /**
     * A job still open keeps its stops in the tour; refused (5, 6, 17), done (8, 12, 13),
     * cancelled (9, 10) and no-show (11) jobs do not.
     */
    public static boolean isBlocked(JobRecord job) {
        switch (job.userJobStateChronicId) {
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 17:
                return false;
            default:
                return true;
        }
    }

    public static boolean containsJobId(ArrayList jobs, long jobId) {
        for (Object job : jobs) {
            if (((JobRecord) job).id == jobId) {
                return true;
            }
        }
        return false;
    }

    /** Whether no open job of the tour other than jobId stops at the address. */
    public static boolean isAddressOnlyUsedBy(long jobId, ArrayList<JobRecord> jobs, AddressEntity address) {
        for (JobRecord job : jobs) {
            if (job.id != jobId && isBlocked(job)) {
                for (Object line : job.jobDetailRecord.steps) {
                    if (((AddressEntity) line).sameLocationAs(address)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Whether no job of the tour other than jobId is still open. */
    public static boolean isLastJobOfTour(ArrayList<JobRecord> jobs, long jobId) {
        for (JobRecord job : jobs) {
            if (job.id != jobId && isBlocked(job)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the step, not yet done, has no open job other than jobId stopping at it. */
    public static boolean shouldFinishStep(long jobId, ArrayList jobs, TourStepRecord step) {
        return jobs != null && step.done == 0 && isAddressOnlyUsedBy(jobId, jobs, step);
    }

    public static void finishStep(Context context, TourStepRecord step, long tourId, boolean done) {
        setStepDone(context, step, tourId, done);
    }

    public static void setDestination(Context context, DetailLine line, long tourId, boolean done) {
        setStepDone(context, line, tourId, done);
    }

    /** Marks the tour's steps at the address done (or open again) and saves them. */
    public static void setStepDone(Context context, AddressEntity address, long tourId, boolean done) {
        TarisDatabaseHelper db = new TarisDatabaseHelper(context);
        try {
            TourRecord tour = db.loadTourById(tourId);
            SQLiteDatabase database = db.getWritableDatabase();
            for (TourStepRecord step : tour.jobs) {
                if (step.sameLocationAs(address)) {
                    step.done = done ? 1 : 0;
                    step.save(database);
                }
            }
        } finally {
            db.close();
        }
    }
}
