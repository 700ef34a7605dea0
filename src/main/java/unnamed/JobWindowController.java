/*
 * Holds incoming job offers, cancellations, dispatches and updates in seven TimedQueues keyed by
 * job or tour id, and shows them one at a time as activities with a high-priority notification.
 * onJobChanged and onTourChanged reconcile a new cancellation or dispatch against what is on
 * screen and what is queued. storeAndRefresh then stores it and may call showNextWindow, which
 * picks the head of the first non-empty queue in a fixed priority order. showWindow records the
 * shown intent, acquires updateLock and posts the notification; onTopActivityChanged releases that
 * lock when the watched activity reaches the top. The window state fields are shared across these
 * paths, and storeAndRefresh changes them while holding the monitor of this.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import de.sellanix.Taris.TaximeterLibrary.Activity.EinsteigerActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.SelectJobActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobCancelActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobDispatchActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobOfferActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.TourCancelActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.TourDispatchActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.TourV2CancelActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.TourV2DispatchActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.TourV2UpdateActivity;
import de.sellanix.TarisMobile2.MobileService;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

public final class JobWindowController {

    public final MobileService service;

    public String topActivityName = "";
    public boolean updateShowing = false;
    /**
     * Taken and given back around the reconciliation in onJobChanged and onTourChanged, but only
     * when their boolean argument is set.
     */
    public final SoundQueue stateLock = new SoundQueue();
    /**
     * Count shown in the fallback dialog of showQueuedWindow; zero skips the dialog.
     */
    public int pendingCount = 0;
    public String watchedActivityName = "";
    public Intent einsteigerIntent;
    public Intent selectJobIntent;
    public Intent lastIntent;
    public Intent currentIntent;
    public Intent queuedIntent;
    public Intent deferredIntent;
    public JobOffer currentJob = null;
    public JobRecord currentJobUpdate = null;
    public JobDispatch currentTour = null;
    public TourRecord currentTourV2Job;
    public final TimedQueue jobCancelQueue = new TimedQueue();
    public final TimedQueue tourCancelQueue = new TimedQueue();
    public final TimedQueue jobDispatchQueue = new TimedQueue();
    public final TimedQueue tourDispatchQueue = new TimedQueue();
    public final TimedQueue jobUpdateQueue = new TimedQueue();
    public final TimedQueue jobOfferQueue = new TimedQueue();
    public final TimedQueue tourV2UpdateQueue = new TimedQueue();
    public final CompatHolder executor = new CompatHolder(21);
    /**
     * Acquired by showWindow and released by onTopActivityChanged once the activity named in
     * watchedActivityName is on top.
     */
    public final SoundQueue updateLock = new SoundQueue();
    /**
     * Set by showWindow and cleared by showQueuedWindow when nothing is left to show;
     * storeAndRefresh uses it to decide whether to close the current window first.
     */
    public boolean windowShowing = false;
    public boolean foreground = true;
    public Intent pendingActivityIntent;
    public long lastEventId;
    /**
     * showWindow sends this id as the JobObjectID extra, so every caller sets it before showing a
     * window.
     */
    public long currentJobId = 0;
    public long offerId = 0;
    public boolean suspended;

    public JobWindowController(MobileService service) {
        this.service = service;
    }

    /**
     * Handles an arriving cancellation. Tour cancellations (tourId non-zero) are matched by
     * tourId, others by jobDetailId. If the dispatch on screen has that id and the cancellation is
     * not older, the dispatch's scheduled kind-1 task is cancelled and its window closed;
     * otherwise a still-queued dispatch for that id is dropped. Either way the cancellation is
     * queued. For example, a cancel for tour 7 arriving while tour 7's dispatch waits removes the
     * dispatch and queues the cancel under key 7.
     */
    public final void onJobChanged(JobOffer cancellation, boolean togglePause) {
        SoundQueue lock = this.stateLock;
        if (togglePause) lock.acquire();

        long orderId = cancellation.tourId;
        MobileService svc = this.service;

        if (orderId != 0L) {
            // Not older means an equal or later createDate, so a stale cancellation never closes a
            // newer dispatch of the same tour.
            boolean sameDispatchAndOrder = this.currentTour != null && this.currentTour.tourId == orderId
                    && !cancellation.createDate.before(this.currentTour.createDate);
            if (sameDispatchAndOrder) {
                JobDispatch dispatch = this.currentTour;
                // Uses the same kind 1 and id that showDispatch passes to schedule for
                // auto-reject.
                svc.database.cancel(1, dispatch.id);
                this.closeJobWindow();
            } else {
                this.tourDispatchQueue.remove(cancellation.tourId);
            }
            this.storeAndRefresh(cancellation.tourId, cancellation, this.tourCancelQueue, togglePause);
        } else {
            boolean sameJob = this.currentTour != null && this.currentTour.jobDetailId == cancellation.jobDetailId
                    && !cancellation.createDate.before(this.currentTour.createDate);
            if (sameJob) {
                JobDispatch dispatch = this.currentTour;
                svc.database.cancel(1, dispatch.id);
                this.closeJobWindow();
            } else {
                this.jobDispatchQueue.remove(cancellation.jobDetailId);
            }
            this.storeAndRefresh(cancellation.jobDetailId, cancellation, this.jobCancelQueue, togglePause);
        }

        // togglePause also serves as evict, so only calls that took the lock can bring up the next
        // window.
        if (togglePause) lock.release();
    }

    /**
     * Mirror of onJobChanged for an arriving dispatch. A shown cancellation (currentJob) for the
     * same tour or job detail, not newer than the dispatch, closes the window; otherwise a queued
     * cancellation for that id is dropped. The dispatch is then queued under the same key.
     */
    public final void onTourChanged(JobDispatch dispatch, boolean evict) {
        SoundQueue lock = this.stateLock;
        if (evict) lock.acquire();

        long matchId = dispatch.tourId;

        if (matchId != 0L) {
            boolean sameId = this.currentJob != null && this.currentJob.tourId == matchId
                    && !dispatch.createDate.before(this.currentJob.createDate);
            if (sameId) {
                this.closeJobWindow();
            } else {
                this.tourCancelQueue.remove(dispatch.tourId);
            }
            this.storeAndRefresh(dispatch.tourId, dispatch, this.tourDispatchQueue, evict);
        } else {
            boolean sameKey = this.currentJob != null && this.currentJob.jobDetailId == dispatch.jobDetailId
                    && !dispatch.createDate.before(this.currentJob.createDate);
            if (sameKey) {
                this.closeJobWindow();
            } else {
                this.jobCancelQueue.remove(dispatch.jobDetailId);
            }
            this.storeAndRefresh(dispatch.jobDetailId, dispatch, this.jobDispatchQueue, evict);
        }

        if (evict) lock.release();
    }

    /**
     * The queue's put takes the value first, then the key. The next window is shown only when
     * evict is set and checkPendingWindows has run once (it clears foreground). Synchronized on
     * this so window state is read and changed as one step.
     */
    public final void storeAndRefresh(long id, Object obj, TimedQueue queue, boolean evict) {
        queue.put(obj, id);
        synchronized (this) {
            // Nothing is shown while foreground is set, or for calls without evict; the object
            // simply waits in its queue.
            if (this.foreground || !evict) return;
            boolean visible = this.windowShowing;
            // a window that is still on screen keeps its place
            if (visible && this.currentIntent != null) return;
            // A window that is visible but has no recorded intent is closed before the next one
            // opens.
            if (visible) {
                this.closeWindow();
            }
            this.showNextWindow();
        }
    }

    /** Whether any queue still holds a window to show. */
    public final boolean hasPendingWindows() {
        return !this.jobOfferQueue.isEmpty() || !this.jobCancelQueue.isEmpty() || !this.tourCancelQueue.isEmpty()
                || !this.jobDispatchQueue.isEmpty() || !this.tourDispatchQueue.isEmpty()
                || !this.jobUpdateQueue.isEmpty() || !this.tourV2UpdateQueue.isEmpty();
    }

    /**
     * Closing goes through TaskRunner on a WindowRunnable in mode 0, rather than through the event
     * post that closeWindow uses.
     */
    public final void closeJobWindow() {
        TaskRunner.run(new WindowRunnable(this, 0), "WindowManager", "closeCurrentJobWindow");
    }

    public final void closeWindow() {
        // Event 9 is posted to serviceState instead of finishing the activity here.
        this.service.serviceState.post(9, "CloseWindow");
    }

    /**
     * Each intent is cleared after its close attempt, and the close itself happens only when that
     * activity is the top one; clearing the einsteiger intent also stops alarmHelper.
     */
    public final void clearActivities() {
        if (this.einsteigerIntent != null) {
            this.service.alarmHelper.stop();
            this.closeIfActivity(EinsteigerActivity.class);
            this.einsteigerIntent = null;
        }
        if (this.selectJobIntent != null) {
            this.closeIfActivity(SelectJobActivity.class);
            this.selectJobIntent = null;
        }
    }

    public final void closeIfActivity(Class<?> cls) {
        // topActivityName starts as an empty string, so nothing closes until onTopActivityChanged
        // has reported a top activity.
        if (this.topActivityName.equals(cls.getSimpleName())) {
            this.closeWindow();
        }
    }

    /**
     * currentJobId is set before showWindow because showWindow writes it into the intent. The
     * autoReject setting both enables the feature (when above zero) and is passed to schedule. For
     * example, 45 gives IsAutoRejectEnabled true and a kind-1 task for dispatch.id with 45, while
     * 0 gives false and no task.
     */
    public final void showDispatch(JobDispatch dispatch, Class<?> activityActivityCls, int titleResId) {
        this.currentTour = dispatch;
        this.currentJobId = dispatch.id;
        MobileService svc = this.service;

        int reason = svc.settings.getInt(R.string.prefkey_autoReject, R.string.pkey_autoRejectDefault);
        boolean enabled = reason > 0;

        Intent intent = new Intent(svc, activityActivityCls)
                .putExtra("IsAutoRejectEnabled", enabled);
        this.showWindow(intent, titleResId, activityActivityCls.getSimpleName());

        if (enabled) {
            svc.database.schedule(
                    1, this.currentJobId, reason, false,
                    new ContactJobTemplateTask(this, dispatch, svc, 20));
        }
    }

    /**
     * Shows the head (index 0) of the first non-empty queue, without removing it, in this order:
     * offers, job cancels, tour cancels, job dispatches, tour dispatches, job updates, tour V2
     * updates. Returns false only when all seven queues are empty.
     */
    public final boolean showNextWindow() {
        TimedQueue offerQueue = this.jobOfferQueue;

        if (!offerQueue.isEmpty()) {
            long id = offerQueue.keyAt(0);
            EventSource offer = (EventSource) offerQueue.valueAt(0);
            // For an offer, the queue key, not a field of the offer, becomes both offerId and
            // currentJobId.
            this.offerId = id;
            this.currentJobId = id;
            MobileService svc = this.service;
            try {
                Intent intent = new Intent(svc, JobOfferActivity.class)
                        .putExtra("JobOffer", AppUtils.toJson(offer));
                this.showWindow(intent, R.string.window_job_offer, "JobOfferActivity");
            } catch (UnsupportedEncodingException ignored) {
            }
            // Scheduled after the window is shown, with the offer's ExpiresIn value under kind 1
            // and the offer id.
            svc.database.schedule(1, this.currentJobId,
                    offer.getInt(30, "ExpiresIn"), false, new MultiTask(3, this, offer));
        } else {
            TimedQueue cancelQueue = this.jobCancelQueue;
            if (!cancelQueue.isEmpty()) {
                JobOffer cancellation = (JobOffer) cancelQueue.valueAt(0);
                this.currentJob = cancellation;
                this.currentJobId = cancellation.id;
                Intent intent = new Intent(this.service, JobCancelActivity.class);
                this.showWindow(intent, R.string.window_job_cancel, "JobCancelActivity");
            } else {
                TimedQueue tourCancelQueue2 = this.tourCancelQueue;
                if (!tourCancelQueue2.isEmpty()) {
                    JobOffer cancellation = (JobOffer) tourCancelQueue2.valueAt(0);
                    // The cancellation's tourV2 flag selects the activity; both activities share
                    // the tour-cancel title.
                    Class<?> cls = cancellation.tourV2
                            ? TourV2CancelActivity.class
                            : TourCancelActivity.class;
                    this.currentJob = cancellation;
                    this.currentJobId = cancellation.id;
                    Intent intent = new Intent(this.service, cls);
                    this.showWindow(intent, R.string.window_tour_cancel, cls.getSimpleName());
                } else {
                    TimedQueue dispatchQueue2 = this.jobDispatchQueue;
                    if (!dispatchQueue2.isEmpty()) {
                        JobDispatch dispatch = (JobDispatch) dispatchQueue2.valueAt(0);
                        this.showDispatch(dispatch, JobDispatchActivity.class, R.string.window_job_dispatch);
                    } else {
                        TimedQueue tourDispatchQueue2 = this.tourDispatchQueue;
                        if (!tourDispatchQueue2.isEmpty()) {
                            JobDispatch dispatch = (JobDispatch) tourDispatchQueue2.valueAt(0);
                            // Only V2 tours come with steps and so with a tour record; a dispatch
                            // without one falls back to TourDispatchActivity.
                            boolean isV2 = dispatch.tour != null;
                            Class<?> target = isV2
                                    ? TourV2DispatchActivity.class
                                    : TourDispatchActivity.class;
                            this.showDispatch(dispatch, target, R.string.window_tour_dispatch);
                        } else {
                            TimedQueue jobUpdateQueue2 = this.jobUpdateQueue;
                            if (!jobUpdateQueue2.isEmpty()) {
                                JobRecord update = (JobRecord) jobUpdateQueue2.valueAt(0);
                                this.currentJobUpdate = update;
                                this.currentJobId = update.id;
                                Intent intent = new Intent(this.service, JobUpdateActivity.class);
                                this.showWindow(intent, R.string.window_job_update, "JobUpdateActivity");
                            } else {
                                TimedQueue tourV2UpdateQueue2 = this.tourV2UpdateQueue;
                                if (tourV2UpdateQueue2.isEmpty()) return false;
                                TourRecord job = (TourRecord) tourV2UpdateQueue2.valueAt(0);
                                this.currentTourV2Job = job;
                                this.currentJobId = job.id;
                                Intent intent = new Intent(this.service, TourV2UpdateActivity.class);
                                this.showWindow(intent, R.string.window_tour_update, "TourV2UpdateActivity");
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * A deferred intent takes precedence over everything showQueuedWindow would pick.
     */
    public final void showDeferred() {
        if (this.deferredIntent != null) {
            this.startActivitySafely(this.deferredIntent);
        } else {
            this.showQueuedWindow();
        }
    }

    /**
     * Relaunches the first stored intent in the order einsteiger, select-job, queued, last. With
     * none stored, a positive pendingCount shows an OK dialog with the plural message whose button
     * runs WindowRunnable mode 1; for example, a count of 3 picks the plural form for 3 and
     * formats 3 into it. Otherwise windowShowing drops to false, which lets storeAndRefresh show
     * the next window without closing one.
     */
    public final void showQueuedWindow() {
        if (this.einsteigerIntent != null) {
            this.startActivitySafely(this.einsteigerIntent);
        } else if (this.selectJobIntent != null) {
            this.startActivitySafely(this.selectJobIntent);
        } else if (this.queuedIntent != null) {
            this.startActivitySafely(this.queuedIntent);
        } else if (this.lastIntent != null) {
            this.startActivitySafely(this.lastIntent);
        } else if (this.pendingCount > 0) {
            MobileService svc = this.service;
            MessageQueue queue = svc.apiHelper;
            String msg = svc.settings.resources.getQuantityString(
                    R.plurals.window_pending_count, this.pendingCount, this.pendingCount);
            queue.showDialog(null, msg, android.R.string.ok, 0, 0, new WindowRunnable(this, 1), null, null);
        } else {
            this.windowShowing = false;
        }
    }

    public final void onTopActivityChanged(String topActivityName) {
        this.topActivityName = topActivityName;

        // While the update screen is meant to stay up, any other top activity makes
        // pendingActivityIntent relaunch, and no TopActivityChanged event is posted.
        if (this.updateShowing && !topActivityName.equals("UpdateActivity")) {
            this.service.launchActivity(this.pendingActivityIntent);
        } else {
            MobileService svc = this.service;
            if (svc.serverConnection.connected) {
                // The foreground notification starts only when the server connection is up and the
                // holder is attached.
                ServiceStateManager holder = svc.contextHolder;
                if (holder.attached) {
                    holder.startForegroundNotification();
                }
            }

            EventDispatcher dispatcher = svc.serviceState;
            // The event is added to the secondary queue before the tertiary semaphore is released,
            // so a permit never appears before its entry.
            String activityName = this.topActivityName;
            ((ConcurrentLinkedQueue) dispatcher.secondary).add(
                    new CallbackEntry(35, "TopActivityChanged", activityName));
            ((Semaphore) dispatcher.tertiary).release();
        }

        // Runs in both branches and gives back the updateLock that showWindow acquired for this
        // activity.
        if (topActivityName.equals(this.watchedActivityName)) {
            this.updateLock.release();
        }
    }

    /**
     * With no entries in serviceState.items, the launch goes through TaskRunner as MultiTask mode
     * 4; otherwise the service launches the intent directly.
     */
    public final void startActivitySafely(Intent intent) {
        MobileService svc = this.service;
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) svc.serviceState.items;
        if (listeners.isEmpty()) {
            TaskRunner.run(new MultiTask(4, this, intent), "WindowManager", "startActivities");
        } else {
            svc.launchActivity(intent);
        }
    }

    /**
     * watchedActivityName is set before updateLock is acquired, so onTopActivityChanged can match
     * the activity as soon as it appears; currentIntent is recorded after the launch.
     */
    public final void showWindow(Intent intent, int titleResId, String activityName) {
        this.windowShowing = true;
        intent.putExtra("JobObjectID", this.currentJobId);
        this.watchedActivityName = activityName;
        this.updateLock.acquire();
        this.startActivitySafely(intent);
        this.currentIntent = intent;

        ServiceStateManager holder = this.service.contextHolder;

        // The notification count is the total waiting across all seven queues, and it includes the
        // shown item, which is still at its queue's head. For example, 2 offers and 1 job update
        // give 3.
        int count1 = this.jobUpdateQueue.size();
        count1 += this.jobOfferQueue.size();
        count1 += this.jobDispatchQueue.size();
        count1 += this.jobCancelQueue.size();
        count1 += this.tourDispatchQueue.size();
        count1 += this.tourCancelQueue.size();
        int totalCount = count1 + this.tourV2UpdateQueue.size();

        Context ctx = (MobileService) holder.context;
        // The notification builder is set up once, on the first window; deferred then stays true,
        // and later windows only rebuild and post the notification with the new title and count.
        if (holder.deferred) {
            holder.postNotification(holder.buildNotification(titleResId, totalCount));
        } else {
            holder.deferred = true;
            NotificationBuilder builder = new NotificationBuilder(
                    ctx.getApplicationContext(),
                    ctx.getString(R.string.com_channel_500));
            holder.dialog = builder;
            builder.notification.icon = R.drawable.job_window_notification;
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            ((NotificationBuilder) holder.dialog).setFlag(Notification.FLAG_ONGOING_EVENT, true);
            NotificationBuilder notificationBuilder = (NotificationBuilder) holder.dialog;
            notificationBuilder.priority = Notification.PRIORITY_HIGH;

            Notification notif = notificationBuilder.notification;
            notif.ledARGB = Color.BLUE;
            notif.ledOnMS = 1000;
            notif.ledOffMS = 500;
            // Sets FLAG_SHOW_LIGHTS and keeps the other flags, so the blue LED blinks 1000 ms on
            // and 500 ms off.
            notif.flags = Notification.FLAG_SHOW_LIGHTS | notif.flags & ~Notification.FLAG_SHOW_LIGHTS;

            holder.postNotification(holder.buildNotification(titleResId, totalCount));
        }

        // Sound starts after the notification, on TaskRunner through WindowRunnable mode 2.
        TaskRunner.run(new WindowRunnable(this, 2), "WindowManager", "startPlaySound");
    }
}
