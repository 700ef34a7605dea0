/*
 * Runs one of two job-state transitions for the job tracked by a connection listener, chosen by
 * mode. Mode 0 moves a found job to state 7 and may open its detail screen. When there is no such
 * job, it clears the listener's job and uses the count of open jobs in the database to decide
 * among posting a hired event, showing EinsteigerActivity, creating a job or sending vehicle state
 * 203. Any other mode moves the job to state 13 and drops a deferred area-selection screen tied to
 * it. Both paths change the service's window controller state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import de.sellanix.Taris.DriverLibrary.Activity.SelectAreaActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.ActivePackagePriceTripActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.EinsteigerActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobDetailActivity;
import de.sellanix.TarisMobile2.MobileService;

public final class JobStateAction implements RemoteTask {
    public final ConnectionListener owner;
    public final int mode;

    public JobStateAction(ConnectionListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        Intent intent;
        long id;
        JobWindowController jobWindowController;
        ConnectionListener listener = this.owner;
        switch (this.mode) {
            case 0:
                AppConfig config = listener.config;
                id = listener.jobId;
                boolean isState13 = false;
                // The fallback below runs only when no job id is set or the tracker reports the
                // job as not found; a found job always returns inside this branch.
                if (id != 0 && !listener.service.positionTracker.isJobNotFound(id)) {
                    JobStateManager stateManager = listener.service.positionTracker;
                    JobRecord job = stateManager.getJob(id);
                    if (job.userJobStateChronicId == 13) {
                        isState13 = true;
                    }
                    // Unsaved jobs are left alone, and so is a saved job already in state 7. A job
                    // coming from state 13 only gets the state change, while any other job first
                    // has its pending work cleared and afterwards gets its detail screen opened.
                    if (!job.isUnsaved() && (isState13 || job.userJobStateChronicId != 7)) {
                        if (!isState13) {
                            listener.clearPending();
                        }
                        stateManager.setState(listener.service.binder, job, 7);
                        if (!isState13) {
                            JobWindowController windowController = listener.service.sessionState;
                            windowController.closeIfActivity(ActivePackagePriceTripActivity.class);
                            windowController.queuedIntent = null;
                            id = job.id;
                            Context context = stateManager.context;
                            intent = new Intent(context, JobDetailActivity.class);
                            // NEW_TASK is required when startActivity is called from a
                            // non-activity context; SINGLE_TOP reuses the detail screen if it is
                            // already on top.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("JobDetailID", id);
                            context.startActivity(intent);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Resetting jobId to 0 makes later mode 0 runs take this fallback straight away,
                // since the id check above fails.
                listener.jobId = 0L;
                MobileService service = listener.service;
                if (service != null) {
                    service.serviceHelper.setEnabled(false);
                }
                TarisDatabaseHelper database = new TarisDatabaseHelper(listener.context);
                // Counts jobs whose state is neither 8 nor 9; the database is closed before the
                // count is used.
                int countRows = database.countRows("Job WHERE UserJobStateChronicID NOT IN (8, 9)");
                database.close();
                listener.clearPending();
                JobWindowController windowController = listener.service.sessionState;
                windowController.closeIfActivity(ActivePackagePriceTripActivity.class);
                windowController.queuedIntent = null;
                // With open jobs, only event 27 "Hired" is posted if the detail screen is on top;
                // otherwise EinsteigerActivity is shown, after a countdown if the einsteiger
                // preference is on.
                if (countRows > 0) {
                    if (listener.service.sessionState.topActivityName.equals("JobDetailActivity")) {
                        listener.service.serviceState.post(27, "Hired");
                        return;
                    } else {
                        if (config.getBoolean(R.string.prefkey_einsteiger, R.string.pkey_einsteigerDefault)) {
                            MultiModeHandler alarm = listener.service.alarmHelper;
                            alarm.flag = false;
                            ((MobileService) alarm.payload).database.startCountdownTimer(4, 0L, 30L, true, new ActionDispatcher(13, alarm));
                        }
                        jobWindowController = listener.service.sessionState;
                        // The intent is stored under the lock even when a window is already
                        // showing, but the activity is started only when windowShowing was false,
                        // which makes repeated runs start it once.
                        SoundQueue lock = jobWindowController.stateLock;
                        lock.acquire();
                        Intent einsteigerIntent = new Intent(jobWindowController.service.getApplicationContext(), EinsteigerActivity.class);
                        jobWindowController.einsteigerIntent = einsteigerIntent;
                        if (!jobWindowController.windowShowing) {
                            jobWindowController.windowShowing = true;
                            jobWindowController.startActivitySafely(einsteigerIntent);
                        }
                        lock.release();
                        return;
                    }
                } else if (config.getBoolean(R.string.prefkey_einsteiger, R.string.pkey_einsteigerDefault)) {
                    // promptShown makes createJob("") run at most once while the flag stays true.
                    if (!listener.promptShown) {
                        listener.promptShown = true;
                        listener.service.alarmHelper.createJob("");
                    }
                    return;
                } else {
                    // With no open jobs and the einsteiger preference off, vehicle state 203 is
                    // sent through the server session.
                    listener.service.serverConnection.session.sendVehicleState(203);
                    return;
                }
            default:
                JobStateManager stateManager2 = listener.service.positionTracker;
                JobRecord job2 = stateManager2.getJob(listener.jobId);
                // Saved jobs not already in state 13 are moved to 13; unsaved jobs and jobs
                // already in 13 cause no change.
                if (!job2.isUnsaved() && job2.userJobStateChronicId != 13) {
                    id = listener.jobId;
                    jobWindowController = listener.service.sessionState;
                    // Only a deferred intent recorded for this same job id is dropped, together
                    // with closing SelectAreaActivity and clearing the stored event id.
                    if (id == jobWindowController.lastEventId && jobWindowController.deferredIntent != null) {
                        jobWindowController.closeIfActivity(SelectAreaActivity.class);
                        jobWindowController.lastEventId = 0L;
                        jobWindowController.deferredIntent = null;
                    }
                    stateManager2.setState(listener.service.binder, job2, 13);
                    return;
                }
                return;
        }
    }
}
