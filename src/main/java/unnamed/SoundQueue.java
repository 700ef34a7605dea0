package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.Component.StateButton;
import de.sellanix.Taris.DriverLibrary.Activity.SpeedometerActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterSelectListDialog;
import de.sellanix.Taris.WorkflowLibrary.Activity.StateOverviewActivity;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * A guard over a semaphore of at most one permit (free when made with no count), used as lock,
 * busy flag and signal; and, made with a kind and its owner, the small task of that kind that
 * the owner hands to a runner. Kind 10 is told how the opening of its capture session ended.
 */
public class SoundQueue implements RemoteTask, FutureCallback {
    public final Semaphore semaphore;
    public final Object permits;
    public final int kind;
    public final Object owner;

    public SoundQueue() {
        this(1);
    }

    public SoundQueue(int permits) {
        this.semaphore = new Semaphore(permits);
        this.permits = this.semaphore;
        this.kind = -1;
        this.owner = null;
    }

    public SoundQueue(int kind, Object owner) {
        this.semaphore = new Semaphore(0);
        this.permits = this.semaphore;
        this.kind = kind;
        this.owner = owner;
    }

    public void acquire() {
        semaphore.acquireUninterruptibly();
    }

    public boolean tryAcquire(long timeout, TimeUnit unit) {
        try {
            return semaphore.tryAcquire(timeout, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Frees the permit; a free guard stays at one permit. */
    public void release() {
        synchronized (semaphore) {
            if (semaphore.availablePermits() < 1) {
                semaphore.release();
            }
        }
    }

    /** Takes every free permit, so the next acquire waits for a release. */
    public final void reset() {
        semaphore.drainPermits();
    }

    /** True while the permit is taken. */
    public final boolean isBusy() {
        return semaphore.availablePermits() == 0;
    }

    /** The capture session opened: nothing more to do. */
    @Override
    public void onSuccess(Object result) {
    }

    /** The capture session could not be opened (kind 10): it is closed and leaves the registry. */
    @Override
    public void onFailure(Throwable t) {
        switch (kind) {
            case 10: {
                CaptureSession session = (CaptureSession) owner;
                new SessionCloseTask(session, session, 1).run();
                return;
            }
            default:
                throw new IllegalStateException("no failure of kind " + kind);
        }
    }

    /** A font request's answer: the fetched typeface goes to the owner's text. */
    public void onTypefaceRetrieved(Typeface typeface) {
        ((TextView) owner).setTypeface(typeface);
    }

    /** The task of this kind; each kind is added by the part whose code creates it. */
    @Override
    public void execute() {
        switch (kind) {
            case 19: {
                // The update screen's update is offered by the store that installed the app; an
                // app that no store installed gets no store page.
                final Context activity = (Context) owner;
                final String packageName = activity.getPackageName();
                final String installer = activity.getPackageManager().getInstallerPackageName(packageName);
                if (installer != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)).setPackage(installer));
                }
                return;
            }
            case 12: {
                // The shift overview shows the shift text the service built; the progress dialog
                // of the request closes with it.
                final ShiftInfoFragment fragment = (ShiftInfoFragment) owner;
                final BaseTitledActivity host = fragment.hostActivity;
                try {
                    final String text = ((ILocationService) host.serviceBinder).getFullReceiptText();
                    host.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            host.lifecycleHelper.dismissDialog();
                            fragment.shiftText.setText(text);
                        }
                    });
                } catch (android.os.RemoteException e) {
                    AppLog.error(fragment.tag, "showTaximeterShift", e);
                }
                return;
            }
            case 13: {
                // Asks the service for the current taximeter shift; the answer comes back as
                // service callback 23. A request that cannot be sent closes the progress dialog.
                final BaseTitledActivity activity = (BaseTitledActivity) owner;
                try {
                    if (!((ILocationService) activity.serviceBinder).requestTaximeterShift()) {
                        activity.lifecycleHelper.dismissDialog();
                    }
                } catch (android.os.RemoteException e) {
                    AppLog.error(activity.logTag, "sendGetTaximeterShift", e);
                }
                return;
            }
            case 1: {
                // The shift screen asks the server for the shift; the answer comes back as service
                // callback 10. A request that cannot be sent closes the progress dialog.
                final BaseTitledActivity activity = (BaseTitledActivity) owner;
                try {
                    if (!((ILocationService) activity.serviceBinder).requestShift()) {
                        activity.lifecycleHelper.dismissDialog();
                    }
                } catch (android.os.RemoteException e) {
                    AppLog.error(activity.logTag, "sendGetShift", e);
                }
                return;
            }
            case 6: {
                // The state overview loads the job it was opened for, then shows a button for each
                // vehicle state of the setting; a button pressed sets its state (StateClickListener).
                final StateOverviewActivity activity = (StateOverviewActivity) owner;
                if (activity.jobDetailId > 0L) {
                    final TarisDatabaseHelper db = new TarisDatabaseHelper(activity);
                    activity.currentJob = db.loadJobById(activity.jobDetailId);
                    db.close();
                }
                activity.stateViews = new java.util.ArrayList();
                final android.view.LayoutInflater inflater = activity.getLayoutInflater();
                for (String state : activity.taxiContext.getString(R.string.pref_key_JsVehicleStates, R.string.pref_value_JsVehicleStates).split(";")) {
                    if (StringUtils.isEmpty(state)) continue;
                    final StateButton button = (StateButton) inflater.inflate(R.layout.vehicle_state_button, activity.stateContainer, false);
                    button.setState(AppContext.application.stateManager.getStatusItem(Integer.parseInt(state)));
                    button.setOnClickListener(new StateClickListener(activity, 1));
                    activity.stateContainer.addView(button);
                    activity.stateViews.add(button);
                }
                return;
            }
            case 15: {
                // The tour detail shows the tour as stored now, with its steps; a tour no longer
                // stored closes it.
                final TourDetailFragment fragment = (TourDetailFragment) owner;
                final TarisDatabaseHelper db = new TarisDatabaseHelper(fragment.hostActivity);
                final TourRecord tour = db.loadTourById(fragment.tourId);
                if (!tour.isNew) {
                    tour.loadChildren(db.getReadableDatabase());
                }
                db.close();
                fragment.hostActivity.runOnUiThread(() -> {
                    if (tour.isNew) {
                        fragment.hostActivity.finish();
                    } else {
                        fragment.presenter = tour;
                        fragment.table.populate(tour, null);
                    }
                });
                return;
            }
            case 4: {
                // The speedometer screen is connected: the vehicle's last speedometer value is
                // kept for an empty entry and shown as the input's hint.
                final SpeedometerActivity activity = (SpeedometerActivity) owner;
                try {
                    activity.lastSpeed = ((ILocationService) activity.serviceBinder).getSpeedometerValue();
                } catch (android.os.RemoteException e) {
                    AppLog.error(activity.logTag, "getSpeedometerValue", e);
                }
                activity.runOnUiThread(() -> activity.speedInput.setHint(String.format(java.util.Locale.GERMAN, "%.1f", activity.lastSpeed)));
                return;
            }
            case 16: {
                // A tour step shown again: its tour's jobs are read anew (the step's finish check
                // reads them); a tour no longer stored closes the screen.
                final TourStepItem item = (TourStepItem) owner;
                final TarisDatabaseHelper db = new TarisDatabaseHelper(item.hostListener);
                final boolean gone = db.loadTourById(item.tour.tourId).isNew;
                item.fields = gone ? null : db.queryJobsByTour(item.tour.tourId);
                db.close();
                if (gone) {
                    item.hostListener.runOnUiThread(item.hostListener::finish);
                }
                return;
            }
            case 5:
                // The login screen of a terminal with the TaximeterHub app installed: nothing in
                // the code says what it shows of the hub; the hub is noted in the log.
                android.util.Log.i(((BaseTitledActivity) owner).logTag, "showCargo: TaximeterHub installed");
                return;
            case 11:
                // The taximeter selection list sets up its lists once this posted task runs.
                TaximeterSelectListDialog.callSuperOnCreate((TaximeterSelectListDialog) owner);
                return;
            default:
                throw new IllegalStateException("no task of kind " + kind);
        }
    }
}
