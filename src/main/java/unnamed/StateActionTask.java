/*
 * Applies a state change chosen for a tour step. Kind 0 passes the same data on as kind 1 through
 * StringUtils.runSafely, under the step's tag. Kind 1 does the work: it binds the state through
 * the host's service binder when one is set. For request code 11 it also deletes every job in
 * items and then the step's tour from the database. The host activity finishes on every kind-1
 * run, whether or not a binder was present.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class StateActionTask implements RemoteTask {

    public final JobStateManager database;
    public final JobRecord item;
    public final TourStepItem owner;
    public final Integer requestCode;
    public final ArrayList items;
    public final int kind;

    public StateActionTask(final TourStepItem containingActivity, JobStateManager db, JobRecord job, Integer rCode,
                           final ArrayList jobs, int t) {

        kind = t;
        owner = containingActivity;
        database = db;
        item = job;
        requestCode = rCode;
        items = jobs;
    }

    @Override
    public final void execute() {

        switch (kind) {
            case 0:
                StringUtils.runSafely(new StateActionTask(owner, database, item, requestCode, items, 1), owner.tag, "onStateClicked (3)");
                return;
            default:
                TourStepItem parent = owner;
                ILocationService serviceBinder = (ILocationService) parent.hostListener.serviceBinder;
                if (serviceBinder != null) {
                    parent.bindState(serviceBinder, database, item, requestCode);
                    // This unboxes requestCode, so a null code throws here once a binder is
                    // present.
                    if (requestCode == 11) {
                        FragmentHostActivity shell = parent.hostListener;
                        long stepId = parent.stepId;

                        Context ctx = shell;
                        TarisDatabaseHelper db = new TarisDatabaseHelper(ctx);
                        // The tour is loaded before the jobs are deleted and is removed after
                        // them.
                        TourRecord tour = db.loadTourById(stepId);
                        Iterator iterator = items.iterator();
                        while (iterator.hasNext()) {
                            JobRecord job = (JobRecord) iterator.next();
                            JobRecord jobRecord = job;
                            db.deleteRecord(jobRecord);
                        }

                        db.deleteRecord(tour);
                        db.close();
                    }
                }
                parent.hostListener.finish();
        }
    }
}
