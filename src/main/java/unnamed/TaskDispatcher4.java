/*
 * Bundles many unrelated callbacks into one object. kind picks the branch, and target and argument
 * are cast to the types that branch needs, so an instance only works when it is built with a
 * matching kind and pair. execute covers most kinds, including Bluetooth socket setup, trip
 * requests on a taximeter manager, incoming-message handling and activity launches. apply,
 * onPreferenceClick and applyAsync switch on kind the same way, while applyConfig and
 * onPreferenceChange ignore it. Several branches continue the work by creating further dispatcher
 * or runnable objects with their own kind numbers.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.RemoteException;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;

import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterStatus;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetailsExtended;
import com.gardaria.android.libcomtax2.taximeter.objects.TripTypes;

import de.sellanix.Taris.BaseLibrary.Activity.MessageActivity;
import de.sellanix.Taris.BaseLibrary.Activity.SettingsActivity;
import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;
import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CoDriverDetailActivity;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.Base.BaseBluetoothSettingsFragment;
import de.sellanix.TarisMobile2.Application.DriverApplication;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.TripDetailExtended;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.regex.Pattern;

public final class TaskDispatcher4 implements RemoteTask, Preference.OnPreferenceClickListener, LocationTarget, Preference.OnPreferenceChangeListener, FrameConfigConsumer, ValueSink {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskDispatcher4(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void execute() throws RemoteException, InterruptedException {
        // A kind not matched by any case falls to the default branch, which treats target as a
        // packet handler. A kind meant for a different interface method therefore fails with
        // ClassCastException there.
        switch (kind) {
            case 4: {
                BaseBluetoothSettingsFragment fragment = (BaseBluetoothSettingsFragment) target;
                Preference preference = (Preference) argument;
                // The preference is re-enabled only while the fragment is still added, so a
                // detached fragment's preference is left alone.
                if (fragment.isAdded()) {
                    preference.setEnabled(true);
                    return;
                }
                return;
            }
            case 0: {
                SolverConfig solver = (SolverConfig) target;
                Intent intent = (Intent) argument;
                ServiceBoundActivity activity = (ServiceBoundActivity) solver.activity;
                // Every launch failure is caught here, and none leaves execute. The generic
                // Exception handler comes last so the specific ones match first.
                try {
                    ((ActivityStarter) solver.starter).start(intent);
                    return;
                } catch (SecurityException security) {
                    PermissionRequester.showPermissionError(activity, security);
                    return;
                } catch (ActivityNotFoundException notFound) {
                    // A missing activity is logged only when isUnresolvable returns true;
                    // otherwise it is dropped silently.
                    if (FieldModulus.isUnresolvable(activity, intent)) {
                        AppLog.error("ActivityResultManager", "launch (1)", notFound);
                        return;
                    }
                    return;
                } catch (IllegalStateException illegal) {
                    // The report includes the launching activity's intent flags, and the launcher
                    // activity is then started in place of the failed launch.
                    AppLog.report("ActivityResultManager", "launch (3)", illegal, "Flags: " + activity.getIntent().getFlags(), true);
                    activity.startLauncher();
                    return;
                } catch (Exception ex) {
                    AppLog.error("ActivityResultManager", "launch (2)", ex);
                    return;
                }
            }
            case 1: {
                JobStatusActivity activity = (JobStatusActivity) target;
                Class activityClass = (Class) argument;
                // afterStartActivity runs only after startActivity has returned without throwing.
                activity.startActivity(new Intent(activity, activityClass));
                activity.afterStartActivity();
                return;
            }
            case 2: {
                DriverApplication application = (DriverApplication) target;
                View drawer = (DrawerLayout) argument;
                View item = drawer.findViewById(R.id.messagesDrawerItem);
                // A drawer without the messages item is skipped instead of throwing.
                if (item != null) {
                    item.setVisibility(application.drawerItemVisibility);
                }
                return;
            }
            case 6: {
                BluetoothLayer layer = (BluetoothLayer) target;
                BluetoothDevice device = (BluetoothDevice) argument;
                try {
                    layer.socket = layer.createSocket(device);
                } catch (InvocationTargetException invocationTargetException) {
                    // An InvocationTargetException whose cause class name contains IOException is
                    // not logged, but the socket is still cleared.
                    if (invocationTargetException.getCause() == null || !invocationTargetException.getCause().getClass().getName().contains("IOException")) {
                        AppLog.error(layer.name, "connect (1)", invocationTargetException);
                    }
                    layer.socket = null;
                } catch (IOException ignored) {
                } catch (Exception exception) {
                    AppLog.error(layer.name, "connect (2)", exception);
                    layer.socket = null;
                }
                // Every path out of this block, including a null socket, a failed connect or a
                // missing output stream, reaches resetConnection below.
                connect:
                {
                    try {
                        if (layer.socket != null) {
                            // Discovery is cancelled before connect because an ongoing Bluetooth
                            // discovery slows down connecting.
                            layer.adapter.cancelDiscovery();
                            layer.socket.connect();
                            // The connecting and ready flags change only after connect returns, so
                            // a throwing connect leaves them as they were.
                            layer.connecting = false;
                            layer.ready = true;
                            try {
                                layer.outputStream = layer.socket.getOutputStream();
                            } catch (Exception ex) {
                                // without an output stream the connected setup is skipped
                                break connect;
                            }
                            layer.onConnected();
                            layer.initLayer();
                            try {
                                // A failed attach is ignored, and disconnect still runs.
                                layer.socketHandler.attach(layer.socket);
                            } catch (Exception ex) {
                            }
                            // disconnect runs after attach has returned or thrown, and before the
                            // final reset.
                            layer.disconnect();
                        }
                    } catch (Exception ignored) {
                    }
                }
                layer.resetConnection();
                return;
            }
            case 7:
                // The argument runnable is handed to enableBluetoothThen, with null as the third
                // argument.
                WirelessStateManager.enableBluetoothThen((BluetoothDeviceListActivity) target, (Runnable) argument, null);
                return;
            case 8: {
                TestTaxameterManager manager = (ComtaxTaximeterManager) target;
                TripDetailsExtended trip = (TripDetailsExtended) argument;
                // The trip is requested only while no thread waits on the queue's semaphore, with
                // a kind 9 callback. Otherwise the holder is released and no request is made.
                if (!((Semaphore) ((SoundQueue) manager.holder.queue).permits).hasQueuedThreads()) {
                    manager.requestTrip(trip.TripSequentialNumber, trip.TripType == TripTypes.BlackTrip, new CallbackDispatcher(9, trip));
                    return;
                }
                manager.holder.release();
                return;
            }
            case 9: {
                ConnectionListener listener = (ComtaxTaximeterManager) target;
                TaximeterStatus status = (TaximeterStatus) argument;
                // Only Hired and Stopped trigger a listener call; any other status is ignored.
                if (status == TaximeterStatus.Hired) {
                    listener.onHired();
                    return;
                } else if (status == TaximeterStatus.Stopped) {
                    listener.onStopped();
                    return;
                } else {
                    return;
                }
            }
            case 10: {
                TestTaxameterManager manager10 = (ComtaxTaximeterManager) target;
                TripDetails trip = (TripDetails) argument;
                // Unlike kind 8, this requests the trip without checking the semaphore, and it
                // passes a kind 8 callback.
                manager10.requestTrip(trip.TripSequentialNumber, trip.TripType == TripTypes.BlackTrip, new CallbackDispatcher(8, trip));
                return;
            }
            case 11: {
                ClassArrayAdapter adapter = (ClassArrayAdapter) target;
                Collection values = (Collection) argument;
                List list = adapter.items;
                // Clearing before addAll leaves the list equal to values in iteration order,
                // duplicates included. The adapter is notified once, after both steps.
                list.clear();
                list.addAll(values);
                adapter.notifyDataSetChanged();
                return;
            }
            case 12: {
                PackageInstallChecker checker = (PackageInstallChecker) target;
                EventSource sourceObj = (EventSource) argument;
                MessageRecord message = new MessageRecord("Message", sourceObj);
                message.isIncoming = 1;
                // A database helper is opened for this one save and closed right after it.
                TarisDatabaseHelper database = new TarisDatabaseHelper(checker.context);
                database.trySaveRecord(message);
                database.close();
                MobileService service = (MobileService) checker.owner;
                EventDispatcher dispatcher = service.serviceState;
                // The history refresh event is posted for every saved message, before the type is
                // checked.
                dispatcher.post(18, "RefreshMessageHistory");
                int type = message.messageType;
                // Type 1 builds the text from the message_from string, a space and the sender's
                // display name, keeps it as the last message, plays the attached audio and posts
                // the snackbar event. Other types below 4, including 0 and negative values, open
                // MessageActivity. Types 4 and above are only saved.
                if (type == 1) {
                    AppConfig settings = service.settings;
                    Object[] emptyArgs = new Object[0];
                    checker.packageName = settings.context.getString(R.string.message_from, emptyArgs) + " " + message.user.displayName;
                    service.apiHelper.lastMessage = checker.packageName;
                    service.networkWatcher.playAudioData(message.file.data);
                    dispatcher.post(38, "ShowSnackbar");
                    return;
                } else if (type < 4) {
                    try {
                        byte[] fileData = message.file.readContents();
                        // Null file contents skip both the sound and the activity. The bytes are
                        // turned into text with the platform default charset.
                        if (fileData != null) {
                            service.networkWatcher.playSound("sound/incoming_message.wav", null);
                            Intent intent = new Intent(service, MessageActivity.class);
                            intent.putExtra("FileData", new String(fileData));
                            intent.putExtra("User", message.user);
                            intent.putExtra("MessageType", message.messageType);
                            service.startActivity(intent);
                            return;
                        }
                        return;
                    } catch (Exception ex) {
                        AppLog.error("BaseMessageManager", "messageResponse", ex);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 13: {
                MobileService service = (MobileService) target;
                Intent finishIntent = (Intent) argument;
                // Blocks the calling thread for 500 ms. An interrupt propagates out of execute as
                // InterruptedException.
                Thread.sleep(500L);
                StringUtils.runInBackground(new ActionRunner(service, finishIntent, false, 1), service.logTag, "startActivity");
                return;
            }
            case 14: {
                AddressSearchFragment fragment = (AddressSearchFragment) target;
                String term = (String) argument;
                ILocationService locationService = (ILocationService) fragment.hostListener.serviceBinder;
                // Nothing happens, not even a filter update, while no location service is bound.
                if (locationService != null) {
                    ResultFilter filter = fragment.resultAdapter;
                    // Quoting makes regex metacharacters literal. For example, "a.b" gives the
                    // case-insensitive pattern (?i)\Qa.b\E, which matches "A.B" but not "axb". The
                    // service request still gets the raw term.
                    String quoted = Pattern.quote(term);
                    filter.filterText = quoted;
                    if (!StringUtils.isEmpty(quoted)) {
                        filter.filterPattern = Pattern.compile("(?i)" + (String) filter.filterText);
                    }
                    switch (fragment.mode) {
                        // Mode 0 requests addresses, and any other mode requests contacts.
                        case 0:
                            locationService.requestAddresses(term);
                            return;
                        default:
                            locationService.requestContacts(term);
                            return;
                    }
                }
                return;
            }
            case 15:
                SettingsActivity.startActivityDirect((SettingsActivity) target, (Intent) argument);
                return;
            case 18: {
                BaseDialogActivity dialog = (BaseDialogActivity) target;
                Bitmap image = (Bitmap) argument;
                // The logo is shown before the bitmap is set.
                dialog.logoImage.setVisibility(View.VISIBLE);
                dialog.logoImage.setImageBitmap(image);
                return;
            }
            case 19: {
                WirelessStateManager wireless = (WirelessStateManager) target;
                MobileService service = (MobileService) argument;
                // Work is handed to a kind 8 TaskRunnable that carries the service settings,
                // instead of being done here.
                AppConfig.post(new TaskRunnable(8, wireless, service.settings));
                return;
            }
            case 24: {
                MultiModeHandler2 handler = (MultiModeHandler2) target;
                StringBuilder message = (StringBuilder) argument;
                CheckListActivity activity = (CheckListActivity) handler.secondary;
                // The last character of the builder is dropped, so "A,B," is shown as "A,B". An
                // empty builder makes substring throw.
                activity.loadingDialogManager.showAlertWithOk(activity.getString(R.string.CheckList_Missing, message.substring(0, message.length() - 1)), null);
                return;
            }
            case 25: {
                CoDriverDetailActivity activity = (CoDriverDetailActivity) target;
                String text = (String) argument;
                activity.breakTimeView2.setText(text);
                return;
            }
            case 26: {
                CollectionConsumer consumer = (CollectionConsumer) target;
                Collection value = (Collection) argument;
                consumer.accept(value);
                return;
            }
            case 28: {
                TestTaxameterManager manager28 = (TestTaxameterManager) target;
                TripDetailExtended trip = (TripDetailExtended) argument;
                if (!((Semaphore) ((SoundQueue) manager28.holder.queue).permits).hasQueuedThreads()) {
                    // Mirrors kind 8 for this trip type. The trip-type test compares against 49,
                    // and completion goes to a kind 5 ActionDispatcher.
                    manager28.requestTrip(trip.TripSequentialNumber, trip.TripType == 49, new ActionDispatcher(5, trip));
                    return;
                }
                manager28.holder.release();
                return;
            }
            default: {
                BluetoothPacketHandler handler = (BluetoothPacketHandler) target;
                AbstractTask task = (AbstractTask) argument;
                handler.onMessageReceived(task);
                return;
            }
        }
    }

    @Override
    public void apply(Object result) {
        int k = kind;
        Object val = this.argument;
        Object tgt = this.target;
        switch (k) {
            case 5: {
                Runnable cancelRunnable = (Runnable) tgt;
                Runnable okRunnable = (Runnable) val;
                int resultCode = ((ActivityResult) result).getResultCode();
                // RESULT_OK runs the target runnable. RESULT_CANCELED runs the
                // argument runnable only when it is non-null. Any other code runs nothing.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED && okRunnable != null) {
                        okRunnable.run();
                    }
                } else {
                    cancelRunnable.run();
                }
                return;
            }
            default: {
                CabCashPaymentManager paymentManager = (CabCashPaymentManager) tgt;
                JobRecord job = (JobRecord) val;
                // the overview hands on the app's own result (PaymentOverviewActivity.launchForResult)
                StartedActivityResult answer = (StartedActivityResult) result;
                // The started result's code and data are copied into a new ActivityResult. Both
                // follow-up callbacks are bound to this payment manager.
                paymentManager.processResult(new ActivityResult(answer.resultCode, answer.data), new CallbackDispatcher(paymentManager, job), new CabCashResultHandler(paymentManager, 1));
                return;
            }
        }
    }

    @Override
    public void applyConfig(FrameConfig config) {
        PreviewHolder holder = (PreviewHolder) target;
        CameraInfoHolder provider = (CameraInfoHolder) argument;
        // YUV is chosen only when the camera reports support and the config enables it; otherwise
        // DEFAULT is used.
        OutputFormat format = (provider.camera.isSupported() && config.yuvEnabled) ? OutputFormat.YUV : OutputFormat.DEFAULT;
        CameraSettings settings = holder.settings;
        // The surface and buffer are released on every call, even when the format stays the same.
        SurfaceUtils.releaseSurface(settings.surface, true);
        SurfaceUtils.releaseBuffer(settings.buffer);
        // The settings are refreshed with the current config only when the format actually
        // changes.
        if (settings.outputFormat != format) {
            settings.outputFormat = format;
            settings.refresh(settings.currentConfig);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        BaseSettingsFragment fragment = (BaseSettingsFragment) target;
        RemoteFunction function = (RemoteFunction) argument;
        try {
            // A non-Boolean value, or any failure in the remote call, is caught, logged and
            // answered with false, and false tells the Preference API to reject the change.
            return ((Boolean) function.applyRemote((Boolean) newValue)).booleanValue();
        } catch (Exception ex) {
            AppLog.error(fragment.tag, "setOnCheckBoxPreferenceChangeListener", ex);
            return false;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        int k = kind;
        Object val = this.argument;
        Object tgt = this.target;
        switch (k) {
            case 3: {
                BaseBluetoothSettingsFragment fragment = (BaseBluetoothSettingsFragment) tgt;
                LocationTarget locationTarget = (LocationTarget) val;
                // The preference stays disabled until a later callback re-enables it, which stops
                // repeated clicks while the request is pending.
                preference.setEnabled(false);
                int sdkInt = Build.VERSION.SDK_INT;
                ServiceBoundActivity activity = fragment.activity;
                // API 31 and above request the Bluetooth connect and scan permissions. Lower
                // levels go straight to enabling Bluetooth, with kind 4 and kind 5 runnables for
                // the two outcomes.
                if (sdkInt >= Build.VERSION_CODES.S) {
                    PermissionRequester permissionRequester = activity.serviceHost;
                    String[] perms = {"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"};
                    PreferencePermissionCallback task = new PreferencePermissionCallback(fragment, preference, locationTarget, 0);
                    PermissionTask rationaleTask = new PermissionTask(permissionRequester, 5);
                    // The callback and the follow-up task are stored on the requester before any
                    // request starts, so they are in place when it reports back.
                    permissionRequester.currentState = task;
                    permissionRequester.pendingFuture = rationaleTask;
                    boolean hasAll = true;
                    if (sdkInt >= Build.VERSION_CODES.M) {
                        permissionRequester.addMissingPermissions(perms);
                        hasAll = permissionRequester.requestNextPermission();
                    }
                    // The follow-up task runs at once only when requestNextPermission returns
                    // true. Either way the click counts as handled.
                    if (hasAll) {
                        StringUtils.runSafely(new PermissionTask(permissionRequester, 3), "PermissionManager", "startRunnable");
                        return true;
                    }
                    return true;
                } else {
                    WirelessStateManager.enableBluetoothThen(activity, new TaskRunnable(4, locationTarget, preference), new TaskRunnable(5, fragment, preference));
                    return true;
                }
            }
            default: {
                BaseSettingsFragment fragment = (BaseSettingsFragment) tgt;
                RemoteTask task = (RemoteTask) val;
                try {
                    task.execute();
                    return true;
                } catch (Exception ex) {
                    AppLog.error(fragment.tag, "setOnPreferenceClickListener", ex);
                    return true;
                }
            }
        }
    }


    @Override
    public AsyncResult applyAsync(Object arg) {
        int k = kind;
        Object val = this.argument;
        Object tgt = this.target;
        switch (k) {
            case 21: {
                FutureSequence chain = (FutureSequence) tgt;
                Completion completion = (PendingCompletion) val;
                Void current = (Void) arg;
                // The sequence is prepared and the completion is run before its result is read.
                // The incoming argument is not used.
                chain.prepare();
                completion.run();
                return chain.getResult();
            }
            default: {
                CameraSessionHandler session = (CameraSessionHandler) tgt;
                CameraFuture future = (CameraFuture) val;
                ScheduledExecutorService scheduler = session.scheduler;
                // The returned future wraps a task built from the given future, the session's
                // scheduler and the two fixed values.
                return TeaCipher.createFuture(new AudioRecordTask(future, scheduler, 3000L, 3));
            }
        }
    }
}
