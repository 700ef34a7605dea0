/*
 * Plays many unrelated callback roles, with kind choosing the behaviour and the constructors
 * filling kind, target and extra for that role. Several interface methods switch on kind and often
 * run in pairs: prepareLaunch or runTask does the work and stores its result in target, and
 * onPrepared or onTaskCompleted reads target afterwards to update the screen. That pairing depends
 * on the first call coming first. Other roles are fixed by their constructor: the action-mode
 * wrapper, the listener map, the key=value collector, the backend lookup, the holder registry, the
 * gradient arrays and the capture-session wrapper. execute picks which interface's default flow
 * runs, and run goes through StringUtils.runSafely.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.BaseBundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import de.sellanix.Taris.DriverLibrary.Activity.PaymentOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Fragment.Settings.PrinterSettingsFragment;
import de.sellanix.Taris.WorkflowLibrary.Activity.DirRideOrderActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.ShiftInfoActivity;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

// The meaning of target and extra depends on kind.
public class MultiRoleHandler implements Runnable, FutureCallback, BackgroundTask, ActionModeCallback, ConditionalAction, ContextActionCallback, ResultCallback, ValueFunction, ObservableSource, DatabaseFunction {

    public final int kind;
    /**
     * Besides the constructors, prepareLaunch and runTask overwrite this for several kinds, and
     * the matching completion callback reads it later.
     */
    public Object target;
    /**
     * For kinds 19 and 29 this object is also the lock. For kind 20 it starts null and
     * createBackend replaces it with the cached backend map.
     */
    public Object extra;

    public MultiRoleHandler(int kind) {
        this.kind = kind;
        // Kind 15 keeps a date-time formatter in extra. Kind 19 gets a fresh StateLiveData and an
        // empty listener map, which addListener and removeListener guard. All other kinds leave
        // both fields null.
        switch (kind) {
            case 15:
                this.extra = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                new DecimalFormat("0.00");
                return;
            case 19:
                this.target = new StateLiveData();
                this.extra = new HashMap<>();
                return;
            default:
                return;
        }
    }

    public MultiRoleHandler(int kind, Object o) {
        this.kind = kind;
        this.extra = o;
    }

    public MultiRoleHandler(int kind, Object o2, Object o3) {
        this.kind = kind;
        this.target = o2;
        this.extra = o3;
    }

    /**
     * The first two arguments are swapped: o2 becomes target and o1 becomes extra. The boolean is
     * not read.
     */
    public MultiRoleHandler(Object o1, Object o2, boolean ignored, int kind) {
        this(kind, o2, o1);
    }

    /**
     * Kind 22 collects "key=value" strings through addEntry. toString prints them after the
     * owner's simple class name.
     */
    public MultiRoleHandler(Object owner) {
        this.kind = 22;
        this.extra = owner;
        this.target = new ArrayList<>();
    }

    public MultiRoleHandler(WorkDatabase_Impl database) {
        this.kind = 0;
        this.target = database;
        this.extra = new SaveAction(database, 3);
    }

    public MultiRoleHandler(CameraCaptureSession session, SessionParams params) {
        this.kind = 7;
        // getClass throws NullPointerException for a null session before it is stored.
        session.getClass();
        this.target = session;
        this.extra = params;
    }

    /**
     * Kind 29 uses a private new Object as the lock around every registry call.
     */
    public MultiRoleHandler(HolderRegistry registry) {
        this.kind = 29;
        this.target = registry;
        this.extra = new Object();
    }

    /**
     * Kind 20: extra stays null until the first createBackend call builds the backend map.
     */
    public MultiRoleHandler(Context context) {
        this.kind = 20;
        this.extra = null;
        this.target = context;
    }

    /**
     * Kind 17 stores the colours as an int array in target and the positions as a float array in
     * extra. positions must have at least as many entries as colors, and a null element fails when
     * it is unboxed.
     */
    public MultiRoleHandler(ArrayList colors, ArrayList positions) {
        this.kind = 17;
        int size = colors.size();
        this.target = new int[size];
        this.extra = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) target)[i] = (Integer) colors.get(i);
            ((float[]) extra)[i] = (Float) positions.get(i);
        }
    }

    /**
     * The two colours sit at positions 0 and 1. The three-colour form below adds the centre colour
     * at 0.5.
     */
    public MultiRoleHandler(int startColor, int endColor) {
        this.kind = 17;
        this.target = new int[]{startColor, endColor};
        this.extra = new float[]{0.0F, 1.0F};
    }

    public MultiRoleHandler(int startColor, int centerColor, int endColor) {
        this.kind = 17;
        this.target = new int[]{startColor, centerColor, endColor};
        this.extra = new float[]{0.0F, 0.5F, 1.0F};
    }

    public MultiRoleHandler(androidx.viewpager2.adapter.FragmentStateAdapter adapter, Fragment fragment, FrameLayout container) {
        this.kind = 16;
        this.target = fragment;
        this.extra = container;
    }

    /**
     * Second step after prepareLaunch: ready is its answer, and target holds what it stored.
     */
    @Override
    public void onPrepared(boolean ready) {
        switch (kind) {
            // Kind 5 launches the login intent built by prepareLaunch and sends the result to a
            // CabCashResultHandler.
            case 5:
                if (ready) {
                    CabCashPaymentManager manager = (CabCashPaymentManager) extra;
                    Intent intent = (Intent) target;
                    ((BaseTitledActivity) manager.context).launchForResult(intent, new CabCashResultHandler(manager, 2));
                }
                return;
            // Kind 10: if a template was found, the user is asked whether to use it, with handlers
            // 0 and 1 for the two answers. Otherwise the form is committed and finished at once.
            case 10:
                AddressSearchFragment fragment = (AddressSearchFragment) extra;
                // The answer to the job template request ends its "contacting the server" dialog.
                fragment.hostListener.lifecycleHelper.dismissDialog();
                if (ready) {
                    fragment.hostListener.loadingDialogManager.showConfirm(R.string.JobForm_UseTemplateQuestion, new DialogButtonHandler(this, 0), new DialogButtonHandler(this, 1));
                } else {
                    fragment.commitAndFinish();
                }
                return;
            // Any other kind opens the job that prepareLaunch loaded in a new JobEditor, passing
            // the activity's returnJourney flag, and puts it in the fragment container.
            default: {
                DirRideOrderActivity activity = (DirRideOrderActivity) extra;
                if (ready) {
                    JobEditor editor = new JobEditor();
                    editor.setJob((JobRecord) target, activity.returnJourney);
                    activity.replaceFragment(R.id.FragmentContainer, editor, "JobFragment");
                }
            }
        }
    }

    /**
     * The four action-mode methods forward to the callback in target. extra is the
     * ActivityDelegate whose decor they update.
     */
    @Override public boolean onCreateActionMode(ActionModeBase mode, Menu menu) {
        return ((ActionModeCallback) target).onCreateActionMode(mode, menu);
    }
    @Override public boolean onPrepareActionMode(ActionModeBase mode, Menu menu) {
        ViewGroup group = ((ActivityDelegate) extra).subDecor;
        // Insets are requested on the sub-decor before the wrapped callback prepares the menu.
        InsetsHelper.requestApplyInsets(group);
        return ((ActionModeCallback) target).onPrepareActionMode(mode, menu);
    }
    @Override public boolean onActionItemClicked(ActionModeBase mode, MenuItem item) {
        return ((ActionModeCallback) target).onActionItemClicked(mode, item);
    }
    @Override public void onDestroyActionMode(ActionModeBase mode) {
        ((ActionModeCallback) target).onDestroyActionMode(mode);
        ActivityDelegate delegate = (ActivityDelegate) extra;
        // A pending show of the popup is removed, so it cannot appear after the mode has ended.
        if (delegate.actionModePopup != null) delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        if (delegate.actionModeView != null) {
            // Any running fade is cancelled before the new fade-out starts, so an older end
            // listener does not act on the bar as well.
            ViewPropertyAnimatorCompat running = delegate.fadeAnimator; if (running != null) running.cancel();
            ViewPropertyAnimatorCompat fadeOut = ViewHelper.animate(delegate.actionModeView); fadeOut.alpha(0.0f);
            delegate.fadeAnimator = fadeOut;
            fadeOut.setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    // The faded-out bar is hidden, its popup dismissed, and the insets applied anew.
                    delegate.actionModeView.setVisibility(View.GONE);
                    if (delegate.actionModePopup != null) {
                        delegate.actionModePopup.dismiss();
                    } else if (delegate.actionModeView.getParent() instanceof View) {
                        InsetsHelper.requestApplyInsets((View) delegate.actionModeView.getParent());
                    }
                    delegate.fadeAnimator.setListener(null);
                    delegate.fadeAnimator = null;
                    InsetsHelper.requestApplyInsets(delegate.subDecor);
                }
            });
        }
        // The app is told the mode finished, the delegate forgets it, and the insets and back
        // handling are refreshed. These steps run without waiting for the fade to end.
        delegate.appCallback.onSupportActionModeFinished(delegate.actionMode); delegate.actionMode = null;
        ViewGroup group = delegate.subDecor;
        InsetsHelper.requestApplyInsets(group); delegate.updateBackCallback();
    }

    private final void ignoreFailure(Throwable t) {
    }

    @Override
    public void onFailure(Throwable t) {
        // Kind 6 ignores failures. The other kinds log against the target type taken from the
        // OutputSurfaceConfig; type 2 with a CancellationException is logged at debug level only,
        // and everything else as an error.
        switch (kind) {
            case 6:
                break;
            default: {
                int f = ((OutputSurfaceConfig) target).targets;
                if (f == 2 && t instanceof CancellationException) {
                    LogUtil.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                    break;
                }
                LogUtil.error("SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: ".concat(CommonUtils.targetName(f)),
                        t);
                break;
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Kind 6: a capture session has finished releasing, so it leaves the releasing set. With
        // the state ordinal at 1 or 4, or at 5, or at 6 with a nonzero errorCode, the camera
        // device is closed and cleared once no other session is still releasing. Any other state
        // returns with the device left open.
        switch (kind) {
            case 6: {
                ((CameraImpl) extra).releasingSessions.remove((CaptureSession) target);
                int state = DimensionType.ordinalOf(((CameraImpl) extra).state);
                if (state != 1 && state != 4) {
                    if (state != 5 && (state != 6 || ((CameraImpl) extra).errorCode == 0)) {
                        return;
                    }
                    ((CameraImpl) extra)
                            .debugLog("Camera reopen required. Checking if the current camera can be closed safely.", null);
                }
                if (((CameraImpl) extra).releasingSessions.isEmpty()) {
                    CameraImpl camera = (CameraImpl) extra;
                    if (camera.cameraDevice != null) {
                        camera.debugLog("closing camera", null);
                        ((CameraImpl) extra).cameraDevice.close();
                        ((CameraImpl) extra).cameraDevice = null;
                    }
                }
                return;
            }
            // Other kinds receive a SurfaceHandle. It is closed at once if the processor has been
            // released; otherwise it is handed to the processor's execute with a CloseTask for it.
            default: {
                SurfaceHandle handle = (SurfaceHandle) o;
                handle.getClass();
                SurfaceProcessorWrapper processor = (SurfaceProcessorWrapper) ((StyledAttributes) extra).owner;
                if (processor.released.get()) {
                    handle.close();
                } else {
                    PairTask task = new PairTask(24, processor, handle);
                    Objects.requireNonNull(handle);
                    processor.execute(task, new CloseTask(0, handle));
                }
                return;
            }
        }
    }

    /**
     * The screen-side step after runTask for the same kind.
     */
    @Override
    public void onTaskCompleted() {
        switch (kind) {
            case 4:
                ((BluetoothDeviceListActivity) extra).onDeviceFound((BluetoothDevice) target);
                return;
            case 18:
                ((ServiceStateManager) target).getJobsCheck();
                return;
            case 23: {
                PaymentOverviewActivity activity = (PaymentOverviewActivity) extra;
                activity.paymentStarted = false;
                activity.finish();
                return;
            }
            // The preference is enabled again only while the fragment is still attached.
            case 24:
                if (((PrinterSettingsFragment) extra).isAdded()) {
                    ((Preference) target).setEnabled(true);
                }
                return;
            // The default kind shows the shift loaded by runTask: the first Step's date and start
            // time, and the busy time left in the activity's calendar formatted as HH:mm. The end
            // view is hidden. An empty list leaves the texts alone but still sets the adapter and
            // dismisses the dialog.
            default: {
                ShiftInfoActivity activity = (ShiftInfoActivity) extra;
                TextView dateView = (TextView) activity.findViewById(R.id.shiftDateText);
                TextView startView = (TextView) activity.findViewById(R.id.shiftStartText);
                View hiddenView = (TextView) activity.findViewById(R.id.shiftEndText);
                TextView durationView = (TextView) activity.findViewById(R.id.shiftBusyTimeText);
                hiddenView.setVisibility(View.GONE);
                DateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                if (!((ArrayList) target).isEmpty()) {
                    dateView.setText(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                            .format(((Step) ((ArrayList) target).get(0)).date));
                    startView.setText(format.format(((Step) ((ArrayList) target).get(0)).date));
                    durationView.setText(format.format(activity.calendar.getTime()));
                }
                activity.shiftList.setAdapter(new DateRangeAdapter(activity, (ArrayList) target));
                activity.lifecycleHelper.dismissDialog();
                return;
            }
        }
    }

    /**
     * Decides whether the follow-up step should act, and stores what that step needs in target.
     */
    @Override
    public boolean prepareLaunch() throws RemoteException {
        switch (kind) {
            case 5: {
                ILocationService n = (ILocationService) ((BaseTitledActivity) ((CabCashPaymentManager) extra)
                        .context).serviceBinder;
                // Without a bound service there are no credentials, so the launch is refused.
                if (n == null) return false;
                // An explicit intent to another app's login activity, carrying the user name and
                // password read from the service.
                target = new Intent().setComponent(new ComponentName("at.swman.cabcash_rksv",
                                "at.swman.cabcash_rksv.pub.MPCLoginActivity"))
                        .putExtra("username", n.getUserName())
                        .putExtra("password", n.getPassword());
                return true;
            }
            case 10: {
                EventSource source = ActionDispatcher2.query(
                        ((AddressSearchFragment) extra).hostListener, 34);
                // A missing or empty query result means there is no template to offer.
                if (source == null || source.entries.isEmpty()) return false;
                target = new JobDetail(source.getChild("JobDetail"), 0L);
                return true;
            }
            default: {
                DirRideOrderActivity d = (DirRideOrderActivity) extra;
                JobRecord job = d.updateTimer.getJob(d.jobDetailId);
                target = job;
                // The loaded job is kept in target either way. The answer is true unless the job
                // reports isUnflagged.
                return !job.isUnflagged();
            }
        }
    }

    /**
     * Under the map's lock, any earlier registration of the same listener is switched off through
     * firstEvent and replaced. The swap of the old and new observers then runs on the shared
     * executor. The listener must be a PermissionRequester, or the cast throws.
     */
    @Override
    public void addListener(Executor executor, StateObserver listener) {
        synchronized ((HashMap<?, ?>) extra) {
            ExecutingObserver existing = (ExecutingObserver) ((HashMap<?, ?>) extra).get(listener);
            if (existing != null) {
                existing.firstEvent.set(false);
            }
            ExecutingObserver newOne = new ExecutingObserver(executor, (PermissionRequester) listener);
            ((HashMap) extra).put(listener, newOne);
            AppUtils.getExecutor().execute(new MultiTask2(this, existing, newOne, 14));
        }
    }

    @Override
    public void removeListener(StateObserver listener) {
        synchronized ((HashMap<?, ?>) extra) {
            // An unknown listener is ignored. A known one is switched off before its removal is
            // handled on the executor.
            ExecutingObserver removed = (ExecutingObserver) ((HashMap<?, ?>) extra).remove(listener);
            if (removed != null) {
                removed.firstEvent.set(false);
                AppUtils.getExecutor().execute(new DispatchRunnable6(5, this, removed));
            }
        }
    }

    /**
     * For example, addEntry(5, "size") appends "size=5"; a null value is written as "null".
     */
    public void addEntry(Object value, String key) {
        String entry = key + "=" + String.valueOf(value);
        ((ArrayList<String>) target).add(entry);
    }

    /**
     * The background half of each kind's flow; onTaskCompleted shows its result afterwards.
     */
    @Override
    public void runTask() throws RemoteException, IOException, InterruptedException {
        switch (kind) {
            case 4:
                ((BluetoothDevice) target).connectGatt((BluetoothDeviceListActivity) extra, false, new GattConnectionCallback());
                return;
            case 18: {
                JobDetailFragment d = (JobDetailFragment) extra;
                ILocationService n = (ILocationService) d.hostListener.serviceBinder;
                if (n != null) {
                    n.requestJobById(d.job.id);
                }
                return;
            }
            case 23:
                ((RemoteTask) target).execute();
                return;
            case 24: {
                ILocationService n = (ILocationService) ((PrinterSettingsFragment) extra).activity.serviceBinder;
                if (n != null) {
                    n.setupPrinter();
                }
                return;
            }
            default: {
                ShiftInfoActivity activity = (ShiftInfoActivity) extra;
                Calendar calendar = activity.calendar;
                TarisDatabaseHelper helper = new TarisDatabaseHelper(activity);
                // Every Step record is loaded and kept in target for onTaskCompleted. The helper
                // is closed before the list is read.
                target = helper.queryRecords(new Step(), "");
                helper.close();
                Step step = ((ArrayList) target).isEmpty() ? null : (Step) ((ArrayList) target).get(0);
                if (step != null) {
                    ArrayList events = step.events;
                    int size = events.size();
                    long busyMs = 0;
                    // Sums the lengths of the events that have ended. For example, 08:00 to 10:00
                    // plus 11:00 to 11:30 gives 7_200_000 + 1_800_000 = 9_000_000 ms.
                    for (int i = 0; i < size; i++) {
                        ShiftEventImpl event = (ShiftEventImpl) events.get(i);
                        Date in = event.start;
                        Date out = event.end;
                        if (out.getTime() == 0) continue; // event has not ended yet
                        busyMs += out.getTime() - in.getTime();
                    }
                    calendar.clear();
                    // The cleared calendar gets the total as its millisecond field. The int cast
                    // wraps for totals above Integer.MAX_VALUE ms, about 24.8 days.
                    calendar.set(Calendar.MILLISECOND, (int) busyMs);
                }
                return;
            }
        }
    }

    /**
     * Loads up to loadBatchSize stored events for the given context, then reads their metadata in
     * a second query and rebuilds each event with its metadata added. If the context has no id,
     * the event list stays empty.
     */
    @Override
    public Object apply(Object input) {
        EventStore outer = (EventStore) target;
        EventContext id = (EventContext) extra;
        SQLiteDatabase db = (SQLiteDatabase) input;
        PayloadEncoding dbg = EventStore.DEFAULT_ENCODING;
        outer.getClass();
        ArrayList<StoredEvent> events = new ArrayList<>();
        Long contextId = EventStore.getContextId(db, id);
        if (contextId != null) {
            EventStore.tryWithCursor(
                    db.query("events",
                            new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms",
                                    "payload_encoding", "payload", "code", "inline"},
                            "context_id = ?", new String[]{contextId.toString()},
                            null, null, null, String.valueOf(outer.config.loadBatchSize)),
                    new StyledAttributes(outer, events, id, 1));
        }

        HashMap<Long, Set<StringPair>> metadata = new HashMap<>();
        // The ids are joined into an IN list, so events 3, 7 and 9 give "event_id IN (3,7,9)".
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(events.get(i).id);
            if (i < events.size() - 1) sb.append(',');
        }
        sb.append(')');
        EventStore.tryWithCursor(db.query("event_metadata", new String[]{"event_id", "name", "value"},
                sb.toString(), null, null, null, null),
                new IndexedCallback(27, metadata));
        ListIterator<StoredEvent> li = events.listIterator();
        while (li.hasNext()) {
            StoredEvent unflagged = li.next();
            long eventId = unflagged.id;
            // Events without metadata keep their original object.
            if (!metadata.containsKey(eventId)) continue;
            TransportEvent.Builder builder = unflagged.event.toBuilder();
            for (StringPair pair : metadata.get(eventId)) {
                builder.addMetadata(pair.first, pair.second);
            }
            EventContext id2 = unflagged.context;
            TransportEvent event = builder.build();
            // set replaces the element in place, so the list keeps its query order.
            li.set(new StoredEvent(eventId, id2, event));
        }
        return events;
    }

    @Override
    public String toString() {
        // Only kind 22 has a custom form, such as "Owner{a=1, b=2}"; the other kinds use Object's
        // default.
        if (kind != 22) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder(100);
        sb.append(extra.getClass().getSimpleName()).append('{');
        ArrayList<String> entries = (ArrayList<String>) target;
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            sb.append(entries.get(i));
            if (i < size - 1) sb.append(", ");
        }
        return sb.append('}').toString();
    }

    /**
     * On the first call, this reads the meta-data of the TransportBackendDiscovery service and
     * maps each trimmed name in a comma-separated "backend:X" value to X. For example,
     * "backend:Foo" = "cct, a" gives cct to Foo and a to Foo. name is then looked up, and the
     * class found is instantiated through its no-argument constructor. An unknown name or a failed
     * instantiation returns null.
     */
    public CctBackendFactory createBackend(String name) {
        if (((Map<String, String>) extra) == null) {
            Context c = (Context) target;
            BaseBundle metadata;
            try {
                PackageManager pkgManager = c.getPackageManager();
                if (pkgManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    ServiceInfo info = pkgManager.getServiceInfo(
                            new ComponentName(c, TransportBackendDiscovery.class),
                            PackageManager.GET_META_DATA);
                    if (info == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    } else {
                        metadata = info.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                metadata = null;
            }
            Map<String, String> map;
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                map = Collections.emptyMap();
            } else {
                HashMap<String, String> built = new HashMap<>();
                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        String[] parts = ((String) value).split(",", -1);
                        for (String ignored : parts) {
                            String factoryName = ignored.trim();
                            if (!factoryName.isEmpty()) {
                                built.put(factoryName, key.substring("backend:".length()));
                            }
                        }
                    }
                }
                map = built;
            }
            // The map is cached even when it is empty, so the meta-data is read at most once.
            extra = map;
        }

        String className = ((Map<String, String>) extra).get(name);
        if (className == null) {
            return null;
        }
        try {
            // asSubclass throws ClassCastException for a class that is not a CctBackendFactory,
            // and none of the catches below handle it.
            Class<? extends CctBackendFactory> clazz =
                    Class.forName(className).asSubclass(CctBackendFactory.class);
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
            return null;
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
            return null;
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
            return null;
        }
        catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e);
            return null;
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e);
            return null;
        }
    }

    /**
     * The four registry methods run under the private lock object, so they never interleave on the
     * registry. The first two throw NullPointerException for a null argument.
     */
    public ServiceHolder get(Callback key) {
        key.getClass(); // NPE guard
        synchronized (extra) {
            return ((HolderRegistry) target).take(key);
        }
    }

    public List<ServiceHolder> findAll(String factoryName) {
        factoryName.getClass(); // NPE guard
        synchronized (extra) {
            List<ServiceHolder> holders = ((HolderRegistry) target).takeAll(factoryName);
            return holders;
        }
    }

    public ServiceHolder peek(Callback callback) {
        synchronized (extra) {
            return ((HolderRegistry) target).obtain(callback);
        }
    }

    public boolean containsKey(Callback callback) {
        synchronized (extra) {
            return ((HolderRegistry) target).holders.containsKey(callback);
        }
    }

    public void setCardPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) extra;
        // The card works its shadow insets (the arguments) out itself and keeps them private; its
        // content padding set anew makes it apply them with the content padding added.
        cardView.setContentPadding(cardView.getContentPaddingLeft(), cardView.getContentPaddingTop(),
                cardView.getContentPaddingRight(), cardView.getContentPaddingBottom());
    }

    /**
     * The wrapper delivers callback events through callbackExecutor, and the session posts to the
     * handler from SessionParams. The return value is the sequence id that the session returns.
     */
    public int captureBurst(ArrayList requests,
                             CallbackExecutor callbackExecutor,
                             CameraCaptureSession.CaptureCallback callback)
            throws CameraAccessException {
        ExecutorCaptureCallback wrapper = new ExecutorCaptureCallback(callbackExecutor, callback);
        SessionParams outer = (SessionParams) extra;
        return ((CameraCaptureSession) target).captureBurst(requests, wrapper, outer.handler);
    }

    public int startRepeating(CaptureRequest request,
                              CallbackExecutor callbackExecutor,
                              CameraCaptureSession.CaptureCallback callback)
            throws CameraAccessException {
        ExecutorCaptureCallback wrapper = new ExecutorCaptureCallback(callbackExecutor, callback);
        SessionParams outer = (SessionParams) extra;
        return ((CameraCaptureSession) target).setRepeatingRequest(request, wrapper, outer.handler);
    }

    /**
     * Kinds 5, 10 and 12 check first and act on the answer; the other kinds load, then show.
     */
    @Override
    public void execute() throws RemoteException, IOException, InterruptedException {
        if (kind == 5 || kind == 10 || kind == 12) {
            ContextActionCallback.super.execute();
        } else {
            BackgroundTask.super.execute();
        }
    }

    @Override
    public void run() {
        StringUtils.runSafely(this, "MultiRoleHandler", "run");
    }
}
