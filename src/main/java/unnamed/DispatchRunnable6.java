package unnamed;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import androidx.camera.view.PreviewView;

import com.gardaria.android.libutility.concurrent.Function;
import com.gardaria.android.libutility.concurrent.ThreadPoolTask;

import de.sellanix.Taris.BaseLibrary.Activity.PhotoActivity;
import de.sellanix.Taris.BaseLibrary.Fragment.Settings.LoginDataSettingsFragment;
import de.sellanix.Taris.BaseLibrary.Preference.EditTextPreference;
import de.sellanix.TarisMobile2.MobileService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of many small jobs, chosen by taskId. Each job casts target and argument to the types
 * it expects, so a mismatched pair throws ClassCastException inside run().
 */
public final class DispatchRunnable6
  implements Runnable
{
  public final int taskId;
  public final Object target;
  public final Object argument;
  
  /**
   * The two-argument constructor always selects job 1.
   */
  public DispatchRunnable6(SafeFutureCompleter completer, SafeFuture future)
  {
    this.taskId = 1;
    this.argument = completer;
    this.target = future;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // Any taskId above 28 falls through to the default job.
      switch (this.taskId)
      {
      case 0: 
        ((SafeFutureResolver)this.target).attachCompleter((SafeFutureCompleter)this.argument);
        return;
      case 1: 
      {
        SafeFutureCompleter completer = (SafeFutureCompleter)this.argument;
        SafeFuture future = (SafeFuture)this.target;
        completer.set(null);
        future.cancel(true);
        return;
      }
      case 2: 
      {
        TokenRequester requester = (TokenRequester)this.target;
        AppConfig config = (AppConfig)this.argument;
        // Each setting is read with a key resource id and a default resource id.
        requester.primary = config.getString(R.string.prefkey_server, R.string.pkey_serverDefault);
        requester.secondary = config.getString(R.string.prefkey_clientPrefix, R.string.pkey_clientPrefixDefault);
        return;
      }
      case 3: 
      {
        HaleTaximeterBluetoothManager manager = (HaleTaximeterBluetoothManager)this.target;
        AppConfig config = (AppConfig)this.argument;
        manager.commandId = config.getInt(R.string.prefkey_servicePaymentId, R.string.pkey_servicePaymentIdDefault);
        String mappings = config.getString(R.string.prefkey_halePaymentMapping, R.string.pkey_halePaymentMappingDefault);
        // A missing or empty mapping string leaves paymentMappings unchanged. A parse failure is
        // logged and also leaves it unchanged.
        if (!StringUtils.isNullOrEmpty(mappings))
        {
          try
          {
            Object[] values = AppUtils.parseMapping(mappings).entries.values().toArray();
            // Copying into EventSource[] throws ArrayStoreException if any value is not an
            // EventSource. The catch below handles that.
            manager.paymentMappings = Arrays.copyOf(values, values.length, EventSource[].class);
          }
          catch (Exception e)
          {
            AppLog.error(manager.logTag, "loadSettings", e);
          }
        }
        return;
      }
      case 4: 
      {
        LauncherSettings settings = (LauncherSettings)this.target;
        AppConfig config = (AppConfig)this.argument;
        // Both conditions must hold: the first setting is present and the flag is true.
        settings.featureEnabled = !config.isEmpty(R.string.prefkey_taximeterMaintenance, R.string.pkey_taximeterMaintenanceDefault) && config.getBoolean(R.string.prefkey_taximeter, R.string.pkey_taximeterDefault);
        // loginMissing is true if either login string is null or empty.
        settings.loginMissing = StringUtils.isNullOrEmpty(config.getString(R.string.prefkey_server, R.string.pkey_serverDefault)) || StringUtils.isNullOrEmpty(config.getString(R.string.prefkey_clientPrefix, R.string.pkey_clientPrefixDefault));
        return;
      }
      case 5: 
      {
        MultiRoleHandler handler = (MultiRoleHandler)this.target;
        ExecutingObserver observer = (ExecutingObserver)this.argument;
        ((StateLiveData)handler.target).register(observer);
        return;
      }
      case 6: 
      {
        ExecutingObserver observer = (ExecutingObserver)this.target;
        StateEvent event = (StateEvent)this.argument;
        // The listener is called only once firstEvent is set. Events before that are dropped.
        if (observer.firstEvent.get())
        {
          observer.stateListener.onStateChanged(event.value);
        }
        return;
      }
      case 7: 
      {
        MultiModeHandler2 handler = (MultiModeHandler2)this.target;
        AppConfig config = (AppConfig)this.argument;
        if (!config.isEmpty(R.string.prefkey_gpsMinDistance, R.string.pkey_gpsMinDistanceDefault))
        {
          String current = config.getString(R.string.prefkey_gpsMinDistance, R.string.pkey_gpsMinDistanceDefault);
          String[] entries = config.getStringArray(R.array.gps_min_distance_values);
          // The two string arrays are read in parallel, so index i of one maps to index i of the
          // other. If current is not found, primary stays unchanged.
          for (int i = 0; i < entries.length; i++)
          {
            if (entries[i].equals(current))
            {
              handler.primary = config.getStringArray(R.array.gps_min_distance_labels)[i];
              return;
            }
          }
          return;
        }
        return;
      }
      case 8: 
      {
        LoginDataSettingsFragment fragment = (LoginDataSettingsFragment)this.target;
        CacheTables tables = (CacheTables)this.argument;
        if (fragment.passwordChanged)
        {
          // This early return also skips the serverChanged step below.
          if (((String)tables.valueTable).equalsIgnoreCase("32387")) {
            return;
          }
          EditTextPreference preference = (EditTextPreference)fragment.findPreferenceById(R.string.prefkey_server);
          String value = (String)tables.valueTable;
          if (preference.callChangeListener(value)) {
            preference.setText(value);
          }
          EditTextPreference countPreference = (EditTextPreference)fragment.findPreferenceById(R.string.prefkey_clientPrefix);
          String count = (String)tables.countTable;
          if (countPreference.callChangeListener(count)) {
            countPreference.setText(count);
          }
          EditTextPreference secondCountPreference = (EditTextPreference)fragment.findPreferenceById(R.string.pkey_mainPassword);
          String secondCount = (String)tables.countTable;
          if (secondCountPreference.callChangeListener(secondCount)) {
            secondCountPreference.setText(secondCount);
          }
        }
        if (fragment.serverChanged)
        {
          EditTextPreference preference = (EditTextPreference)fragment.findPreferenceById(R.string.have_vehicle_number);
          String offset = (String)tables.offsetTable;
          if (preference.callChangeListener(offset)) {
            preference.setText(offset);
          }
        }
        return;
      }
      case 9: 
      {
        LoginController controller = (LoginController)this.target;
        AppConfig config = (AppConfig)this.argument;
        controller.openSpeedometer = config.getBoolean(R.string.prefkey_shiftCallReference, R.string.pkey_shiftCallReferenceDefault);
        controller.checkListData = config.getString(R.string.prefkey_loginCheckList, R.string.pkey_loginCheckListDefault);
        MobileService service = controller.service;
        if (controller.unusedFlag) {
          service.settings.putString(R.string.have_vehicle_number, controller.vehicleNumber);
        }
        AppConfig settings = service.settings;
        String session;
        // The user name is remembered for the next login only when keepSession is set; otherwise
        // the stored name is replaced by a fixed string resource.
        if (controller.keepSession)
        {
          session = controller.userName;
        }
        else
        {
          Object[] formatArgs = new Object[0];
          session = settings.context.getString(R.string.pkey_lastLoginDefault, formatArgs);
        }
        settings.putString(R.string.prefkey_lastLogin, session);
        controller.cancelled = controller.cancelled;
        return;
      }
      case 10: 
      {
        LogoutManager manager = (LogoutManager)this.target;
        AppConfig config = (AppConfig)this.argument;
        manager.shiftsPending = config.getBoolean(R.string.prefkey_coDriverShifts, R.string.pkey_coDriverShiftsDefault);
        manager.speedometerPending = config.getBoolean(R.string.prefkey_shiftCallReference, R.string.pkey_shiftCallReferenceDefault);
        manager.checkListData = config.getString(R.string.prefkey_logoutCheckList, R.string.pkey_logoutCheckListDefault);
        // This flag is true only when the stored value is exactly 2.
        manager.queuedInvoicesPending = config.getInt(R.string.prefkey_paymentServicePairing, R.string.pkey_paymentServicePairingDefault) == 2;
        return;
      }
      case 11: 
      {
        ResponseParser2 parser = (ResponseParser2)this.target;
        AppConfig config = (AppConfig)this.argument;
        parser.modeValue = config.getString(R.string.prefkey_taximeterType, R.string.pkey_taximeterTypeDefault);
        parser.extraValue = config.getString(R.string.prefkey_taximeterBluetoothLe, R.string.pkey_taximeterBluetoothLeDefault);
        parser.profileValue = config.getString(R.string.prefkey_taximeterState, R.string.pkey_taximeterStateDefault);
        parser.detailValue = config.getString(R.string.TeleportKey, R.string.pkey_teleportKeyDefault);
        return;
      }
      case 12: 
      {
        CameraStateObserver listener = (CameraStateObserver)this.target;
        ((Observable)this.argument).removeObserver(listener);
        return;
      }
      case 13: 
      {
        PhotoActivity activity = (PhotoActivity)this.target;
        ChainableFuture providerFuture = (ChainableFuture)this.argument;
        // Any exception during setup, including from get(), only shows a toast. Fields assigned
        // before the failure stay set.
        try
        {
          activity.cameraProvider = (CameraProvider)providerFuture.get();
          LinkedHashSet filters = new LinkedHashSet<>();
          filters.add(new LensFacingCameraFilter(1));
          activity.cameraSelector = new CameraSelector(filters);
          UseCaseBuilder previewBuilder = new UseCaseBuilder(4);
          PreviewConfig previewConfig = new PreviewConfig(OptionsBundle.from(previewBuilder.options));
          OutputConfigValidator.validateConfig(previewConfig);
          PreviewUseCase preview = new PreviewUseCase(previewConfig);
          preview.surfaceProviderExecutor = PreviewUseCase.DEFAULT_SURFACE_PROVIDER_EXECUTOR;
          activity.previewUseCase = preview;
          preview.setSurfaceProvider(((PreviewView)activity.findViewById(R.id.viewFinder)).getSurfaceProvider());
          activity.imageCapture = new UseCaseBuilder(3).build();
          activity.cameraProvider.unbindAll();
          activity.bindCamera();
        }
        catch (Exception e)
        {
          AppUtils.showToast(R.string.photoFailed);
        }
        return;
      }
      case 14: 
        ((SurfaceProvider)this.target).onSurfaceRequested((SurfaceRequest)this.argument);
        return;
      case 15: 
      {
        TypedAdapter adapter = (TypedAdapter)this.target;
        SurfaceRequestInfo request = (SurfaceRequestInfo)this.argument;
        ((PreviewView)adapter.delegate).mSurfaceProvider.onSurfaceRequested(request);
        return;
      }
      case 16: 
      {
        TakePictureRequest request = (TakePictureRequest)this.target;
        ImageProxy image = (ImageProxy)this.argument;
        CaptureTracker tracker = request.tracker;
        MainThreadUtils.checkMainThread();
        // Jobs 16 to 19 deliver nothing while tracker.aborted is set. The image is closed here because
        // nothing else receives it.
        if (tracker.aborted)
        {
          image.close();
        }
        else
        {
          CameraPreconditions.checkState("onImageCaptured() must be called before onFinalResult()", tracker.capture.future.isDone());
          tracker.markComplete();
          TakePictureCallbacks callbacks = tracker.callbacks;
          callbacks.executor.execute(new CapturedImageReleaser(callbacks, image, 2));
        }
        return;
      }
      case 17: 
      {
        TakePictureRequest request = (TakePictureRequest)this.target;
        OutputFileResults output = (OutputFileResults)this.argument;
        CaptureTracker tracker = request.tracker;
        MainThreadUtils.checkMainThread();
        if (!tracker.aborted)
        {
          CameraPreconditions.checkState("onImageCaptured() must be called before onFinalResult()", tracker.capture.future.isDone());
          tracker.markComplete();
          TakePictureCallbacks callbacks = tracker.callbacks;
          // The saved output is delivered later as job 25 on the callbacks' executor.
          callbacks.executor.execute(new DispatchRunnable6(25, callbacks, output));
        }
        return;
      }
      case 18: 
      {
        TakePictureRequest request = (TakePictureRequest)this.target;
        Bitmap bitmap = (Bitmap)this.argument;
        CaptureTracker tracker = request.tracker;
        MainThreadUtils.checkMainThread();
        if (!tracker.aborted)
        {
          TakePictureCallbacks callbacks = tracker.callbacks;
          callbacks.executor.execute(new CapturedImageReleaser(callbacks, bitmap, 3));
        }
        return;
      }
      case 19: 
      {
        TakePictureRequest request = (TakePictureRequest)this.target;
        ImageCaptureException error = (ImageCaptureException)this.argument;
        CaptureTracker tracker = request.tracker;
        MainThreadUtils.checkMainThread();
        if (!tracker.aborted)
        {
          CameraPreconditions.checkState("onImageCaptured() must be called before onFinalResult()", tracker.capture.future.isDone());
          tracker.markComplete();
          MainThreadUtils.checkMainThread();
          TakePictureCallbacks callbacks = tracker.callbacks;
          callbacks.executor.execute(new CaptureErrorLogger(callbacks, error));
        }
        return;
      }
      case 20: 
      {
        WorkProcessor processor = (WorkProcessor)this.target;
        WorkGenerationalId result = (WorkGenerationalId)this.argument;
        // Listeners run while processor.lock is held, so a listener must not wait on a thread that
        // needs that lock.
        synchronized (processor.lock)
        {
          ArrayList listeners = processor.executionListeners;
          int size = listeners.size();
          int index = 0;
          while (index < size)
          {
            Object listener = listeners.get(index);
            index++;
            ((ExecutionListener)listener).onExecuted(result, false);
          }
        }
        return;
      }
      case 21: 
        ((AppUtils)this.target).onFontLoaded((Typeface)this.argument);
        return;
      case 22: 
      {
        String key = (String)this.target;
        String value = (String)this.argument;
        // This writes to the shared AppConfig instance, not to a passed one.
        AppConfig.getInstance().sharedPreferences.edit().putString(key, value).apply();
        return;
      }
      case 23: 
      {
        CameraSurfaceOutput request = (CameraSurfaceOutput)this.target;
        ((CameraConsumer)((AtomicReference)this.argument).get()).accept(new SurfaceOutputEvent(request));
        return;
      }
      case 24: 
      {
        TakePictureManager pipeline = (TakePictureManager)this.target;
        CaptureTracker tracker = (CaptureTracker)this.argument;
        pipeline.trackers.remove(tracker);
        return;
      }
      case 25: 
      {
        TakePictureCallbacks callbacks = (TakePictureCallbacks)this.target;
        OutputFileResults output = (OutputFileResults)this.argument;
        PhotoActivityCallback callback = callbacks.callback;
        Objects.requireNonNull(callback);
        Objects.requireNonNull(output);
        PhotoActivity activity = callback.activity;
        activity.cameraProvider.unbindAll();
        StringUtils.runInBackground(new TypedAdapter(19, callback), activity.logTag, "onImageSaved");
        return;
      }
      case 26: 
      {
        ModeConfig modeConfig = (ModeConfig)this.target;
        AppConfig config = (AppConfig)this.argument;
        modeConfig.profileValue = config.getString(R.string.prefkey_taximeterState, R.string.pkey_taximeterStateDefault);
        modeConfig.optionValue = config.getString(R.string.prefkey_taximeterHaleModel, R.string.pkey_taximeterHaleModelDefault);
        modeConfig.extraValue = config.getString(R.string.prefkey_taximeterProtocol, R.string.pkey_taximeterProtocolDefault);
        String mode = config.getString(R.string.prefkey_taximeterType, R.string.pkey_taximeterTypeDefault);
        modeConfig.modeMissing = StringUtils.isNullOrEmpty(mode);
        modeConfig.detailValue = config.getString(R.string.prefkey_taximeterBleDevice, R.string.pkey_taximeterBleDeviceDefault);
        // mode must be an entry of taximeter_type_values, and the label array is read in parallel.
        // An unknown mode gives index -1, and the lookup on the next line then throws.
        int index = Arrays.asList(config.getStringArray(R.array.taximeter_type_values)).indexOf(mode);
        modeConfig.modeLabel = config.getStringArray(R.array.taximeter_type_labels)[index];
        // Only indexes 4, 5 and 6 touch the extra flags. Other modes leave them as they were.
        if (index == 4)
        {
          String variant = config.getString(R.string.prefkey_taximeterBluetoothClassic, R.string.pkey_taximeterBluetoothClassicDefault);
          String[] variants = config.getStringArray(R.array.taximeter_hale_type_values);
          modeConfig.specialVariant = variant.equals(variants[1]) || variant.equals(variants[2]);
        }
        else if (index == 5)
        {
          modeConfig.alternateMode = true;
        }
        else if (index == 6)
        {
          modeConfig.standardMode = false;
        }
        return;
      }
      case 27: 
      {
        PreviewSurfaceHolder surface = (PreviewSurfaceHolder)this.target;
        SurfaceRequest request = (SurfaceRequest)this.argument;
        SurfaceRequest current = surface.surfaceRequest;
        // The request and surface are cleared only when the request is the one currently held. The
        // pending listener is handled and cleared whatever the request.
        if (current != null && current == request)
        {
          surface.surfaceRequest = null;
          surface.surface = null;
        }
        PendingSurfaceListener pending = surface.pendingListener;
        if (pending != null)
        {
          pending.stop();
          surface.pendingListener = null;
        }
        return;
      }
      case 28: 
      {
        // The pool's background step: the function's result completes the task, a failure
        // fails it.
        ThreadPoolTask task = (ThreadPoolTask)this.argument;
        try
        {
          task.completeTask(((Function)this.target).run());
        }
        catch (Exception ex)
        {
          task.throwException(ex);
        }
        return;
      }
      default: 
      {
        TokenRequester requester = (TokenRequester)this.target;
        ServiceHolder holder = (ServiceHolder)this.argument;
        ((ServiceDispatcher)requester.secondary).dispatch(holder, 3);
        return;
      }
      }
    }
    catch (Throwable thrown)
    {
      // Any throwable, checked ones included, leaves run() unchanged.
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * tag selects the job. target and data must have the types that job casts them to.
   */
  public DispatchRunnable6(int tag, Object target, Object data)
  {
    this.taskId = tag;
    this.target = target;
    this.argument = data;
  }
  
  // Rethrows checked exceptions unchanged, since run() cannot declare them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
