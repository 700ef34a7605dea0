/*
 * Runs one of thirty branches, chosen by the kind fixed at construction; run casts target and
 * argument to whatever that branch needs. The branches cover a serial task queue, releasing audio
 * focus, building the drawer menu from settings, settings and Bluetooth actions, camera session
 * and use-case bookkeeping, constraint notifications, a text filter, and GL preview surface setup.
 * A kind paired with the wrong target or argument types fails only when run executes, with a
 * ClassCastException. Kinds below 0 or above 28 all take the default branch.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.media.AudioManager;
import android.os.Build;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;

import com.gardaria.android.libutility.events.Debouncer;
import com.gardaria.protocols.Bluetooth.BluetoothManagerGardaria;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.Base.BaseBluetoothSettingsFragment;
import de.sellanix.TarisMobile2.Application.DriverApplication;
import de.sellanix.TarisMobile2.MobileService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * kind selects the branch in run, and target and argument carry that branch's two inputs. A
     * null argument is tolerated only where the branch checks for it, as kind 2 does for its
     * callback.
     */
    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixes kind 22, so run passes view and rect to TransitionHelper.getBoundsOnScreen.
     */
    public TaskRunnable(TransitionHelper transitionHelper, View view, Rect rect) {
        this.kind = 22;
        this.target = view;
        this.argument = rect;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 3 changes i, so kind 19 always passes 0 to ActivityLifecycleObserver.
        int i = 0;
        switch (this.kind) {
            case 0:
                // Hands the handler to the listener's onImageAvailable on whichever thread runs
                // this task.
                MultiModeHandler multiModeHandler = (MultiModeHandler) this.target;
                ((ImageReadyListener) this.argument).onImageAvailable(multiModeHandler);
                return;
            case 1:
                SerialTaskQueue taskQueue = (SerialTaskQueue) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The finally block lets the queue move on to its next task even when this one
                // throws; the exception still propagates out of run.
                try {
                    runnable.run();
                } finally {
                    taskQueue.scheduleNext();
                }
                return;
            case 2:
                AudioPlayer audioPlayer = (AudioPlayer) this.target;
                Runnable callback = (Runnable) this.argument;
                // From Android O on, audio focus is released through the stored focus request;
                // before that, the legacy call is used with a null listener. In both cases the
                // sound queue is reset afterwards, and the optional callback runs last.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioHelper.abandonAudioFocusRequest(audioPlayer.audioManager, audioPlayer.focusRequest);
                } else {
                    audioPlayer.audioManager.abandonAudioFocus(null);
                }
                audioPlayer.soundQueue.reset();
                if (callback != null) {
                    callback.run();
                    return;
                }
                return;
            case 3:
                DriverApplication driverApplication = (DriverApplication) this.target;
                ServiceBoundActivity drawerMenuActivity = (DrawerMenuActivity) this.argument;
                // i becomes 8 when the messages setting hides the item and stays 0 otherwise; it
                // is stored before any entry is added.
                if (!driverApplication.isVisibleByIntSetting(R.string.prefkey_messages, R.string.pkey_messagesDefault)) {
                    i = 8;
                }
                driverApplication.drawerItemVisibility = i;
                // Entries appear in call order, and the third argument of each call is the entry's
                // id. The last argument comes from an isVisibleBy check, or is true as for the
                // state overview (0) and exit (24).
                driverApplication.addCheckItem(R.string.title_state_overview, driverApplication.getIconResId(0), 0, true);
                driverApplication.addCheckItem(R.string.Menu_Title_Logout, R.drawable.drawer_icon_logout, 2, driverApplication.isVisibleByBoolSetting(R.string.prefkey_einsteiger, R.string.pkey_einsteigerDefault));
                driverApplication.addTextItem(R.string.Menu_Title_DirRideOrder, R.drawable.drawer_icon_dir_ride, 3, driverApplication.isVisibleByBoolSetting(R.string.prefkey_dirRideOrder, R.string.pkey_dirRideOrderDefault));
                // A failure while asking the bound service is logged and swallowed, so the
                // remaining entries are still added. Entry 30 (the package price trip) appears
                // only when a binder exists and reports a connected, ready taximeter.
                try {
                    ILocationService localbinder = (ILocationService) drawerMenuActivity.serviceBinder;
                    if (localbinder != null && localbinder.isTaximeterReady()) {
                        driverApplication.addCheckItem(R.string.Menu_Title_PackagePriceTrip, driverApplication.getIconResId(30), 30, true);
                    }
                } catch (Exception e) {
                    AppLog.error(driverApplication.className, "addMenuEntries", e);
                }
                // The messages entry is enabled when any one of four settings allows it; the photo
                // setting counts only when the device reports a camera.
                driverApplication.addTextItem(R.string.Menu_Title_Messages, driverApplication.getIconResId(10), 10, driverApplication.isVisibleByIntSetting(R.string.prefkey_messages, R.string.pkey_messagesDefault) || driverApplication.isVisibleByIntSetting(R.string.prefkey_messagesReceive, R.string.pkey_messagesReceiveDefault) || driverApplication.isVisibleByBoolSetting(R.string.prefkey_messagesJob, R.string.pkey_messagesJobDefault) || (driverApplication.getPackageManager().hasSystemFeature("android.hardware.camera.any") && driverApplication.isVisibleByBoolSetting(R.string.prefkey_messagesPhoto, R.string.pkey_messagesPhotoDefault)));
                driverApplication.addTextItem(R.string.title_area_overview, R.drawable.drawer_icon_area, 4, driverApplication.isVisibleByIntSetting(R.string.prefkey_areaDeviceFilter, R.string.pkey_areaDeviceFilterDefault));
                driverApplication.addTextItem(R.string.title_map_overview, driverApplication.getIconResId(5), 5, driverApplication.isVisibleByIntSetting(R.string.prefkey_mapDeviceFilter, R.string.pkey_mapDeviceFilterDefault));
                driverApplication.addTextItem(R.string.Menu_Title_JobPool, driverApplication.getIconResId(18), 18, driverApplication.isVisibleByBoolSetting(R.string.prefkey_jobPool, R.string.pkey_jobPoolDefault));
                driverApplication.addTextItem(R.string.Menu_Title_PreAssignedJobs, driverApplication.getIconResId(29), 29, driverApplication.isVisibleByBoolSetting(R.string.prefkey_preAssignedJobs, R.string.pkey_preAssignedJobsDefault));
                driverApplication.addTextItem(R.string.title_break, driverApplication.getIconResId(6), 6, driverApplication.isVisibleByBoolSetting(R.string.prefkey_break, R.string.pkey_breakDefault));
                // Taximeter shift info (9) replaces plain shift info (8) whenever the taximeter is
                // enabled, unless its state is maintenance and the Bluetooth-off flag is also set.
                // For example, taximeter on, state maintenance and Bluetooth-off false still gives
                // entry 9.
                if (driverApplication.settings.getBoolean(R.string.prefkey_taximeter, R.string.pkey_taximeterDefault) && (!driverApplication.settings.getString(R.string.prefkey_taximeterState, R.string.pkey_taximeterStateDefault).equals(driverApplication.getString(R.string.taximeterTest_maintenance)) || !driverApplication.settings.getBoolean(R.string.prefkey_taximeterBluetoothOff, R.string.pkey_taximeterBluetoothOffDefault))) {
                    driverApplication.addTextItem(R.string.Menu_Title_TaximeterShiftInfo, driverApplication.getIconResId(9), 9, driverApplication.isVisibleByBoolSetting(R.string.prefkey_shiftInfo, R.string.pkey_shiftInfoDefault));
                } else {
                    driverApplication.addTextItem(R.string.title_shift_info, driverApplication.getIconResId(8), 8, driverApplication.isVisibleByBoolSetting(R.string.prefkey_shiftInfo, R.string.pkey_shiftInfoDefault));
                }
                driverApplication.addTextItem(R.string.Menu_Title_CoDriver, driverApplication.getIconResId(7), 7, driverApplication.isVisibleByBoolSetting(R.string.prefkey_coDriverShifts, R.string.pkey_coDriverShiftsDefault));
                driverApplication.addTextItem(R.string.Menu_Title_Receipt, driverApplication.getIconResId(11), 11, driverApplication.isVisibleByBoolSetting(R.string.prefkey_printerCustomInvoice, R.string.pkey_printerCustomInvoiceOnDefault));
                driverApplication.addCheckItem(R.string.Menu_Title_DBVoucher, driverApplication.getIconResId(26), 26, driverApplication.isVisibleByBoolSetting(R.string.prefkey_dbVoucher, R.string.pkey_dbVoucherDefault));
                driverApplication.addCheckItem(R.string.Menu_Title_EinsteigerNfc, driverApplication.getIconResId(12), 12, driverApplication.isVisibleByBoolSetting(R.string.prefkey_einsteigerNfc, R.string.pkey_einsteigerNfcDefault));
                driverApplication.addTextItem(R.string.Menu_Title_AddLoginNfc, driverApplication.getIconResId(15), 15, driverApplication.isVisibleByBoolSetting(R.string.prefkey_addLoginNfc, R.string.pkey_addLoginNfcDefault));
                // The print entry (28) is added only when the payment service pairing setting
                // equals 3.
                if (driverApplication.settings.getInt(R.string.prefkey_paymentServicePairing, R.string.pkey_paymentServicePairingDefault) == 3) {
                    driverApplication.addCheckItem(R.string.Menu_Title_SPosPrint, driverApplication.getIconResId(28), 28, true);
                }
                driverApplication.addCheckItem(R.string.Menu_Title_Exit, R.drawable.drawer_icon_exit, 24, true);
                // A divider follows the exit entry, so it is always the last item.
                driverApplication.items.add(new MenuDivider());
                return;
            case 4:
                ((LocationTarget) this.target).apply((Preference) this.argument);
                return;
            case 5:
                BaseSettingsFragment settingsFragment = (BaseBluetoothSettingsFragment) this.target;
                Preference preference = (Preference) this.argument;
                // The Bluetooth action does not run here; it is wrapped as a kind 4
                // TaskDispatcher4 and handed to StringUtils.post with the fragment's tag and the
                // label enableBluetooth.
                StringUtils.post(new TaskDispatcher4(4, settingsFragment, preference), settingsFragment.tag, "enableBluetooth");
                return;
            case 6:
                EventSource eventSource = (EventSource) this.target;
                AppConfig appConfig = (AppConfig) this.argument;
                // Copies three area settings into the event source under fixed keys, all read as
                // strings.
                eventSource.addString("DeviceFilter", appConfig.getString(R.string.prefkey_areaDeviceFilter, R.string.pkey_areaDeviceFilterDefault));
                eventSource.addString("SectorTaxiStandFilter", appConfig.getString(R.string.prefkey_areaSectorTaxiStandFilter, R.string.pkey_areaSectorTaxiStandFilterDefault));
                eventSource.addString("JobsInAreaTimeSpan", appConfig.getString(R.string.prefkey_areaJobsTimeSpan, R.string.pkey_areaJobsTimeSpanDefault));
                return;
            case 7:
                BluetoothManagerGardaria.awaitPairingAndUnregister((BluetoothManagerGardaria) this.target, (Context) this.argument);
                return;
            case 8:
                WirelessStateManager wirelessStateManager = (WirelessStateManager) this.target;
                AppConfig appConfig2 = (AppConfig) this.argument;
                // Monitoring starts only when the Bluetooth-off and taximeter flags are both on
                // and either the taximeter type is not the second configured type or the Bluetooth
                // LE setting equals its first configured value.
                if (appConfig2.getBoolean(R.string.prefkey_taximeterBluetoothOff, R.string.pkey_taximeterBluetoothOffDefault) && appConfig2.getBoolean(R.string.prefkey_taximeter, R.string.pkey_taximeterDefault) && (!appConfig2.getString(R.string.prefkey_taximeterType, R.string.pkey_taximeterTypeDefault).equals(appConfig2.getStringArray(R.array.taximeter_type_values)[1]) || appConfig2.getString(R.string.prefkey_taximeterBluetoothLe, R.string.pkey_taximeterBluetoothLeDefault).equals(appConfig2.getStringArray(R.array.taximeter_bluetooth_le_values)[0]))) {
                    Context context = (MobileService) wirelessStateManager.context;
                    // started prevents the receiver from being registered twice. nfcAvailable
                    // takes the adapter's current enabled state, which is false when the device
                    // has no adapter.
                    if (!wirelessStateManager.started) {
                        context.registerReceiver((NfcStateReceiver) wirelessStateManager.nfcAdapter, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
                        BluetoothAdapter btAdapter = WirelessStateManager.getBluetoothAdapter(context);
                        wirelessStateManager.nfcAvailable = btAdapter != null ? btAdapter.isEnabled() : false;
                        wirelessStateManager.started = true;
                        return;
                    }
                    return;
                }
                return;
            case 9:
                CameraControl cameraControls = (CameraControl) this.target;
                FutureCompleter futureCompleter = (FutureCompleter) this.argument;
                // The update id is taken before the listener is registered. After registration
                // succeeds, the completer's tag changes from the resolver class to a string naming
                // that id; if registration throws, the future fails with that exception instead.
                long t = cameraControls.nextSessionUpdateId();
                FutureCompleter completer = new FutureCompleter();
                completer.delegate = new CancellationFuture();
                CameraFuture future = new CameraFuture(completer);
                completer.completerRef = future;
                completer.tag = SessionUpdateResolver.class;
                try {
                    cameraControls.addSessionUpdateListener(new SessionUpdateListener(t, completer));
                    completer.tag = "waitForSessionUpdateId:" + t;
                } catch (Exception e) {
                    future.setException(e);
                }
                FieldModulus.propagate(true, future, futureCompleter, AppUtils.directExecutor());
                return;
            case 10:
                CameraControl cameraControls2 = (CameraControl) this.target;
                CameraCallback cameraCallback = (CameraCallback) this.argument;
                CallbackRegistry callbackRegistry = cameraControls2.callbackRegistry;
                // The callback is removed from both the callback list and the executor map, so
                // neither keeps a stale entry.
                callbackRegistry.callbacks.remove(cameraCallback);
                callbackRegistry.executors.remove(cameraCallback);
                return;
            case 11:
                SessionCallback sessionCallback = (SessionCallback) this.target;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) this.argument;
                // Listeners whose onCaptureResult returns true are collected first and removed
                // after the loop, so the listener collection does not change while it is iterated.
                // Listeners that return false stay registered for later results.
                HashSet hashSet = new HashSet();
                Iterator it = sessionCallback.resultListeners.iterator();
                while (it.hasNext()) {
                    CaptureResultListener resultListener = (CaptureResultListener) it.next();
                    if (resultListener.onCaptureResult(totalCaptureResult)) {
                        hashSet.add(resultListener);
                    }
                }
                if (!hashSet.isEmpty()) {
                    sessionCallback.resultListeners.removeAll(hashSet);
                    return;
                }
                return;
            case 12:
                Surface surface = (Surface) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                surface.release();
                surfaceTexture.release();
                return;
            case 13:
                CameraImpl cameraInstance = (CameraImpl) this.target;
                FutureCompleter futureCompleter2 = (FutureCompleter) this.argument;
                MeteringSession meteringSession = cameraInstance.meteringSession;
                // Completes with false when there is no metering session. Otherwise it completes
                // with whether the attach state lists that session's id as attached.
                if (meteringSession == null) {
                    futureCompleter2.setValue(Boolean.FALSE);
                } else {
                    String sessionId = CameraImpl.getSessionId(meteringSession);
                    futureCompleter2.setValue(Boolean.valueOf(cameraInstance.attachState.isAttached(sessionId)));
                }
                return;
            case 14:
                CameraImpl cameraInstance2 = (CameraImpl) this.target;
                String useCaseId = (String) this.argument;
                cameraInstance2.debugLog("Use case " + useCaseId + " INACTIVE", null);
                // A use case marked inactive keeps its entry while it is still attached, and is
                // dropped only when it is neither active nor attached. The session config is
                // refreshed in every case, even for an unknown id.
                LinkedHashMap linkedHashMap = (LinkedHashMap) cameraInstance2.attachState.attachInfo;
                if (linkedHashMap.containsKey(useCaseId)) {
                    AttachInfo attachInfo = (AttachInfo) linkedHashMap.get(useCaseId);
                    attachInfo.active = false;
                    if (!attachInfo.attached) {
                        linkedHashMap.remove(useCaseId);
                    }
                }
                cameraInstance2.refreshSessionConfig();
                return;
            case 15:
                Task task = (Task) this.target;
                task.execute((CaptureSessionConfig) this.argument);
                return;
            case 16:
                CameraControl cameraControls3 = (CameraControl) this.target;
                PendingResultListener pendingResultListener = (PendingResultListener) this.argument;
                cameraControls3.sessionCallback.resultListeners.remove(pendingResultListener);
                return;
            case 17:
                WorkHandle workHandle = (WorkHandle) this.target;
                String uuid = ((UUID) this.argument).toString();
                LogUtil.runWork(workHandle, uuid);
                return;
            case 18:
                CollectionFilterTextWatcher filterWatcher = (CollectionFilterTextWatcher) this.target;
                String filterText = (String) this.argument;
                Collection collection = filterWatcher.items;
                // A null or empty filter posts the whole collection unchanged rather than
                // compiling an empty pattern.
                if (StringUtils.isNullOrEmpty(filterText)) {
                    StringUtils.post(new TaskDispatcher4(26, filterWatcher, collection), "CollectionFilterTextWatcher", "showCollectionOnUI");
                    return;
                } else {
                    // Matching uses find, so the filter can occur anywhere in an item's filter
                    // text. With filter "ab", the text "xAby" matches because case is ignored and
                    // the filter is taken literally. Kept items stay in collection order.
                    ArrayList arrayList = new ArrayList(collection.size());
                    // flags 18: case-insensitive, literal match
                    Pattern compile = Pattern.compile(filterText, 18);
                    for (Object item : collection) {
                        if (compile.matcher(filterWatcher.getFilterText(item)).find()) {
                            arrayList.add(item);
                        }
                    }
                    StringUtils.post(new TaskDispatcher4(26, filterWatcher, arrayList), "CollectionFilterTextWatcher", "showCollectionOnUI");
                    return;
                }
            case 19:
                LifecycleOwner2 lifecycleOwner2 = (LifecycleOwner2) this.target;
                androidx.activity.OnBackPressedDispatcher activityCallback = (androidx.activity.OnBackPressedDispatcher) this.argument;
                lifecycleOwner2.getLifecycle().addObserver(new ActivityLifecycleObserver(i, activityCallback, lifecycleOwner2));
                return;
            case 20:
                List list = (List) this.target;
                ConstraintTrackerController constraintTrackerController = (ConstraintTrackerController) this.argument;
                Iterator constraintIterator = list.iterator();
                while (constraintIterator.hasNext()) {
                    TrackedConstraint trackedConstraint = (TrackedConstraint) constraintIterator.next();
                    // Each tracked constraint is re-checked against the controller's single
                    // current value, and its callback hears the result every time, whether or not
                    // the state changed. A constrained value yields ConstraintsNotMet with the
                    // reason; otherwise the shared ConstraintsMet instance is used.
                    Object currentValue = constraintTrackerController.currentValue;
                    ConstraintState constraintState = trackedConstraint.constraint.isConstrained(currentValue) ? new ConstraintsNotMet(trackedConstraint.constraint.getReason()) : ConstraintsMet.INSTANCE;
                    ConstraintListener stateCallback = trackedConstraint.callback;
                    stateCallback.onStateChanged(constraintState);
                }
                return;
            case 21:
                Debouncer.applyValue((Debouncer) this.target, this.argument);
                return;
            case 22:
                TransitionHelper.getBoundsOnScreen((View) this.target, (Rect) this.argument);
                return;
            case 23:
                androidx.fragment.app.g effectsController = (androidx.fragment.app.g) this.target;
                ViewGroup viewGroup = (ViewGroup) this.argument;
                // getClass here only forces a NullPointerException when viewGroup is null, before
                // any state is applied.
                viewGroup.getClass();
                Iterator effectIterator = effectsController.c.iterator();
                while (effectIterator.hasNext()) {
                    androidx.fragment.app.d0 operation = ((EffectInfo) effectIterator.next()).operation;
                    View view = operation.c.getView();
                    // Operations whose view is null are skipped.
                    if (view != null) {
                        BaseEquality.applyState(operation.a, view, viewGroup);
                    }
                }
                return;
            case 24:
                PreviewProcessor previewProcessor = (PreviewProcessor) this.target;
                OutputSurface outputSurface = (OutputSurface) this.argument;
                // The output's surface is obtained on the processor's executor with a kind 1
                // OutputCloseListener, registered with the renderer, and recorded in outputs under
                // its OutputSurface.
                Surface previewOutput = outputSurface.getSurface(previewProcessor.executor, new OutputCloseListener(1, previewProcessor, outputSurface));
                previewProcessor.renderer.registerOutput(previewOutput);
                previewProcessor.outputs.put(outputSurface, previewOutput);
                return;
            case 25:
                PreviewProcessor previewProcessor2 = (PreviewProcessor) this.target;
                // The request is only queued on the processor; nothing else happens in this
                // branch.
                previewProcessor2.pendingSnapshots.add((SnapshotRequest) this.argument);
                return;
            case 26:
                PreviewProcessor previewProcessor3 = (PreviewProcessor) this.target;
                SurfaceRequestInfo requestInfo = (SurfaceRequestInfo) this.argument;
                // inputCount rises before the GlChecks calls, which require an initialised
                // renderer and the GL thread before a SurfaceTexture is built on its texture id
                // with the requested size.
                previewProcessor3.inputCount++;
                PreviewRenderer previewRenderer = previewProcessor3.renderer;
                GlChecks.checkInitialized(previewRenderer.initialized, true);
                GlChecks.checkGlThread(previewRenderer.glThread);
                int textureId = previewRenderer.textureId;
                SurfaceTexture surfaceTexture2 = new SurfaceTexture(textureId);
                Size size = requestInfo.size;
                surfaceTexture2.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface2 = new Surface(surfaceTexture2);
                GlExecutor glExecutor = previewProcessor3.executor;
                TaskDispatcher4 taskDispatcher4 = new TaskDispatcher4(27, previewProcessor3, requestInfo);
                // A kind 27 TaskDispatcher4 becomes the cancel listener, and the SurfaceReleaser
                // passed to provideSurface holds both the texture and the surface. Frames are then
                // delivered to the processor through glHandler.
                requestInfo.setCancelListener(glExecutor, taskDispatcher4);
                requestInfo.provideSurface(surface2, glExecutor, new SurfaceReleaser(previewProcessor3, requestInfo, surfaceTexture2, surface2));
                surfaceTexture2.setOnFrameAvailableListener(previewProcessor3, previewProcessor3.glHandler);
                return;
            case 27:
                ManagedSurface managedSurface = (ManagedSurface) this.target;
                String stackTrace = (String) this.argument;
                try {
                    // get blocks until the termination future finishes. On normal completion, the
                    // total count is decremented and logged along with the used count.
                    managedSurface.terminationFuture.get();
                    managedSurface.logCounts(ManagedSurface.totalCount.decrementAndGet(), ManagedSurface.usedCount.get(), "Surface terminated");
                    return;
                } catch (Exception terminationError) {
                    // On failure, the stack trace string passed as the argument is logged, then an
                    // IllegalArgumentException is thrown carrying the closed flag and use count,
                    // both read under the surface's lock.
                    LogUtil.warn("DeferrableSurface", "Unexpected surface termination for " + managedSurface + "\nStack Trace:\n" + stackTrace);
                    synchronized (managedSurface.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", managedSurface, Boolean.valueOf(managedSurface.closed), Integer.valueOf(managedSurface.useCount)), terminationError);
                    }
                }
            case 28:
                DualSurfaceProcessor dualProcessor = (DualSurfaceProcessor) this.target;
                SurfaceRequestInfo requestInfo2 = (SurfaceRequestInfo) this.argument;
                // inputCount rises before the renderer checks, exactly as in kind 26.
                dualProcessor.inputCount++;
                DualRenderer dualRenderer = dualProcessor.renderer;
                boolean isPrimary = requestInfo2.isPrimary;
                Size size2 = requestInfo2.size;
                GlChecks.checkInitialized(dualRenderer.initialized, true);
                GlChecks.checkGlThread(dualRenderer.glThread);
                // Primary requests use the primary texture id and all others the secondary one.
                // Only the secondary texture gets a frame-available listener; the primary texture
                // is just stored.
                int dualTextureId = isPrimary ? dualRenderer.primaryTextureId : dualRenderer.secondaryTextureId;
                SurfaceTexture surfaceTexture3 = new SurfaceTexture(dualTextureId);
                surfaceTexture3.setDefaultBufferSize(size2.getWidth(), size2.getHeight());
                Surface surface3 = new Surface(surfaceTexture3);
                requestInfo2.provideSurface(surface3, dualProcessor.executor, new DualSurfaceReleaser(dualProcessor, surfaceTexture3, surface3));
                if (isPrimary) {
                    dualProcessor.primaryTexture = surfaceTexture3;
                    return;
                } else {
                    dualProcessor.secondaryTexture = surfaceTexture3;
                    surfaceTexture3.setOnFrameAvailableListener(dualProcessor, dualProcessor.glHandler);
                    return;
                }
            // Any other kind registers an output as kind 24 does, but on the dual processor and
            // with a kind 2 OutputCloseListener.
            default:
                DualSurfaceProcessor dualProcessor2 = (DualSurfaceProcessor) this.target;
                OutputSurface outputSurface2 = (OutputSurface) this.argument;
                Surface dualOutput = outputSurface2.getSurface(dualProcessor2.executor, new OutputCloseListener(2, dualProcessor2, outputSurface2));
                dualProcessor2.renderer.registerOutput(dualOutput);
                dualProcessor2.outputs.put(outputSurface2, dualOutput);
                return;
        }
    }
}
