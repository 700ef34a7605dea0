/*
 * Bundles many unrelated posted actions into one Runnable: kind picks a branch of run(), and
 * target is cast to whatever type that branch needs, so a mismatched pair fails with
 * ClassCastException when it runs. Most branches make a single call on the target. Kind 22 drains
 * a serial executor's queue, whose worker state is shared with enqueuing threads and guarded by
 * the queue's monitor. Kind 16 refreshes a database invalidation tracker by calling
 * queryInvalidatedIds inside a transaction and then notifying observers. Kind 1 reposts itself on
 * every animation frame until its scroller stops.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.drawerlayout.widget.DrawerViews;
import androidx.lifecycle.LiveDataAccess;
import androidx.recyclerview.widget.LayoutManagerAccess;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.viewpager2.adapter.AdapterAccess;
import com.journeyapps.barcodescanner.BarcodeView;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

public final class DispatchRunnable4 implements Runnable {
    /**
     * Selects the branch of run(); values 0 to 28 have their own cases and any other value falls
     * to the default branch.
     */
    public final int kind;
    /**
     * Receiver of the action, cast on every run to the type that kind expects.
     */
    public final Object target;

    public DispatchRunnable4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reads and clears the pending value while holding the data lock, so the read and the clear
     * are atomic with respect to other code synchronized on that lock; setValue runs only after
     * the lock is released.
     */
    private final void dispatchPending() {
        Object pendingValue;
        androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) this.target;
        synchronized (LiveDataAccess.dataLock(liveData)) {
            pendingValue = LiveDataAccess.pendingData(liveData);
            LiveDataAccess.clearPendingData(liveData);
        }
        LiveDataAccess.setValue(liveData, pendingValue);
    }

    /**
     * Runs drainQueue for kind 22. RuntimeExceptions from tasks are logged inside the loop, so
     * only Errors reach this catch; resetting the state to idle lets a later drain start instead
     * of returning early on a stale running state.
     */
    private final void runGuarded() {
        try {
            drainQueue();
        } catch (Error e) {
            // an Error leaves the executor idle before it propagates
            synchronized (((SerialTaskExecutor) this.target).queue) {
                ((SerialTaskExecutor) this.target).workerRunningState = 1;
            }
            throw e;
        }
    }

    /**
     * Collects the ids in column 0 of every log row with invalidated = 1, then, if any were found,
     * executes the tracker's cleanup statement. Kind 16 calls it inside a transaction, so the read
     * and the update commit together.
     */
    public IntSet queryInvalidatedIds() {
        InvalidationTracker invalidationTracker = (InvalidationTracker) this.target;
        IntSet intSet = new IntSet();
        Cursor cursor = invalidationTracker.database.query(new ValueHolder("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 4));
        try {
            while (cursor.moveToNext()) {
                intSet.add(cursor.getInt(0));
            }
        } catch (Throwable e) {
            // A failed read closes the cursor through Closeables.closeFinally before rethrowing; a
            // successful one closes it at the next step.
            Closeables.closeFinally(cursor, e);
            throw e;
        }
        cursor.close();
        IntSet invalidated = FileCopy.build(intSet);
        // An empty result skips the cleanup statement, so a refresh with nothing invalidated
        // issues no write.
        if (!invalidated.backingMap.isEmpty()) {
            if (((InvalidationTracker) this.target).cleanupStatement != null) {
                SupportSQLiteStatement statement = ((InvalidationTracker) this.target).cleanupStatement;
                if (statement != null) {
                    statement.executeUpdateDelete();
                    return invalidated;
                }
                Report.throwIllegalArgument("Required value was null.");
                return null;
            }
            Report.throwIllegalState("Required value was null.");
            return null;
        }
        return invalidated;
    }

    /**
     * Runs queued tasks one after another on the calling thread until the queue is empty. Only one
     * drain is active at a time: a caller that finds state 4 returns at once and leaves the queue
     * to the running worker.
     */
    public void drainQueue() {
        boolean workerStarted = false;
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque queue = ((SerialTaskExecutor) this.target).queue;
                Runnable runnable;
                synchronized (queue) {
                    // state 4 marks a running worker, state 1 an idle one
                    if (!workerStarted) {
                        SerialTaskExecutor executor = (SerialTaskExecutor) this.target;
                        if (executor.workerRunningState == 4) {
                            return;
                        }
                        // First pass only: the run count is bumped and state 4 is claimed in the
                        // same synchronized block that checked it, so two drains cannot both claim
                        // the worker.
                        executor.workerRunCount += 1L;
                        executor.workerRunningState = 4;
                        workerStarted = true;
                    }
                    // Polling, the empty check and the switch to idle happen under one lock, so
                    // threads synchronized on the queue never see it empty while state 4 is still
                    // set.
                    runnable = (Runnable) ((SerialTaskExecutor) this.target).queue.poll();
                    if (runnable == null) {
                        ((SerialTaskExecutor) this.target).workerRunningState = 1;
                        return;
                    }
                }
                // Clears the interrupt flag before each task so no task starts interrupted, and
                // remembers whether any flag was set; the finally re-interrupts the thread on
                // exit.
                interrupted |= Thread.interrupted();
                try {
                    // Tasks run outside the lock, so enqueuing threads are not blocked while one
                    // runs.
                    runnable.run();
                } catch (RuntimeException e) {
                    // A RuntimeException from one task is logged and the loop goes on with the
                    // next; Errors leave the loop.
                    LogUtil.error("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // scheduled is false before perform() runs, so it is already cleared even if
                    // perform() throws.
                    ScheduledAction action = ((ScheduledActionOwner) this.target).action;
                    action.scheduled = false;
                    action.perform();
                    return;
                }
            case 1:
                {
                    ListAutoScroller helper = (ListAutoScroller) this.target;
                    DropDownList targetView = helper.targetView;
                    ScrollRamp ramp = helper.ramp;
                    // Nothing happens once animating is false, and the runnable then stops
                    // reposting itself.
                    if (helper.animating) {
                        // A reset restarts the ramp at the current time; stopTime -1 fails the
                        // stopTime > 0 test below, so the ramp counts as not stopping.
                        if (helper.needsReset) {
                            helper.needsReset = false;
                            long startTime = ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
                            ramp.stopTime = -1L;
                            ramp.deltaTime = startTime;
                            ramp.stopValue = 0.5F;
                        }
                        // Scrolling ends when a stop time is set and the ramp-down period after it
                        // has passed, or when shouldAnimate() reports false.
                        if (ramp.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration
                                || !helper.shouldAnimate()) {
                            helper.animating = false;
                        } else {
                            // Sends ACTION_CANCEL to the view once, so its own touch handling
                            // stops before programmatic scrolling starts.
                            if (helper.needsCancel) {
                                helper.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                                targetView.onTouchEvent(event);
                                event.recycle();
                            }
                            // deltaTime 0 means the ramp was never started; that case goes to
                            // Report.throwException instead of scrolling.
                            if (ramp.deltaTime != 0L) {
                                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                                float value = ramp.valueAt(currentTime);
                                long elapsed = currentTime - ramp.deltaTime;
                                ramp.deltaTime = currentTime;
                                // eased scale: 4v - 4v^2
                                int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * ramp.targetVelocity);
                                helper.targetList.scrollListBy(delta);
                                WeakHashMap propertyAnimators = ViewCompatUtil.propertyAnimators;
                                // Reposting this same instance for the next frame keeps the scroll
                                // going until a stop condition is met.
                                targetView.postOnAnimation(this);
                            } else {
                                Report.throwException("Cannot compute scroll delta before calling start()");
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    BottomSheetBehavior behavior = (BottomSheetBehavior) ((ObjectHolder) this.target).value;
                    int l = behavior.l;
                    if (l == 2 && l != 0) {
                        behavior.l = 0;
                    }
                    return;
                }
            case 3:
                {
                    PendingCall call = (PendingCall) this.target;
                    CameraController controller = ((CameraSession) call.receiver).controller;
                    FrameCallback callback = (FrameCallback) call.argument;
                    Camera camera = controller.camera;
                    // With no camera or no running preview, the frame request is dropped without
                    // registering the callback.
                    if (camera != null && controller.previewing) {
                        FramePreviewCallback previewCallback = controller.previewCallback;
                        previewCallback.callback = callback;
                        camera.setOneShotPreviewCallback(previewCallback);
                    }
                    return;
                }
            case 4:
                BarcodeViewHelper.update((BarcodeView) ((ObjectHolder) this.target).value);
                return;
            case 5:
                {
                    androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) this.target;
                    dialogFragment.onDismiss(dialogFragment.getDialog());
                    return;
                }
            case 6:
                {
                    AnimatedDrawable drawable = (AnimatedDrawable) this.target;
                    // Invalidating after advancing makes the next draw use the new frame.
                    drawable.advance(true);
                    drawable.invalidateSelf();
                    return;
                }
            case 7:
                {
                    // peeks the drawer on the callback's edge
                    DrawerDragCallback callback = (DrawerDragCallback) this.target;
                    DrawerLayout drawerLayout = (DrawerLayout) callback.parent;
                    int edgeSize = ((DragHelper) callback.helper).edgeSize;
                    int gravity = callback.gravity;
                    // Any gravity other than Gravity.LEFT is handled as the right edge.
                    boolean leftEdge = gravity == Gravity.LEFT;
                    View view;
                    int childLeft;
                    if (leftEdge) {
                        view = DrawerViews.findDrawerWithGravity(drawerLayout, Gravity.LEFT);
                        // Only edgeSize pixels of the drawer
                        // show: width 300 and edgeSize 20 give childLeft -280.
                        childLeft = (view != null ? -view.getWidth() : 0) + edgeSize;
                    } else {
                        view = DrawerViews.findDrawerWithGravity(drawerLayout, Gravity.RIGHT);
                        // The right drawer's left edge sits edgeSize inside the parent: width 1080
                        // and edgeSize 20 give childLeft 1060.
                        childLeft = drawerLayout.getWidth() - edgeSize;
                    }
                    // Peeks only when the drawer is still further off-screen than the peek
                    // position and its lock mode is unlocked.
                    if (view != null && (leftEdge && view.getLeft() < childLeft || !leftEdge && view.getLeft() > childLeft)
                            && drawerLayout.getDrawerLockMode(view) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                        DrawerLayoutParams layoutParams = (DrawerLayoutParams) view.getLayoutParams();
                        ((DragHelper) callback.helper).smoothSlideViewTo(view, childLeft, view.getTop());
                        layoutParams.isPeeking = true;
                        drawerLayout.invalidate();
                        // After the slide starts, the opposite drawer is closed and touches to the
                        // children are canceled.
                        View otherDrawer = DrawerViews.findDrawerWithGravity(drawerLayout, gravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT);
                        if (otherDrawer != null) {
                            drawerLayout.closeDrawer(otherDrawer, true);
                        }
                        DrawerViews.cancelChildViewTouch(drawerLayout);
                    }
                    return;
                }
            case 8:
                {
                    DropDownList list = (DropDownList) this.target;
                    list.resolveHoverRunnable = null;
                    list.drawableStateChanged();
                    return;
                }
            case 9:
                ((PendingTask) this.target).execute();
                return;
            case 10:
                {
                    ScrollbarController controller = (ScrollbarController) this.target;
                    ValueAnimator animator = controller.showHideAnimator;
                    int state = controller.animationState;
                    // State 1 cancels the running animator before reversing; state 2 starts the
                    // hide directly; any other state leaves everything unchanged.
                    if (state != 1) {
                        if (state != 2) {
                            return;
                        }
                    } else {
                        animator.cancel();
                    }
                    controller.animationState = 3;
                    // The hide starts from the animator's current value, so a bar at 0.4 fades
                    // from 0.4 to 0 over 500 ms, with state already set to 3.
                    animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                    animator.setDuration(500L);
                    animator.start();
                    return;
                }
            case 11:
                {
                    androidx.fragment.app.h controller = (androidx.fragment.app.h) this.target;
                    if (!controller.b.isEmpty()) {
                        controller.e();
                    }
                    return;
                }
            case 12:
                {
                    ((androidx.fragment.app.x) this.target).A(true);
                    return;
                }
            case 13:
                {
                    androidx.viewpager2.adapter.FragmentStateAdapter adapter = (androidx.viewpager2.adapter.FragmentStateAdapter) this.target;
                    AdapterAccess.endGracePeriod(adapter);
                    AdapterAccess.gcFragments(adapter);
                    return;
                }
            case 14:
                {
                    ((CancellableTask) this.target).cancel(true);
                    return;
                }
            case 15:
                {
                    PostedTask posted = (PostedTask) this.target;
                    OnceRunnable task = (OnceRunnable) posted.task;
                    // getAndSet(null) lets only the first run that sees a delegate remove the
                    // callback; later runs find null and do nothing.
                    if (task.delegate.getAndSet(null) != null) {
                        ((Handler) posted.handler).removeCallbacks(task);
                    }
                    return;
                }
            case 16:
                {
                    // refreshes invalidated tables and notifies the observers
                    InvalidationTracker tracker = (InvalidationTracker) this.target;
                    // The read side of closeLock is held for the whole query, excluding any holder
                    // of its write side; the finally below unlocks on every path, the early return
                    // included.
                    Lock lock = tracker.database.closeLock.readLock();
                    lock.lock();
                    Set set;
                    try {
                        // Refresh goes ahead only if initialization succeeds, pendingRefresh was
                        // true and this call cleared it atomically, and no transaction is open;
                        // compareAndSet lets just one of several queued runs do the work. By
                        // short-circuit order, a failed initialization leaves the flag set, while
                        // an open transaction returns with it already cleared.
                        if (!(tracker.ensureInitialization() && tracker.pendingRefresh.compareAndSet(true, false)
                                && !tracker.database.getOpenHelper().getSupportDatabase().inTransaction())) {
                            return;
                        }
                        SupportDatabase db = tracker.database.getOpenHelper().getSupportDatabase();
                        // A non-exclusive transaction keeps the id read and the cleanup update in
                        // queryInvalidatedIds together.
                        db.beginTransactionNonExclusive();
                        try {
                            set = queryInvalidatedIds();
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } catch (IllegalStateException e) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                        set = EmptySetHolder.EMPTY;
                    } catch (SQLiteException e) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                        set = EmptySetHolder.EMPTY;
                    } finally {
                        lock.unlock();
                    }
                    // Observers are notified after the close lock is released, under the
                    // observerMap monitor, each receiving the same set.
                    if (!set.isEmpty()) {
                        synchronized (tracker.observerMap) {
                            SafeMapIterator iterator = (SafeMapIterator) tracker.observerMap.iterator();
                            while (iterator.hasNext()) {
                                ((ObserverWrapper) ((Map.Entry) iterator.next()).getValue()).notifyInvalidated(set);
                            }
                        }
                    }
                    return;
                }
            case 17:
                {
                    CombinedFuture refs = (CombinedFuture) this.target;
                    refs.values = null;
                    refs.futures = null;
                    return;
                }
            case 18:
                dispatchPending();
                return;
            case 19:
                {
                    ViewGroup list = ((ListHost) this.target).list;
                    list.focusableViewAvailable(list);
                    return;
                }
            case 20:
                ((androidx.preference.PreferenceGroupAdapter) this.target).onPreferenceHierarchyChange(null);
                return;
            case 21:
                {
                    SearchInput autoComplete = (SearchInput) this.target;
                    // The soft keyboard is shown only when a request is pending, and the flag is
                    // cleared afterwards so one request shows it once.
                    if (autoComplete.mHasPendingShowSoftInputRequest) {
                        ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                        autoComplete.mHasPendingShowSoftInputRequest = false;
                    }
                    return;
                }
            case 22:
                runGuarded();
                return;
            case 23:
                {
                    LayoutManagerAccess.checkForGaps((StaggeredGridLayoutManager) this.target);
                    return;
                }
            case 24:
                {
                    ((Toolbar) this.target).showOverflowMenu();
                    return;
                }
            case 25:
                {
                    ToolbarMenuHost host = (ToolbarMenuHost) this.target;
                    Window.Callback windowCallback = host.windowCallback;
                    Menu menu = host.getMenu();
                    MenuBuilder itemMenu;
                    // Only a MenuBuilder can pause item-change dispatch; any other Menu is rebuilt
                    // with dispatch left on.
                    if (menu instanceof MenuBuilder) {
                        itemMenu = (MenuBuilder) menu;
                    } else {
                        itemMenu = null;
                    }
                    if (itemMenu != null) {
                        itemMenu.stopDispatchingItemsChanged();
                    }
                    try {
                        menu.clear();
                        // If either callback returns false the menu is cleared again, leaving it
                        // empty rather than half-built.
                        if (!windowCallback.onCreatePanelMenu(0, menu) || !windowCallback.onPreparePanel(0, null, menu)) {
                            menu.clear();
                        }
                    } finally {
                        // Dispatch resumes in finally, so a throwing callback does not leave the
                        // menu silenced.
                        if (itemMenu != null) {
                            itemMenu.startDispatchingItemsChanged();
                        }
                    }
                    return;
                }
            case 26:
                ((DragHelper) this.target).setDragState(0);
                return;
            case 27:
                {
                    TaskOwner owner = (TaskOwner) this.target;
                    ((TaskExecutor) owner.executor).execute(new DispatchRunnable3(27, owner));
                    return;
                }
            case 28:
                ((ClientConnection) this.target).reconnect();
                return;
            default:
                {
                    // Reached for every kind outside 0 to 28; the disconnect reason names the
                    // client's runtime class.
                    ApiClient client = ((ClientConnection) ((SignOutCallback) this.target).connection).client;
                    client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                    return;
                }
        }
    }
}
