/*
 * Runs one of many small deferred actions as a Runnable. The kind field picks the branch in run(),
 * and that branch casts target, arg2 and arg1 to the types it needs. The branches reconfigure
 * server sessions, register camera state callbacks, and handle screen-flash and surface requests.
 * Others cancel or start WorkManager work, clean up fragment transitions, initialise renderers
 * into a completer, load emoji fonts, build taximeter trip and shift messages, or run guarded work
 * into a future completer. The two typed constructors fix kinds 9 and 7, and the generic ones take
 * kind directly. An argument that does not match its kind fails with ClassCastException when run()
 * executes.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.database.Cursor;
import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.CancelWorkRunnable;

import com.gardaria.android.libutility.concurrent.FunctionGeneric;
import com.gardaria.android.libutility.concurrent.ThreadPool;
import com.gardaria.android.libutility.concurrent.ThreadPoolTask;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterSelectListDialog;
import de.sellanix.TarisMobile2.MobileService;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiTask2 implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * arg2 and arg1 are named by storage, not by position: both generic constructors take arg2
     * before arg1.
     */
    public final Object arg1;
    public final Object arg2;

    public MultiTask2(DefaultSurfaceProcessor owner, DefaultValues value, SafeFutureCompleter completer) {
        this.kind = 9;
        this.target = owner;
        this.arg2 = value;
        this.arg1 = completer;
    }

    public MultiTask2(DualProcessorState owner, DefaultValues value, SafeFutureCompleter completer) {
        this.kind = 7;
        this.target = owner;
        this.arg2 = value;
        this.arg1 = completer;
    }

    /**
     * Parameter order is target, arg2, arg1, then kind; the third argument becomes arg1.
     */
    public MultiTask2(Object target, Object arg2, Object arg1, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg2 = arg2;
        this.arg1 = arg1;
    }

    /**
     * Kind comes first here and arg1 is typed String, matching the branches that cast arg1 to
     * String.
     */
    public MultiTask2(int kind, Object target, Object arg2, String arg1) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Finishes one worker run. It reads the reschedule flag from the future in listener.c, then,
     * while holding processor.lock, drops the wrapper and notifies the execution listeners.
     */
    private void rescheduleTask() {
        WorkProcessor processor = (WorkProcessor) target;
        SafeFuture listener = (SafeFuture) arg2;
        WorkerWrapper workerWrapper = (WorkerWrapper) arg1;
        boolean reschedule = true;
        try {
            // get() blocks until the future completes; if it throws InterruptedException or
            // ExecutionException, reschedule keeps its default of true.
            reschedule = (Boolean) listener.c.get();
        } catch (InterruptedException | ExecutionException ignored) {
        }
        // Removal and notification happen as one step relative to any other code that synchronizes
        // on processor.lock.
        synchronized (processor.lock) {
            WorkGenerationalId workId = workerWrapper.workId;
            String workSpecId = workId.workSpecId;
            // Compared by identity: processor.removeWorkerWrapper runs only if
            // processor.getWorkerWrapper returns this exact wrapper.
            if (processor.getWorkerWrapper(workSpecId) == workerWrapper) {
                processor.removeWorkerWrapper(workSpecId);
            }
            WorkLogger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + reschedule);
            ArrayList listeners = processor.executionListeners;
            // size is read once, so a listener appended to the list during the loop is not called
            // in this pass.
            int size = listeners.size();
            // Listeners are notified in list order while processor.lock is held.
            for (int i = 0; i < size; i++) {
                ((ExecutionListener) listeners.get(i)).onExecuted(workId, reschedule);
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Points the main, TCP and SSL sessions at the configured server under profileName.
            // The client id is the prefix followed by the device identifier; for example, prefix
            // "A-" and identifier "123" give "A-123".
            case 0:
                ServerManager serverManager = (ServerManager) target;
                AppConfig config = (AppConfig) arg2;
                String profileName = (String) arg1;
                String server = config.getString(R.string.prefkey_server, R.string.pkey_serverDefault);
                String clientPrefix = config.getString(R.string.prefkey_clientPrefix, R.string.pkey_clientPrefixDefault);
                MobileService service = serverManager.service;
                String clientId = clientPrefix + service.getDeviceIdentifier();
                ServerEndpoint endpoint = AppContext.instance.endpoint;
                endpoint.server = server;
                // The cached address, host and state are cleared together with the new server
                // value, so no values from the previous server are kept on the endpoint.
                endpoint.cachedAddress = null;
                endpoint.cachedHost = null;
                endpoint.cachedState = null;
                ServerSessionBase mainConnection = serverManager.session;
                mainConnection.profileName = profileName;
                mainConnection.clientId = clientId;
                ServerSessionBase dnsConnection = serverManager.tcpServer;
                dnsConnection.profileName = profileName;
                dnsConnection.clientId = clientId;
                ServerSessionBase dnsFallbackConnection = serverManager.sslServer;
                dnsFallbackConnection.profileName = profileName;
                dnsFallbackConnection.clientId = clientId;
                // GPS and device data are cleared every time this branch runs, whether or not the
                // server changed.
                AppConfig.getDatabase().clearGpsAndDevices();
                // If building the second address fails, for example on a bad SSL port setting, the
                // TCP session already has its new address while the SSL session keeps its old one;
                // the error is only logged.
                try {
                    AppConfig serviceConfig = service.settings;
                    String dnsHost = serviceConfig.getString(R.string.prefkey_dnsServer, R.string.pkey_dnsServerDefault);
                    dnsConnection.connection = new InetSocketAddress(dnsHost, serviceConfig.getInt(R.string.prefkey_dnsServerTcpPort, R.string.pkey_dnsServerTcpPortDefault));
                    dnsFallbackConnection.connection = new InetSocketAddress(dnsHost, serviceConfig.getInt(R.string.prefkey_dnsServerSslPort, R.string.pkey_dnsServerSslPortDefault));
                } catch (Exception e) {
                    AppLog.error(serverManager.logTag, "setDNSServerAddress", e);
                }
                // Restart and clearSettingTables happen only if the new server differs from the value
                // stored under that key.
                if (!server.equals(config.getString(R.string.prefkey_lastServer, R.string.pkey_lastServerDefault))) {
                    serverManager.deleteKeystores();
                    AppConfig.getDatabase().clearSettingTables();
                }
                break;
            case 1:
                // The callback goes into the set and into the executor map under the same key;
                // registering the same callback again replaces its executor.
                Camera2CameraControlImpl camera = (Camera2CameraControlImpl) target;
                Executor executor = (Executor) arg2;
                CameraDeviceStateCallback stateCallback = (CameraDeviceStateCallback) arg1;
                CameraStateCallbacks callbacks = camera.stateCallbacks;
                ((HashSet) callbacks.callbacks).add(stateCallback);
                ((ArrayMap) callbacks.executors).put(stateCallback, executor);
                break;
            case 2:
                // The screen flash is applied with a deadline 3000 ms after the current wall-clock
                // time, using the listener the AtomicReference holds at this moment.
                // flashCompleter is set right after apply returns.
                CapturePipeline pipeline = (CapturePipeline) target;
                SafeFutureCompleter flashCompleter = (SafeFutureCompleter) arg1;
                CameraLogger.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi");
                pipeline.screenFlash.apply(System.currentTimeMillis() + 3000L, (ScreenFlashCompletionListener) ((AtomicReference) arg2).get());
                flashCompleter.set(null);
                break;
            case 3:
                ((SessionStateCallbackForwarder) target).callback.onSurfacePrepared((CameraCaptureSession) arg2, (Surface) arg1);
                break;
            case 4:
                // Cancels the work linked to name whose state is not 2, 3 or 5, one
                // CancelWorkRunnable per matching id.
                WorkDatabase workDatabase = (WorkDatabase) target;
                String name = (String) arg1;
                WorkManagerImpl cancelTarget = (WorkManagerImpl) arg2;
                WorkSpecDao workSpecDao = workDatabase.workSpecDao();
                // getClass() throws NullPointerException if workSpecDao is null; its result is
                // unused.
                workSpecDao.getClass();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)", 1);
                query.bindString(1, name);
                workDatabase.assertNotSuspendingTransaction();
                Cursor cursor = workDatabase.query(query);
                ArrayList ids;
                try {
                    // All ids are copied out before any cancellation starts, and the finally block
                    // closes the cursor and releases the query even if reading fails.
                    ids = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                int idCount = ids.size();
                for (int index = 0; index < idCount; index++) {
                    // An id that is not a valid UUID makes UUID.fromString throw
                    // IllegalArgumentException, and the remaining ids are then not cancelled.
                    CancelWorkRunnable.forId(UUID.fromString((String) ids.get(index)), cancelTarget).run();
                }
                break;
            case 5:
                ViewGroup container = (ViewGroup) target;
                View view = (View) arg2;
                androidx.fragment.app.c animationInfo = (androidx.fragment.app.c) arg1;
                // The view's transition is ended in its container before animationInfo is passed
                // on.
                container.endViewTransition(view);
                animationInfo.c.a.c(animationInfo);
                break;
            case 6:
                // Both fragments are null-checked, though only one is used: the second state's
                // fragment when transitionInfo.o is true, otherwise the first's.
                androidx.fragment.app.d0 firstState = (androidx.fragment.app.d0) target;
                androidx.fragment.app.d0 secondState = (androidx.fragment.app.d0) arg2;
                androidx.fragment.app.g transitionInfo = (androidx.fragment.app.g) arg1;
                Fragment fragment = firstState.c;
                Fragment fragment2 = secondState.c;
                boolean isPop = transitionInfo.o;
                fragment.getClass();
                fragment2.getClass();
                if (isPop) {
                    androidx.fragment.app.c.a(fragment2);
                } else {
                    androidx.fragment.app.c.a(fragment);
                }
                break;
            case 7:
                // Only a RuntimeException from init is routed to renderCompleter; an Error
                // propagates to whichever thread runs this task.
                DualProcessorState processor = (DualProcessorState) target;
                DefaultValues output = (DefaultValues) arg2;
                SafeFutureCompleter renderCompleter = (SafeFutureCompleter) arg1;
                try {
                    processor.renderer.init(output);
                    renderCompleter.set(null);
                } catch (RuntimeException e) {
                    renderCompleter.setException(e);
                }
                break;
            case 8:
                // Exactly one of the two runnables runs: arg2's if the processor is already
                // released, otherwise arg1's.
                DualProcessorState renderer2 = (DualProcessorState) target;
                Runnable runnable = (Runnable) arg2;
                Runnable runnable2 = (Runnable) arg1;
                if (renderer2.released) {
                    runnable.run();
                } else {
                    runnable2.run();
                }
                break;
            case 9:
                // Same flow as kind 7, for a DefaultSurfaceProcessor: the completer gets null on
                // success or the RuntimeException thrown by init.
                DefaultSurfaceProcessor owner = (DefaultSurfaceProcessor) target;
                DefaultValues output2 = (DefaultValues) arg2;
                SafeFutureCompleter processCompleter = (SafeFutureCompleter) arg1;
                try {
                    owner.renderer.init(output2);
                    processCompleter.set(null);
                } catch (RuntimeException e) {
                    processCompleter.setException(e);
                }
                break;
            case 10:
                // Same choice as kind 8: arg2's runnable if released, otherwise arg1's.
                DefaultSurfaceProcessor owner2 = (DefaultSurfaceProcessor) target;
                Runnable runnable3 = (Runnable) arg2;
                Runnable runnable4 = (Runnable) arg1;
                if (owner2.released) {
                    runnable3.run();
                } else {
                    runnable4.run();
                }
                break;
            case 11:
                // Emoji metadata is loaded with threadPoolExecutor, which is stored on the font
                // loader before load starts. A missing provider, a failed cast of metadataLoader
                // or any other Throwable inside the try ends in onFailed.
                JobStateManager loader = (JobStateManager) target;
                x70 loaderCallback = (x70) arg2;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) arg1;
                try {
                    FontRequestEmojiCompatConfig fontRequest = DefaultEmojiCompatConfig.create(loader.context);
                    if (fontRequest == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestMetadataLoader fontConfig = (FontRequestMetadataLoader) fontRequest.metadataLoader;
                    // The executor is stored while holding fontConfig.lock.
                    synchronized (fontConfig.lock) {
                        fontConfig.executor = threadPoolExecutor;
                    }
                    fontRequest.metadataLoader.load(new MetadataRepoLoaderCallback(loaderCallback, threadPoolExecutor));
                } catch (Throwable error) {
                    loaderCallback.onFailed(error);
                    // The executor is shut down only on failure; on success it stays running and
                    // is also handed to MetadataRepoLoaderCallback.
                    threadPoolExecutor.shutdown();
                }
                break;
            case 12:
                // Only a job with id above 0 is sent. Amounts become integer thousandths by
                // truncation, so a fare of 12.5 becomes 12500.
                FlatRateTripState flatRateTripState = (FlatRateTripState) target;
                HaleTaximeterBluetoothManager haleTaximeterBluetoothManager = (HaleTaximeterBluetoothManager) arg2;
                JobRecord jobRecord = (JobRecord) arg1;
                int sequence = flatRateTripState.sequence;
                haleTaximeterBluetoothManager.getClass();
                if (jobRecord.id > 0L) {
                    JobDetail jobDetail = jobRecord.jobDetailRecord;
                    TaxiMessage partialPayment = jobDetail.getPartialFarePayment();
                    int partialFare = (int) (jobDetail.getEditedOrPartialFare() * 1000.0d);
                    TaxiMessage payment = jobDetail.getPayment();
                    // The payment entry carries the fare minus the partial amount; for example, a
                    // full fare of 20.0 with 5.0 partial gives 20000 - 5000 = 15000.
                    int fare = ((int) (jobDetail.getFareFor(false) * 1000.0d)) - partialFare;
                    byte[] commandBytes = {5, 5};
                    StringBuilder json = new StringBuilder("{\"set\":\"properties\",\"arg\":{\"seq\":").append(sequence).append(",");
                    String paymentJson;
                    if (payment == null) {
                        paymentJson = "";
                    } else {
                        // rate is vatValue times 100, truncated. The VAT amount is roundToPercent
                        // divided by 10, rounded and multiplied by 10, which rounds it to the
                        // nearest multiple of 10: 2395.2 becomes 239.52, then 240, then 2400.
                        paymentJson = "\"payment\":[{\"id\":" + haleTaximeterBluetoothManager.getPaymentId(payment) + ",\"opt\":0,\"amount\":" + fare
                                + ",\"vat\":{\"type\":1,\"rate\":" + (int) (jobRecord.vatValue * 100.0d) + ",\"amount\":"
                                + (int) (Math.round(JobStateManager.roundToPercent(fare, jobRecord.vatValue) / 10.0d) * 10L) + ",\"gross\":" + fare + "}";
                    }
                    StringBuilder paymentPart = json.append(paymentJson).append("}");
                    String partialJson;
                    if (partialPayment != null && partialPayment.id != 0L) {
                        partialJson = ",{\"id\":" + haleTaximeterBluetoothManager.getPaymentId(partialPayment) + ",\"amount\":" + partialFare
                                + ",\"vat\":{\"type\":1,\"rate\":" + (int) (jobRecord.vatValue * 100.0d) + ",\"amount\":"
                                + (int) (Math.round(JobStateManager.roundToPercent(partialFare, jobRecord.vatValue) / 10.0d) * 10L) + ",\"gross\":" + partialFare + "}}";
                    } else {
                        partialJson = "";
                    }
                    // The job id is sent quoted as the extid string, along with the label and the
                    // command bytes {5, 5}.
                    haleTaximeterBluetoothManager.sendDelayed(paymentPart.append(partialJson).append("],\"extid\":\"").append(jobRecord.id).append("\"}}").toString(), "sendSetTripProperties", commandBytes);
                } else {
                    ArrayList messages = AppLog.messages;
                }
                break;
            case 13:
                // Runs work only if the cancelled flag is false when run() executes. The completer
                // gets null on success or any Throwable thrown; when the flag is set, the
                // completer is not touched.
                AtomicBoolean cancelled = (AtomicBoolean) target;
                FutureCompleter workCompleter = (FutureCompleter) arg2;
                ForegroundRequest work = (ForegroundRequest) arg1;
                if (!cancelled.get()) {
                    try {
                        work.run();
                        workCompleter.setValue(null);
                        break;
                    } catch (Throwable error) {
                        workCompleter.setException(error);
                        break;
                    }
                }
                break;
            case 14:
                // The previous observer, if any, is removed before the next is added, so the two
                // are never registered at the same time by this branch.
                MultiRoleHandler observerSwap = (MultiRoleHandler) target;
                ExecutingObserver previousObserver = (ExecutingObserver) arg2;
                ExecutingObserver nextObserver = (ExecutingObserver) arg1;
                StateLiveData liveData = (StateLiveData) observerSwap.target;
                if (previousObserver != null) {
                    liveData.removeObserver(previousObserver);
                }
                liveData.observeForever(nextObserver);
                break;
            case 15:
                rescheduleTask();
                break;
            case 16:
                GenericWrapper monitor = (GenericWrapper) target;
                RequestListener requestListener = (RequestListener) arg2;
                CameraFuture request = (CameraFuture) arg1;
                // The request is removed from monitor.value after logging.
                Log.d("RequestMonitor", "RequestListener " + requestListener + " done " + monitor);
                ((List) monitor.value).remove(request);
                break;
            case 17:
                ((MapEntryConsumer) target).accept((EntryContext) arg2, (Map.Entry) arg1);
                break;
            case 18:
                SurfaceViewImplementation surfaceView = (SurfaceViewImplementation) target;
                SurfaceRequest surfaceRequest = (SurfaceRequest) arg2;
                PendingSurfaceListener surfaceListener = (PendingSurfaceListener) arg1;
                SurfaceRequestCallback surfaceCallback = surfaceView.requestCallback;
                // cancelPreviousRequest runs on both paths, before the answerAtOnce check.
                surfaceCallback.cancelPreviousRequest();
                // With answerAtOnce set, the flag is cleared and the request completed right away; otherwise
                // the request is stored.
                if (surfaceCallback.answerAtOnce) {
                    surfaceCallback.answerAtOnce = false;
                    surfaceRequest.markAnswered();
                    surfaceRequest.surfaceCompleter.set(null);
                } else {
                    surfaceCallback.surfaceRequest = surfaceRequest;
                    surfaceCallback.listener = surfaceListener;
                    Size size = surfaceRequest.resolution;
                    surfaceCallback.targetSize = size;
                    surfaceCallback.surfaceProvided = false;
                    // If surfaceCallback.tryToComplete() is false, the holder is sized to the requested size.
                    if (!surfaceCallback.tryToComplete()) {
                        CameraLogger.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                        surfaceCallback.preview.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                    }
                }
                break;
            case 19:
                // Only when no taximeter is paired and the taximeter setting is on does it look up
                // the newest TaximeterShift row (highest AutoID). If one exists, it is sent as
                // CloseTaximeterShift ahead of the vehicle state. In every other case only the
                // vehicle state message is added.
                TaximeterServerSync taximeterServerSync = (TaximeterServerSync) target;
                AppConfig appConfig = (AppConfig) arg2;
                EventSource eventSource = (EventSource) arg1;
                if (!taximeterServerSync.service.taxameterManager.isPaired() && appConfig.getBoolean(R.string.prefkey_taximeter, R.string.pkey_taximeterDefault)) {
                    TarisDatabaseHelper tarisDatabaseHelper = AppConfig.getDatabase();
                    tarisDatabaseHelper.getClass();
                    ArrayList shifts = tarisDatabaseHelper.query(new TaximeterShift(), " WHERE AutoID IN (SELECT AutoID FROM TaximeterShift ORDER BY AutoID DESC LIMIT 1)");
                    if (!shifts.isEmpty()) {
                        TaximeterShift taximeterShift = (TaximeterShift) shifts.get(0);
                        EventHolder eventHolder = taximeterShift.start;
                        MobileService mobileService = taximeterServerSync.service;
                        // With the shift call reference setting on, the shift start takes the
                        // current shift number before toEvent builds the event.
                        if (mobileService.settings.getBoolean(R.string.prefkey_shiftCallReference, R.string.pkey_shiftCallReferenceDefault)) {
                            eventHolder.number = mobileService.shiftState.current.number;
                        }
                        eventSource.addWrapped("CloseTaximeterShift", taximeterShift.toEvent("TaximeterShift"));
                        eventSource.addChild(taximeterServerSync.createVehicleStateMessage());
                        // GetTaximeterShift is added only when both the shift request setting and
                        // the custom invoice printer setting are on.
                        if (appConfig.getBoolean(R.string.prefkey_taximeterShiftRequest, R.string.pkey_taximeterShiftRequestDefault) && appConfig.getBoolean(R.string.prefkey_printerCustomInvoice, R.string.pkey_printerCustomInvoiceOnDefault)) {
                            eventSource.addChild(new EventSource("GetTaximeterShift"));
                        }
                    } else {
                        eventSource.addChild(taximeterServerSync.createVehicleStateMessage());
                    }
                } else {
                    eventSource.addChild(taximeterServerSync.createVehicleStateMessage());
                }
                break;
            case 20:
                // Saves the device's Bluetooth address, and saves its name under TeleportKey; "-"
                // is stored when the name is empty.
                TaximeterSelectListDialog dialog = (TaximeterSelectListDialog) target;
                BluetoothDevice bluetoothDevice = (BluetoothDevice) arg2;
                String deviceName = (String) arg1;
                dialog.taxiContext.putString(R.string.prefkey_taximeterBluetoothAddress, bluetoothDevice.getAddress());
                dialog.taxiContext.putString(R.string.TeleportKey, StringUtils.isEmpty(deviceName) ? "-" : deviceName);
                break;
            case 21:
                // arg1 is passed to runFunctionGeneric without a cast.
                ThreadPool.runFunctionGeneric((ThreadPoolTask) target, (FunctionGeneric) arg2, arg1);
                break;
            case 22:
                // Here arg1 is the log tag and arg2 the task name. Any Throwable from execute() is
                // logged rather than thrown out of run().
                RemoteTask remoteTask = (RemoteTask) target;
                String tag = (String) arg1;
                String taskName = (String) arg2;
                try {
                    remoteTask.execute();
                    break;
                } catch (Throwable error) {
                    AppLog.error(tag, "RunOnUIThread - " + taskName, error);
                    break;
                }
            case 23:
                // The processor held by workLauncher starts work with the token from arg2 and the
                // runtime extras from arg1.
                StartWorkRunnable workLauncher = (StartWorkRunnable) target;
                ((WorkProcessor) workLauncher.processor).startWork((StartStopToken) arg2, (RuntimeExtras) arg1);
                break;
            default:
                // Same guard as kind 13, but resultCompleter receives the supplier's return value
                // instead of null.
                AtomicBoolean cancelledFlag = (AtomicBoolean) target;
                FutureCompleter resultCompleter = (FutureCompleter) arg2;
                Func0 supplier = (Func0) arg1;
                if (!cancelledFlag.get()) {
                    try {
                        Object result = supplier.invoke();
                        resultCompleter.setValue(result);
                        break;
                    } catch (Throwable error) {
                        resultCompleter.setException(error);
                        break;
                    }
                }
                break;
        }
    }
}
