/*
 * Holds the state for one of several unrelated roles, picked by constructor: writing JSON to a
 * stream, driving a progress dialog, managing a receiver and handler for a capture screen, and
 * serving a MobileService with notification channels and a foreground notification or with
 * connectivity tracking. The shared fields are untyped and each method casts them to what its role
 * stores, so calling a method on a manager built for another role fails with ClassCastException.
 * In the JSON role writeValue and writeNamedValue recurse into each other, with checkContext
 * guarding writes.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.JsonWriter;
import android.view.View;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureActivity;

import de.sellanix.TarisMobile2.Activity.LauncherActivity;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.R;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ServiceStateManager {
    /**
     * The JsonWriter, ServiceBoundActivity, CaptureActivity or MobileService the role works
     * against.
     */
    public final Object context;
    /**
     * Object-serializer map, AppConfig, NfcStateReceiver, NotificationManagerHolder or
     * ConnectivityManager, depending on the constructor.
     */
    public final Object holder;
    /**
     * Value-serializer map, progress AlertDialog (null until built), Handler, or
     * NetworkAvailabilityCallback; buildNotification reads it as a NotificationBuilder.
     */
    public Object dialog;
    /**
     * Fallback serializer, progress TextView, CaptureCallback, last posted Notification, or
     * TimeoutGuard.
     */
    public Object target;
    /**
     * JSON: writes allowed by checkContext; capture: receiver registered; connectivity: last
     * reported state; dialog: set when shown.
     */
    public boolean attached;
    /**
     * JSON: omit null named values; dialog: set when restoreDialogOnResume builds the dialog;
     * connectivity: a status report held for the next reconnect.
     */
    public boolean deferred;

    /**
     * In the JSON role, holder maps classes to object serializers, dialog maps classes to value
     * serializers, and target is the fallback serializer. When omitNulls is true, null named values are
     * left out entirely instead of written as null.
     */
    public ServiceStateManager(BufferedWriter bufferedWriter, HashMap objectSerializers, HashMap valueSerializers, ObjectWriter serializer, boolean omitNulls) {
        // Starts true so checkContext lets writes through.
        this.attached = true;
        this.context = new JsonWriter(bufferedWriter);
        this.holder = objectSerializers;
        this.dialog = valueSerializers;
        this.target = serializer;
        this.deferred = omitNulls;
    }

    /**
     * Branch order decides the encoding: null, Number, arrays, Collection, Map, serializers looked
     * up by class, Enum, then the fallback. So a Map is written as a JSON object even if a
     * serializer is registered for its class, and an enum with a value serializer uses it instead
     * of its name. String and Boolean have no branch and go through the maps like any other class.
     */
    public void writeValue(Object value) throws IOException {
        JsonWriter jsonWriter = (JsonWriter) this.context;
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        if (value instanceof Number) {
            jsonWriter.value((Number) value);
            return;
        }
        if (value.getClass().isArray()) {
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                checkContext();
                // Byte arrays become one Base64 string, not a JSON array. NO_WRAP means no
                // line breaks are inserted.
                jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return;
            }
            // Every other array type becomes a JSON array; the branches below pick how elements
            // are written.
            jsonWriter.beginArray();
            if (value instanceof int[]) {
                for (int i : (int[]) value) {
                    jsonWriter.value(i);
                }
            } else if (value instanceof long[]) {
                for (long j : (long[]) value) {
                    checkContext();
                    jsonWriter.value(j);
                }
            } else if (value instanceof double[]) {
                for (double d : (double[]) value) {
                    jsonWriter.value(d);
                }
            } else if (value instanceof boolean[]) {
                for (boolean z : (boolean[]) value) {
                    jsonWriter.value(z);
                }
            } else if (value instanceof Number[]) {
                // Boxed elements recurse, so a null element becomes JSON null.
                for (Number number : (Number[]) value) {
                    writeValue(number);
                }
            } else {
                // Any other reference-element array lands here, each element encoded by its own
                // runtime type.
                for (Object element : (Object[]) value) {
                    writeValue(element);
                }
            }
            jsonWriter.endArray();
            return;
        }
        if (value instanceof Collection) {
            Collection collection = (Collection) value;
            jsonWriter.beginArray();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                writeValue(it.next());
            }
            jsonWriter.endArray();
            return;
        }
        if (value instanceof Map) {
            Map map = (Map) value;
            jsonWriter.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    // Goes through writeNamedValue, so a null map value is dropped when omitNulls
                    // is set.
                    writeNamedValue(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    // Example: an Integer key 5 gives a message naming 5 and java.lang.Integer,
                    // with the cast failure as cause.
                    throw new AppRuntimeException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return;
        }
        // get uses the exact runtime class, so a subclass of a registered type does not match.
        ObjectWriter objectWriter = (ObjectWriter) ((Map) this.holder).get(value.getClass());
        if (objectWriter != null) {
            // Object serializers write only members; the braces around them come from here.
            jsonWriter.beginObject();
            objectWriter.writeTo(value, this);
            jsonWriter.endObject();
            return;
        }
        ObjectWriter objectWriter2 = (ObjectWriter) ((Map) this.dialog).get(value.getClass());
        if (objectWriter2 != null) {
            objectWriter2.writeTo(value, this);
            return;
        }
        if (value instanceof Enum) {
            String name = ((Enum) value).name();
            checkContext();
            jsonWriter.value(name);
            return;
        }
        // Anything unmatched above needs a non-null fallback serializer in target.
        ObjectWriter fallbackWriter = (ObjectWriter) this.target;
        jsonWriter.beginObject();
        fallbackWriter.writeTo(value, this);
        jsonWriter.endObject();
    }

    public void writeNamedValue(Object value, String name) throws IOException {
        JsonWriter jsonWriter = (JsonWriter) this.context;
        // Example: (null, "x") writes nothing with omitNulls, otherwise "x": null.
        if (this.deferred) {
            if (value == null) {
                return;
            }
            checkContext();
            jsonWriter.name(name);
            writeValue(value);
            return;
        }
        checkContext();
        jsonWriter.name(name);
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            writeValue(value);
        }
    }

    /**
     * Keeps the notification in target for startForegroundNotification, then shows it under id 10,
     * the id startForeground uses below API 29.
     */
    public void postNotification(Notification notification) {
        this.target = notification;
        NotificationManagerHolder notificationHelper2 = (NotificationManagerHolder) this.holder;
        notificationHelper2.getClass();
        Bundle bundle = notification.extras;
        // With the side-channel extra, delivery goes through the shared ChannelBuilder's handler,
        // and a copy under id 10 in the regular manager is cancelled.
        if (bundle != null && bundle.getBoolean("android.support.useSideChannel")) {
            NotifyTask notifyTask = new NotifyTask(notificationHelper2.context.getPackageName(), notification);
            // The lock lets only one ChannelBuilder be created when several threads post at once.
            synchronized (NotificationManagerHolder.notificationLock) {
                if (NotificationManagerHolder.channelBuilder == null) {
                    NotificationManagerHolder.channelBuilder = new ChannelBuilder(notificationHelper2.context.getApplicationContext());
                }
                NotificationManagerHolder.channelBuilder.handler.obtainMessage(0, notifyTask).sendToTarget();
            }
            notificationHelper2.notificationManager.cancel(null, 10);
            return;
        }
        notificationHelper2.notificationManager.notify(null, 10, notification);
    }

    public void writeLongProperty(String name, long value) throws IOException {
        checkContext();
        JsonWriter jsonWriter = (JsonWriter) this.context;
        jsonWriter.name(name);
        checkContext();
        jsonWriter.value(value);
    }

    /**
     * A null token makes removeCallbacksAndMessages drop every pending callback and message on the
     * handler.
     */
    public void cancel() {
        ((Handler) this.dialog).removeCallbacksAndMessages(null);
        // Unregistering a receiver that isn't registered throws, so the flag guards it and is
        // cleared after; a second cancel only clears the handler.
        if (this.attached) {
            ((CaptureActivity) this.context).unregisterReceiver((NfcStateReceiver) this.holder);
            this.attached = false;
        }
    }

    public void notifyStatus(int statusId) {
        ServerManager serverManager = ((MobileService) this.context).serverConnection;
        if (serverManager.loggedIn) {
            MapViewDelegate mapViewDelegate = AppContext.instance.versionFeature;
            // The previous result kept in mapView is passed in and the new one stored back, so the
            // flag carries between calls.
            Boolean enabled = mapViewDelegate.resolveVersionFlag("21.08.11", (Boolean) mapViewDelegate.mapView);
            mapViewDelegate.mapView = enabled;
            if (enabled) {
                serverManager.session.sendVehicleState(statusId);
            }
        }
    }

    /**
     * Reports the change to the ServerManager on a background task and posts state 3 to the
     * service, then handles the guard: on loss it may arm it, on return it sends a held status or
     * cancels it.
     */
    public void onInternetStateChanged(boolean connected) {
        TimeoutGuard timeoutGuard = (TimeoutGuard) this.target;
        this.attached = connected;
        MobileService mobileService = (MobileService) this.context;
        ServerManager serverManager = mobileService.serverConnection;
        serverManager.getClass();
        StringUtils.runInBackground(new ServerConnectTask(serverManager, connected, 1), serverManager.logTag, "internetStateChanged");
        mobileService.serviceState.post(3, "InternetStateChanged");
        if (!connected) {
            ContentResolver contentResolver = mobileService.getContentResolver();
            // Missing settings read as 0, so an absent mobile_data value counts as off. A loss
            // with mobile data on and airplane mode off schedules nothing.
            if (Settings.Global.getInt(contentResolver, "mobile_data", 0) == 0 || Settings.Global.getInt(contentResolver, "airplane_mode_on", 0) == 1) {
                timeoutGuard.active = true;
                timeoutGuard.lastCallback = null;
                timeoutGuard.schedule(new TaskDispatcher2(9, this));
                return;
            }
            return;
        }
        // When a report was held, the guard is left untouched and status 214 is sent instead of
        // cancelling.
        if (!this.deferred) {
            if (timeoutGuard != null) {
                timeoutGuard.cancel();
            }
        } else {
            this.deferred = false;
            notifyStatus(214);
        }
    }

    /**
     * messageId is a string resource id. The dialog is created on first use with the requested
     * cancelability; later calls reuse it and only update cancelability. Failures are logged, not
     * rethrown.
     */
    public void showDialog(int messageId, boolean cancelable) {
        AppConfig appConfig = (AppConfig) this.holder;
        Object[] formatArgs = new Object[0];
        // Formatted with an empty argument array outside the try, so a resource with a placeholder
        // throws out of this method instead of being logged.
        String string = appConfig.context.getString(messageId, formatArgs);
        try {
            // createDialog must run first because it assigns target, the TextView written next.
            // After dismissDialog nulls dialog, the next call builds a fresh one with the new
            // cancelability.
            if (this.dialog == null) {
                createDialog(cancelable);
                ((TextView) this.target).setText(string);
                this.attached = true;
                ((AlertDialog) this.dialog).show();
            } else {
                ((TextView) this.target).setText(string);
                ((AlertDialog) this.dialog).setCancelable(cancelable);
                this.attached = true;
                ((AlertDialog) this.dialog).show();
            }
        } catch (Exception e) {
            AppLog.error("ProgressManager", "showDialog", e);
        }
    }

    public void dismissDialog() {
        AlertDialog alertDialog = (AlertDialog) this.dialog;
        if (alertDialog != null) {
            // A failing dismiss is ignored so the reference below is still cleared.
            try {
                alertDialog.dismiss();
            } catch (Exception ignored) {
            }
            // Clearing it makes the next showDialog or restoreDialogOnResume build a new dialog.
            this.dialog = null;
        }
    }

    // The screens' names for the progress role.
    public void showProgress(int messageId, boolean cancelable) {
        showDialog(messageId, cancelable);
    }

    public void showMessage(int messageId, boolean cancelable) {
        showDialog(messageId, cancelable);
    }

    public void hideProgress() {
        dismissDialog();
    }

    /** Once a background step of the screen is done, its progress dialog goes. */
    public void getJobsCheck() {
        dismissDialog();
    }

    public void dismiss() {
        dismissDialog();
    }

    public void stop() {
        dismissDialog();
    }

    /**
     * onResumed, resume, refresh, update and start only make sure a dialog exists; none of them
     * shows it.
     */
    public void onResumed() {
        restoreDialogOnResume();
    }

    public void resume() {
        restoreDialogOnResume();
    }

    public void refresh() {
        restoreDialogOnResume();
    }

    public void update() {
        restoreDialogOnResume();
    }

    public void start() {
        restoreDialogOnResume();
    }

    /**
     * Needs the dialog role, where context is a ServiceBoundActivity. The layout is inflated with
     * no parent and handed to the dialog; target then points at its progressTxt TextView, which
     * the show methods write to.
     */
    public void createDialog(boolean cancelable) {
        Activity activity = (ServiceBoundActivity) this.context;
        View viewInflate = activity.getLayoutInflater().inflate(R.layout.progress_dialog, null, false);
        this.dialog = new AlertDialog.Builder(activity).setView(viewInflate).setCancelable(cancelable).create();
        this.target = viewInflate.findViewById(R.id.progressTxt);
    }

    /**
     * Builds a cancelable dialog ahead of time without showing it, so a later showDialog takes the
     * reuse path and applies its own cancelability.
     */
    public void restoreDialogOnResume() {
        try {
            if (((AlertDialog) this.dialog) == null) {
                this.deferred = true;
                createDialog(true);
            }
        } catch (Exception e) {
            AppLog.error("ProgressManager", "createDialogOnResume", e);
        }
    }

    /**
     * False when no dialog was built or it was dismissed.
     */
    public boolean isDialogShowing() {
        AlertDialog alertDialog = (AlertDialog) this.dialog;
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * Uses the dialog built earlier and never builds one, so nothing appears while dialog is null.
     * A state of 0 means nothing to show; cancelling goes to a CancelListener wrapping an
     * ApiRequestFactory for the service. Exceptions from the service calls are logged.
     */
    public void showCallbackDialog(ILocationService iLocationService) {
        try {
            // The returned state is also the string resource id for the message.
            int errorCode = iLocationService.getDialogState();
            if (((AlertDialog) this.dialog) != null && errorCode != 0) {
                AppConfig appConfig = (AppConfig) this.holder;
                Object[] formatArgs = new Object[0];
                String string = appConfig.context.getString(errorCode, formatArgs);
                boolean cancelable = iLocationService.isDialogShowing();
                ApiRequestFactory apiRequestFactory = new ApiRequestFactory(6, iLocationService);
                ((TextView) this.target).setText(string);
                ((AlertDialog) this.dialog).setCancelable(cancelable);
                ((AlertDialog) this.dialog).setOnCancelListener(new CancelListener(apiRequestFactory));
                this.attached = true;
                ((AlertDialog) this.dialog).show();
            }
        } catch (Exception e) {
            AppLog.error("ProgressManager", "showDialogOnServiceCallback", e);
        }
    }

    /**
     * Promotes the service with the notification last stored by postNotification; with none stored
     * it does nothing.
     */
    public void startForegroundNotification() {
        Notification notification = (Notification) this.target;
        if (notification != null) {
            try {
                MobileService mobileService = (MobileService) this.context;
                int sdkInt = Build.VERSION.SDK_INT;
                // Example: from API 34 the location type goes to the flags variant; on API 29 to
                // 33 serviceType is 0 and the compat variant runs; below 29 the plain call uses id
                // 10.
                int serviceType = sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION : 0;
                if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    NotificationHelper.startForegroundWithFlags(mobileService, notification, serviceType);
                } else if (sdkInt >= Build.VERSION_CODES.Q) {
                    NotificationHelper.startForegroundCompat(mobileService, notification, serviceType);
                } else {
                    mobileService.startForeground(10, notification);
                }
                this.attached = false;
            } catch (SecurityException e) {
                AppLog.error("NotificationManager", "startForeground", e);
            }
        }
    }

    /**
     * textId is the string resource for the text and number the number shown with the notification. Tapping
     * and dismissing both open the launcher.
     */
    public Notification buildNotification(int textId, int number) {
        Context context = (MobileService) this.context;
        String string = context.getString(textId);
        PendingIntent launcherIntent = createLauncherPendingIntent();
        // The builder in dialog is reused, so each call overwrites the text, title, intents and
        // number set by the previous one.
        NotificationBuilder notificationBuilder = (NotificationBuilder) this.dialog;
        notificationBuilder.contentText = NotificationBuilder.limitText(string);
        notificationBuilder.notification.tickerText = NotificationBuilder.limitText(string);
        notificationBuilder.contentTitle = NotificationBuilder.limitText(context.getText(R.string.app_name));
        notificationBuilder.contentIntent = launcherIntent;
        notificationBuilder.notification.deleteIntent = launcherIntent;
        notificationBuilder.number = number;
        Notification notification = notificationBuilder.build();
        // These are ORed in so flags already set by the builder are kept.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT | Notification.FLAG_SHOW_LIGHTS | notification.flags;
        return notification;
    }

    /**
     * Builds an ongoing notification on the channel whose id role 3 registers at low importance,
     * and posts it through postNotification, which also stores it for startForegroundNotification.
     */
    public void showProgressNotification() {
        PendingIntent launcherIntent = createLauncherPendingIntent();
        MobileService mobileService = (MobileService) this.context;
        NotificationBuilder notificationBuilder = new NotificationBuilder(mobileService, mobileService.getString(R.string.com_channel_active));
        notificationBuilder.notification.icon = R.drawable.ic_phone;
        notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        ServerManager serverManager = mobileService.serverConnection;
        String string = mobileService.getString(R.string.SessionStart, serverManager.session.connection, serverManager.kernelInfo.version);
        CharSequence title = NotificationBuilder.limitText(mobileService.getText(R.string.app_name));
        notificationBuilder.contentText = NotificationBuilder.limitText(string);
        notificationBuilder.contentTitle = title;
        notificationBuilder.contentIntent = launcherIntent;
        notificationBuilder.notification.deleteIntent = launcherIntent;
        postNotification(notificationBuilder.build());
    }

    /**
     * Request code 0 and an equal intent each time, so repeated calls match the same
     * PendingIntent. SINGLE_TOP with NEW_TASK reuses a launcher already on top; FLAG_IMMUTABLE is
     * passed only from API 23.
     */
    public PendingIntent createLauncherPendingIntent() {
        MobileService mobileService = (MobileService) this.context;
        // getClass() only fails fast if AppContext.instance is null; the result is unused.
        AppContext.instance.getClass();
        return PendingIntent.getActivity(mobileService, 0, new Intent(mobileService, (Class<?>) LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).setAction("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER"), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    /**
     * The JSON write methods call this first; with attached false it throws an illegal-state error
     * with the message below.
     */
    public void checkContext() {
        if (this.attached) {
            return;
        }
        MultiTypeFactory.throwIllegalState("Parent context used since this context was created. Cannot use this context anymore.");
    }

    /**
     * Dialog role: dialog starts null so the first showDialog or restoreDialogOnResume builds it;
     * attached and deferred start false.
     */
    public ServiceStateManager(ServiceBoundActivity activity, AppConfig appConfig) {
        this.context = activity;
        this.holder = appConfig;
        this.dialog = null;
    }

    public ServiceStateManager(CaptureActivity captureActivity, CaptureCallback captureCallback) {
        // The receiver is not registered yet, so cancel won't try to unregister it.
        this.attached = false;
        this.context = captureActivity;
        this.target = captureCallback;
        this.holder = new NfcStateReceiver(4, this);
        // new Handler() binds to the calling thread's Looper, so this must be built on a thread
        // that has one, such as the main thread.
        this.dialog = new Handler();
    }

    /**
     * A role of 3 sets up notification channels; any other value tracks connectivity.
     */
    public ServiceStateManager(MobileService mobileService, int role) {
        ConnectivityManager connectivityManager;
        switch (role) {
            case 3:
                this.context = mobileService;
                this.attached = true;
                NotificationManagerHolder notificationHelper2 = new NotificationManagerHolder(mobileService);
                this.holder = notificationHelper2;
                int sdkInt = Build.VERSION.SDK_INT;
                // Notification channels exist only from API 26; below that only the holder is set
                // up.
                if (sdkInt >= Build.VERSION_CODES.O) {
                    ArrayList arrayList = new ArrayList(2);
                    String string = mobileService.getString(R.string.com_channel_500);
                    // Urgent channel: high importance, no sound, blue lights, and a vibration
                    // pattern of wait 0 ms, buzz 1000, pause 500, buzz 1000, pause 500.
                    ChannelSpec channelSpec = new ChannelSpec(string, NotificationManager.IMPORTANCE_HIGH);
                    channelSpec.name = mobileService.getString(R.string.com_channel_name_500, mobileService.getString(R.string.app_name));
                    channelSpec.description = mobileService.getString(R.string.com_channel_description_500, mobileService.getString(R.string.app_name));
                    channelSpec.sound = null;
                    channelSpec.audioAttributes = null;
                    channelSpec.enableLights = true;
                    channelSpec.lightColor = Color.BLUE;
                    channelSpec.enableVibration = true;
                    channelSpec.vibrationPattern = new long[]{0, 1000, 500, 1000, 500};
                    arrayList.add(channelSpec);
                    String string2 = mobileService.getString(R.string.com_channel_active);
                    // Ongoing-status channel with no launcher badge; showProgressNotification
                    // posts to this id.
                    ChannelSpec channelSpec2 = new ChannelSpec(string2, NotificationManager.IMPORTANCE_LOW);
                    channelSpec2.name = mobileService.getText(R.string.app_name);
                    channelSpec2.showBadge = false;
                    channelSpec2.description = mobileService.getString(R.string.com_channel_description, mobileService.getString(R.string.app_name));
                    arrayList.add(channelSpec2);
                    if (sdkInt >= Build.VERSION_CODES.O && !arrayList.isEmpty()) {
                        ArrayList arrayList2 = new ArrayList(arrayList.size());
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ChannelSpec spec = (ChannelSpec) it.next();
                            NotificationChannel channel;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                channel = null;
                            } else {
                                channel = NotificationApiHelper.createNotificationChannel(spec.id, spec.name, spec.importance);
                                NotificationApiHelper.setDescription(channel, spec.description);
                                NotificationApiHelper.clearGroup(channel);
                                NotificationApiHelper.setShowBadge(channel, spec.showBadge);
                                NotificationApiHelper.setSound(channel, spec.sound, spec.audioAttributes);
                                NotificationApiHelper.enableLights(channel, spec.enableLights);
                                NotificationApiHelper.setLightColorCompat(channel, spec.lightColor);
                                NotificationApiHelper.setVibrationPattern(channel, spec.vibrationPattern);
                                NotificationApiHelper.enableVibration(channel, spec.enableVibration);
                            }
                            arrayList2.add(channel);
                        }
                        // Recreating an existing channel id updates only its name and description;
                        // importance, lights and vibration keep their first values.
                        NotificationApiHelper.createNotificationChannels(notificationHelper2.notificationManager, arrayList2);
                    }
                }
                return;
            default:
                this.context = mobileService;
                // getSystemService may return null; then no callback is registered and dialog
                // stays null.
                connectivityManager = (ConnectivityManager) mobileService.getSystemService(Context.CONNECTIVITY_SERVICE);
                this.holder = connectivityManager;
                if (connectivityManager != null) {
                    HashSet hashSet = new HashSet(4);
                    NetworkAvailabilityCallback networkAvailabilityCallback = new NetworkAvailabilityCallback(this, hashSet);
                    this.dialog = networkAvailabilityCallback;
                    connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkAvailabilityCallback);
                }
                // The guard is created even without a ConnectivityManager, so
                // onInternetStateChanged finds one in target.
                this.target = new TimeoutGuard(30000, "InternetManager");
                return;
        }
    }
}
