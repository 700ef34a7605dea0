/*
 * Groups several unrelated roles in one class, and each constructor chooses which role an instance
 * plays. The generic fields hold different objects in each role. The camera constructor builds a
 * zoom control and its state holder, then registers a capture-result listener. The session
 * constructor drives a stream state through onStateChanged, updateStreamState and onError. The API
 * constructor forwards capture results to a keyed connection, and the activity constructors queue
 * missing runtime permissions and step through the overlay, battery and location prompts. Every
 * method casts the fields to the types its own role expects, so a method called on an instance
 * built for another role can fail with a cast error.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Range;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.concurrent.Future;

import de.sellanix.Taris.BaseLibrary.Manager.AlertManager;

public final class PermissionRequester
        implements RemoteTask, OnScaledUpdatedListener, ResultListener<Boolean>, StateObserver {
    // --- FIELDS ---
    public final Object owner;
    /**
     * Holds the capture-result listener, the pending stream future, the API connection manager or
     * the location target, depending on the constructor.
     */
    public Object pendingFuture;
    /**
     * Holds the zoom state holder, the stream-state live data, the permission launcher, the API
     * key or the result handler, depending on the constructor.
     */
    public final Object previewStateHolder;
    /**
     * Holds the last stream state, the zoom live data or the activity result. updateStreamState
     * reads and writes it under this object's lock.
     */
    public Object currentState;
    /**
     * Holds the queue of permissions still to request, the zoom control, the preview
     * implementation or the location service.
     */
    public Object pendingPermissions;
    /**
     * In the stream role, true while a capture-result wait is in flight. In the permission role,
     * set by addMissingPermissions to turn on the location dialogs. For execute, it is the
     * calledOnStart flag.
     */
    public boolean requesting;

    // --- CONSTRUCTORS ---
    public PermissionRequester(CameraController startInfoProvider, CameraInfoWrapper cameraProperties) {
        requesting = false;
        // The listener is given this object and is registered only at the end of the constructor.
        pendingFuture = new CaptureResultListener(this);
        this.owner = startInfoProvider;
        ZoomControl zoomControl = null;
        // CONTROL_ZOOM_RATIO_RANGE exists only from API 30, so older devices go straight to the
        // fallback control.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Range zoomRange = null;
            try {
                zoomRange = (Range) cameraProperties.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            } catch (AssertionError e) {
                LogUtil.warn("ZoomControl", "AssertionError, fail to get camera "
                        + "characteristic.", e);
            }
            if (zoomRange != null) {
                zoomControl = new GenericWrapper(cameraProperties);
            }
        }

        // Prior to API 30, or if the zoom ratio range is not available, use the fallback implementation.
        if (zoomControl == null) {
            zoomControl = new CompatHolder(7,cameraProperties);
        }

        this.pendingPermissions = zoomControl;

        // The holder gets the chosen control's max and min ratios and is initialized before its
        // ratio and linear zoom are read for the first snapshot below.
        this.previewStateHolder  = new ZoomStateHolder(zoomControl.getMaxZoomRatio(), zoomControl.getMinZoomRatio());
        ((ZoomStateHolder) previewStateHolder).initialize();

        this.currentState = new StateLiveData(
                new ZoomStateSnapshot(((ZoomStateHolder) previewStateHolder).getZoomRatio(),
                        ((ZoomStateHolder) previewStateHolder).getMaxZoomRatio(),
                        ((ZoomStateHolder) previewStateHolder).getMinZoomRatio(),
                        ((ZoomStateHolder) previewStateHolder).getLinearZoom()));

        // Registration comes after every field is set, so a result delivered through the listener
        // finds them initialized.
        startInfoProvider.addCaptureResultListener((CaptureResultListener) pendingFuture);

    }

    public PermissionRequester(CameraSessionInfo sessionConfig,
                               StateLiveData liveCameraState,
                               PreviewImplementation awaitConfiguration) {
        requesting = false;
        this.owner = sessionConfig;
        this.previewStateHolder = liveCameraState;
        this.pendingPermissions = awaitConfiguration;
        // The initial state is read under the same lock that updateStreamState uses, so later
        // comparisons start from the live data's current value.
        synchronized (this) {
            currentState = (StreamState) liveCameraState.getValue();
        }
    }

    public PermissionRequester(ApiConnectionManager captureSession, ApiClient cameraId, ApiKey imageCaptureConfig) {
        // In this role, pendingFuture is the connection manager and previewStateHolder is the key
        // that forwardCaptureResult looks up.
        this.pendingFuture = captureSession;
        currentState = null;
        pendingPermissions = null;
        requesting = false;
        this.owner = cameraId;
        this.previewStateHolder = imageCaptureConfig;
    }

    public PermissionRequester(ServiceBoundActivity activity_) {
        this.owner = activity_;
        // Four is only the starting capacity; the deque grows as permissions are added.
        pendingPermissions = new ArrayDeque<>(4);
        // ActivityResult-Launcher registrieren
        this.previewStateHolder = activity_.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new PermissionTask(this, 1)
        );
    }

    public  PermissionRequester() {
        pendingPermissions = new ArrayDeque<>(4);
        // With no owner, only the queue methods are usable. requestNextPermission still returns
        // true on an empty queue, before owner is read.
        owner = null;
        previewStateHolder = null;
    }

    public PermissionRequester(CabCashPaymentManager cashPaymentManager, boolean calledOnStart, Intent intent, ResultHandler permissionResultHandler, ActivityResult activityResult, ILocationService locationService,
                               LocationTarget locationResultListener) {
        // The arguments are stored for later execute and accept calls: owner is the result intent,
        // currentState the activity result, and pendingFuture the location target.
        this.requesting = calledOnStart;
        this.owner = intent;
        this.previewStateHolder = permissionResultHandler;
        this.currentState = activityResult;
        this.pendingPermissions = locationService;
        this.pendingFuture = locationResultListener;
    }

    // --- STATIC METHODS ---
    public static String getPermissionName(Context context, String permission) {
        // Matches by substring, so both a full manifest name and a message that contains it
        // resolve. An unknown permission is logged and the empty initial value is returned.
        String translation = "";
        if (permission.contains("CALL_PHONE")) {
            translation = context.getString(R.string.permission_name_phone);
        } else if (permission.contains("READ_PHONE_STATE") ||
                permission.contains("READ_PHONE_NUMBERS")) {
            translation = context.getString(R.string.permission_name_phone_state);
        } else if (permission.contains("RECORD_AUDIO")) {
            translation = context.getString(R.string.permission_name_microphone);
        } else if (permission.contains("CAMERA")) {
            translation = context.getString(R.string.permission_name_camera);
        } else if (permission.contains("ACCESS_FINE_LOCATION") ||
                permission.contains("ACCESS_BACKGROUND_LOCATION")) {
            translation = context.getString(R.string.permission_name_location);
        } else if (permission.contains("BLUETOOTH_CONNECT") ||
                permission.contains("BLUETOOTH_SCAN")) {
            translation = context.getString(R.string.permission_name_bluetooth);
        } else if (permission.contains("POST_NOTIFICATIONS")) {
            translation = context.getString(R.string.permission_name_notifications);
        } else if (permission.contains("READ_EXTERNAL_STORAGE") ||
                permission.contains("WRITE_EXTERNAL_STORAGE")) {
            translation = context.getString(R.string.permission_name_storage);
        } else {
            AppLog.logError("PermissionManager", "getPermissionName",
                    new Exception("Unbekannte Permission: " + permission));
        }
        return translation;
    }

    /**
     * Returns true only on API 23 and later, when the power service exists and reports this
     * package as not exempt from battery optimizations.
     */
    public static boolean needsBatteryOptimizationExemption(Context context) {
        boolean needException = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName()))
                needException = true;
        }
        return needException;
    }

    public static void showPermissionError(Context context, SecurityException e) {
        // The message is upper-cased so the substring checks in getPermissionName match. With no
        // message, the exception's toString is used instead.
        String translation = getPermissionName(context, e.getMessage() != null ?
                e.getMessage().toUpperCase() : e.toString());
        AppUtils.showToastText(context.getString(R.string.permission_error, translation));
    }

    @Override
    public void execute() throws RemoteException {
        // In this role, owner is the result intent, previewStateHolder the handler, currentState
        // the activity result and pendingPermissions the location service.
        Intent intent = (Intent) this.owner;
        var isRequesting = requesting;
        // When the flag is false, the intent's failure cause is shown as a toast. The handler then
        // gets success only if the result code is RESULT_OK and the flag is set, so a false flag
        // always reports failure.
        if (!isRequesting) {
            String error = intent.getStringExtra("smp-failure-cause");
            AppUtils.showToastText(error);
        }
        ((ResultHandler) this.previewStateHolder).matchIntentResult(
                ((ActivityResult) this.currentState).getResultCode() == Activity.RESULT_OK && isRequesting,
                (ILocationService) this.pendingPermissions,
                intent
        );
    }

    @Override
    public void onStateChanged(Object newState) {
        InternalCameraState newInternalState = (InternalCameraState) newState;
        // Closing and released states reset the stream to IDLE and cancel any outstanding wait
        // without interrupting it. Clearing requesting lets a later open start a new wait.
        if (newInternalState == InternalCameraState.CLOSING
                || newInternalState == InternalCameraState.CLOSED
                || newInternalState == InternalCameraState.RELEASING
                || newInternalState == InternalCameraState.RELEASED) {
            updateStreamState(StreamState.IDLE);
            if (requesting) {
                requesting = false;
                Future captureRequestFuture = (ChainableFuture) pendingFuture;
                if (captureRequestFuture != null) {
                    captureRequestFuture.cancel(false);
                    pendingFuture = null;
                }
            }
        } else if (!requesting && (newInternalState == InternalCameraState.OPENING
                || newInternalState == InternalCameraState.OPEN
                || newInternalState == InternalCameraState.PENDING_OPEN)) {
            // Opening states start a wait only when none is in flight, so several open states in a
            // row create one wait.
            CameraSessionInfo sessionConfig = (CameraSessionInfo) owner;
            updateStreamState(StreamState.IDLE);
            // Collects the registered callbacks so they can be passed to CompletionTask together
            // with the session.
            ArrayList<CaptureWaitCallback> requests = new ArrayList<>();

            // The completer and its future are linked in both directions before the callback is
            // registered, so the callback can complete the future.
            FutureCompleter waitSettingsFuture = new FutureCompleter();
            waitSettingsFuture.delegate = new CancellationFuture();
            CameraFuture waitSettings = new CameraFuture(waitSettingsFuture);
            waitSettingsFuture.completerRef = waitSettings;

            waitSettingsFuture.tag = DimensionType.class;
            try {
                CaptureWaitCallback request = new CaptureWaitCallback(waitSettingsFuture, sessionConfig);
                requests.add(request);
                sessionConfig.addSessionCaptureCallback(AppUtils.directExecutor(), request);
                waitSettingsFuture.tag = "waitForCaptureResult";
            } catch (Exception e) {
                // A registration failure fails the future, so the transform chain below completes
                // exceptionally instead of waiting for a capture result that never comes.
                waitSettings.setException(e);
            }
            // Two transform stages run on the direct executor. The final future is kept in
            // pendingFuture so that a close or onError can cancel it.
            ChainableFuture signalFuture = TeaCipher.transform(ChainableFuture.from(waitSettings), new StreamStateFunction(this), AppUtils.directExecutor());
            ChainableFuture settings = TeaCipher.transform(signalFuture, new TypedAdapter(0, new StreamStateFunction(this)), AppUtils.directExecutor());
            pendingFuture = settings;
            // The completion task runs when the settings future finishes, through the listener
            // added below.
            CompletionTask callback = new CompletionTask(this, requests, sessionConfig, 24, false);
            settings.addListener(
                    new DiffDispatchTask(0, settings, callback),
                    AppUtils.directExecutor()
            );
            // Set only after the future and its listener exist, marking the wait as in flight.
            requesting = true;
        }
    }

    public void addMissingPermissions(String... permissions) {
        // Turns on the location dialog branch in requestNextPermission.
        this.requesting = true;

        for (String permission : permissions) {
            // -1 is PackageManager.PERMISSION_DENIED, so only permissions not yet granted are
            // queued. The same permission passed in two calls is queued twice.
            if (AppContext.context.checkSelfPermission(permission)
                    == -1) {
                ((Deque)this.pendingPermissions).add(permission);
            }
        }

    }

    public boolean requestNextPermission() {
        Deque<String> missingPermissions = (Deque<String>) pendingPermissions;
        // Returns true when nothing is left, so the caller can go on. Otherwise it starts one
        // dialog or request for the head of the queue and returns false.
        if (missingPermissions.isEmpty()) {
            return true;
        } else {
            // peek does not remove the permission, so it stays at the head of the queue until
            // something removes it.
            String nextPermission = missingPermissions.peek();
            ServiceBoundActivity activity = (ServiceBoundActivity) owner;

            // If the nextPermission is a location we must do additional work
            if (this.requesting) {
                // Fine location always gets the custom dialog first. On API 30 and later, the text
                // also names the background option label when a rationale for background location
                // should be shown.
                if (nextPermission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            && ActivityCompat.shouldShowRequestPermissionRationale(
                                    activity,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )) {
                        String displayText = activity.getString(R.string.permission_location_background, activity.getString(R.string.TaximeterHub_ClientName),
                                activity.getPackageManager().getBackgroundPermissionOptionLabel());
                        this.showLocationDialog(nextPermission, displayText);
                        return false;
                    } else {
                        String displayText = activity.getString(R.string.permission_location, activity.getString(R.string.TaximeterHub_ClientName));
                        this.showLocationDialog(nextPermission, displayText);
                        return false;
                    }
                }

                // A queued background location permission gets the dialog only on API 30 and later
                // when a rationale should be shown. Otherwise it falls through to a direct
                // request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && nextPermission.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, nextPermission)) {
                    String displayText = activity.getString(R.string.permission_location_background, activity.getString(R.string.TaximeterHub_ClientName),
                            activity.getPackageManager().getBackgroundPermissionOptionLabel());

                    this.showLocationDialog(nextPermission, displayText);
                    return false;
                }
            }

            // Any other case requests the head permission directly, with the request task wrapped
            // in runSafely.
            StringUtils.runSafely(new PermissionRequestTask(this, nextPermission, 1), "PermissionManager", "requestPermission");
            return false;
        }
    }

    public void checkOverlayAndBattery() {
        // Runs the overlay check, then the battery exemption, then the permission queue, and stops
        // at the first step that needs the user. The dialog buttons or the settings result then
        // decide what runs next.
        ServiceBoundActivity activity = (ServiceBoundActivity) owner;
        // The overlay check applies only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!Settings.canDrawOverlays(activity)) {
                activity.loadingDialogManager.showTwoButtonAlert(activity.getString(R.string.permission_overlay), R.string.permission_button_settings, new PermissionTask(this, 4), R.string.permission_button_later, new PermissionTask(this, 2));
                return;
            }
        }

        if (needsBatteryOptimizationExemption(activity)) {
            // Opens the system prompt to exempt this package from battery optimizations.
            this.launchSettingsIntent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, new SettingsResultTask(this, 0));
            return;
        }

        // The final task runs only once the permission queue is empty.
        if (this.requestNextPermission())  {
            StringUtils.runSafely(new PermissionTask(this, 3), "PermissionManager", "startRunnable");
        }
    }

    public void reset() {
        // Drops the pending work and clears the queue. The cast requires pendingPermissions to
        // hold a deque.
        pendingFuture = null;
        currentState = null;
        ((Deque) pendingPermissions).clear();
    }

    public void showLocationDialog(String nextPermission, String displayText) {
        AlertManager alertManager = ((ServiceBoundActivity) owner).loadingDialogManager;

        // Continue requests the permission, while not-now and deny each run a PermissionTask built
        // with a different code.
        PermissionRequestTask nextRunnable = new PermissionRequestTask(this, nextPermission, 0);
        PermissionTask cancelRunnable = new PermissionTask(this, 0);
        PermissionTask failRunnable = new PermissionTask(this,2);

        // The builder starts with no title and the continue button. Its params then get negative
        // and neutral buttons, no view, and the location layout resource.
        AlertDialogBuilder builder = alertManager.createBuilder(null, R.string.permission_button_continue, nextRunnable);
        DialogButtonListener listener2 = new DialogButtonListener(failRunnable, 1);
        AlertDialogParams p = (AlertDialogParams) builder.params;
        p.negativeButtonText = p.context.getText(R.string.permission_button_not_now);
        p.negativeButtonListener = listener2;
        DialogButtonListener listener3 = new DialogButtonListener(cancelRunnable, 2);
        p.neutralButtonText = p.context.getText(R.string.permission_button_deny);
        p.neutralButtonListener = listener3;
        p.view = null;
        p.viewLayoutResId = R.layout.dialog_location_permission;
        AppAlertDialog dialog = builder.create();

        Dialog tmpDialog = alertManager.dialog;
        // A new dialog is shown unless this same location dialog is already on screen, so repeated
        // calls do not stack duplicates.
        if (tmpDialog == null || !tmpDialog.isShowing() || !alertManager.lastMessage.equals("PermissionManager.showLocationDialog")) {
            alertManager.dialog = dialog;
            alertManager.lastMessage = "PermissionManager.showLocationDialog";

            try {
                dialog.show();
                // The text is set after show(), because the custom layout's views can be found
                // only once the dialog is shown.
                TextView msgView = (TextView) dialog.findViewById(R.id.locationPermissionText);
                if (msgView != null) {
                    msgView.setText(displayText);
                }
            } catch (Exception interruptedException) {
                // If showing fails, the error is logged and reset clears the queue and pending
                // state. A failure inside reset is only logged.
                AppLog.logError("AlertManager", "PermissionManager.showLocationDialog", interruptedException);

                try {
                    this.reset();
                } catch (Exception interruptedException2) {
                    AppLog.logError("AlertManager", "onNegativeClick (2)", interruptedException2);
                }
            }
        }
    }

    public void launchSettingsIntent(String action, ConditionSupplier failRunnable) {
        ServiceBoundActivity activity = (ServiceBoundActivity) owner;

        // The data URI has the form package:<this app's package>, which points the settings action
        // at this app.
        String className = "package:" + activity.getPackageName() ;
        Intent intent = (new Intent(action, Uri.parse(className)));
        TaskRunner resultHandler = new TaskRunner(27, this, failRunnable);
        activity.launchForResult(intent, resultHandler);
    }

    //StateLiveData functions
    public void updateStreamState(StreamState newState) {
        // The state is compared and set under the lock, and a repeated state returns early, so
        // observers see each change only once.
        synchronized (this) {
            StreamState oldState = (StreamState) this.currentState;
            if (oldState.equals(newState)) {
                return;
            }

            this.currentState = newState;
        }

        // Posting happens after the lock is released, so observers are not notified while it is
        // held.
        LogUtil.debug("StreamStateObserver", "Update Preview stream state to " + newState);
        ((StateLiveData) this.previewStateHolder).postValue(newState);
    }

    public void forwardCaptureResult(ResultInfo result) {
        ApiConnectionManager captureSession = (ApiConnectionManager) pendingFuture;
        // The connection is looked up by the stored key. If none is registered for that key, the
        // result is dropped.
        ApiConnection executorListener = (ApiConnection) captureSession.connections.get((ApiKey) previewStateHolder);
        if (executorListener != null) {
            executorListener.handleResult(result);
        }
    }

    @Override
    public void onCaptureResult(ResultInfo result) {
        ApiConnectionManager captureSession = (ApiConnectionManager) pendingFuture;
        // Hands the result to the manager's handler instead of processing it on the calling
        // thread.
        captureSession.handler.post(new DiffDispatchTask(this, result, false, 19));
    }

    @Override
    public void onError(Throwable error) {
        // Cancels any outstanding wait without interrupting it, then resets the stream to IDLE.
        Future captureRequestFuture = (ChainableFuture) pendingFuture;
        if (captureRequestFuture != null) {
            captureRequestFuture.cancel(false);
            pendingFuture = null;
        }

        updateStreamState(StreamState.IDLE);
    }

    /**
     * Passes the flag unchanged to the location target stored by the last constructor.
     */
    @Override
    public void accept(Boolean isFlashRequired) {
        ((LocationTarget) pendingFuture).apply(isFlashRequired);
    }
}
