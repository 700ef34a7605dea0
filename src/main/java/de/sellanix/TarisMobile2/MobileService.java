/*
 * A long-running Android service that creates and owns the app's managers and gives clients a
 * single MobileServiceBinder. attachBaseContext takes the settings before onCreate builds the
 * managers, and several of them start work on background tasks through AppUtils.runAsync.
 * Activities are started through startActivity, which posts the start through AppUtils.post, while
 * tryStartActivity does the direct start and handles a NullPointerException. Shutdown runs
 * onDestroy, then stopServices, then terminate, and ends the whole process.
 */
package de.sellanix.TarisMobile2;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.concurrent.Semaphore;

import unnamed.ActionDispatcher;
import unnamed.BreakManager;
import unnamed.CoDriverLogin;
import unnamed.DeviceConnector;
import unnamed.EinsteigerManager;
import unnamed.JobAlertManager;
import unnamed.ShiftTotals;
import unnamed.JobWindowManager;
import unnamed.LongValueStore;
import unnamed.TagRegistry;
import unnamed.WakeLockHolder;
import unnamed.WakeLockManager;
import unnamed.ActionRunner;
import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.AudioPlayer;
import unnamed.BluetoothPrinter;
import unnamed.ActionDispatcher2;
import unnamed.EventDispatcher;
import unnamed.ForegroundNotifier;
import unnamed.GpsLocationTracker;
import unnamed.HaleTaxameterPrintManager;
import unnamed.HaleTmsPrintManager;
import unnamed.JobStateManager;
import unnamed.JobWindowController;
import unnamed.AppLog;
import unnamed.LoginController;
import unnamed.LogoutManager;
import unnamed.MobileServiceBinder;
import unnamed.MultiModeHandler;
import unnamed.MessageQueue;
import unnamed.MultiStateHolder;
import unnamed.MyPosPrintManager;
import unnamed.NetworkAvailabilityCallback;
import unnamed.NfcStateReceiver;
import unnamed.NotificationApiHelper;
import unnamed.NotificationHelper;
import unnamed.NotificationManagerHolder;
import unnamed.PermissionRequester;
import unnamed.RetryHelper;
import unnamed.ServerManager;
import unnamed.ServiceComponent;
import unnamed.ServiceHelper;
import unnamed.ServiceMediator;
import unnamed.ServiceStateManager;
import unnamed.TaskDispatcher4;
import unnamed.TaskRunner;
import unnamed.TimeoutGuard;
import unnamed.TaximeterController;
import unnamed.TaximeterServerSync;
import unnamed.TaxameterDeviceHandler;
import unnamed.WirelessStateManager;

public class MobileService extends Service {
    public final MobileServiceBinder binder = new MobileServiceBinder(this);
    public final String logTag = MobileService.class.getSimpleName();
    public static final int DEFAULT_FLAGS = 0;
    public ServerManager serverConnection;
    public JobStateManager positionTracker;
    public LogoutManager logoutManager;
    public LoginController loginController;
    public ForegroundNotifier foregroundNotifier;
    public WirelessStateManager locationManager;
    public boolean started;
    public EventDispatcher serviceState;
    public GpsLocationTracker connectionMonitor;
    public AppConfig settings;
    public ServiceStateManager contextHolder;
    public MultiStateHolder database;
    public BluetoothPrinter printManager;
    public AudioPlayer networkWatcher;
    public RetryHelper retryHandler;
    public MessageQueue apiHelper;
    public WirelessStateManager bluetoothStateManager;
    public TelephonyManager telephonyManager;
    public ServiceMediator mediator;
    public JobWindowController sessionState;
    public TaxameterDeviceHandler syncWorker;
    public ServiceStateManager networkState;
    public MultiModeHandler shutdownHelper;
    public PermissionRequester utils;
    public ServiceHelper serviceHelper;
    public TaximeterController taxameterManager;
    public MultiModeHandler alarmHelper;
    public RetryHelper pollingTask;
    public ServiceComponent serviceComponent;
    public LongValueStore valueStore;
    public BreakManager breakManager;
    public CoDriverLogin coDriverLogin;
    public boolean resettingPrintManager;
    /** The vehicle's status line (stand and position) as the server last sent it. */
    public volatile String statusText = "";
    public EinsteigerManager einsteigerManager;
    public DeviceConnector deviceConnector;
    public TagRegistry tagRegistry;
    public WakeLockHolder wakeLock;
    public JobWindowManager jobCancelManager;
    public JobWindowManager jobDispatchManager;
    public WakeLockManager wakeLockManager;
    public JobAlertManager jobAlertManager;
    /** The taximeter's current and previous shift totals, as last read from the taximeter. */
    public final ShiftTotals shiftState = new ShiftTotals();

    /**
     * One printer backend is chosen, checked in this order: the myPos setting, an active taximeter
     * TPD, a TMS setting containing "TPD", and otherwise Bluetooth. For example, myPos off, no
     * active TPD and a TMS value containing "TPD" give HaleTmsPrintManager, and the contains check
     * is case-sensitive. Each call replaces printManager with a new instance.
     */
    public final void initPrintManager() {
        if (settings.getBoolean(R.string.myPosKey, R.string.myPosDefault)) {
            printManager = new MyPosPrintManager(this, "MyPosPrintManager");
        } else if (taxameterManager.isTpdActive()) {
            printManager = new HaleTaxameterPrintManager(this, "HaleTaxameterPrintManager");
        } else if (settings.getString(R.string.tmsKey, R.string.tmsDefault).contains("TPD")) {
            printManager = new HaleTmsPrintManager(this, "HaleTMSPrintManager");
        } else {
            printManager = new BluetoothPrinter(this, "PrintManager");
        }
    }


    /**
     * Static and takes the service explicitly. Only a NullPointerException from the direct start
     * is caught. On the first try a TaskDispatcher4 task with the intent is scheduled, and the
     * failure is reported in both cases.
     */
    public static void tryStartActivity(MobileService mobileService,
                                 Intent intent,
                                 boolean isFirstTry) {
        String tag = mobileService.logTag;

        try {
            mobileService.startActivityInternal(intent);
        } catch (NullPointerException e) {
            if (isFirstTry) {
                AppUtils.runAsync(new TaskDispatcher4(13, mobileService, intent), tag, "startActivity");
            }

            ComponentName component = intent.getComponent();

            // With no component the text is "null". Otherwise the short class name is joined
            // without a separator, e.g. ".ListActivity" and true give ".ListActivityisFirstTry:
            // true".
            String name = component == null ? "null" : component.getShortClassName() + "isFirstTry: " + isFirstTry;

            AppLog.report(tag, "startActivity", e, name, true);
        }
    }

    /**
     * From API 29 the ANDROID_ID setting is used, and before that TelephonyManager.getDeviceId. A
     * null or empty result falls back to Build.SERIAL, and so does a SecurityException, after a
     * permission error is shown.
     */
    public final String getDeviceIdentifier() {
        TelephonyManager manager = this.telephonyManager;

        try {
            String deviceId;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
            } else {
                deviceId = manager.getDeviceId();
            }

            if (!AppUtils.isNullOrEmpty(deviceId)) {
                return deviceId;
            }
        } catch (SecurityException e) {
            PermissionRequester.showPermissionError(AppContext.instance.currentContext, e);
        }

        return Build.SERIAL;
    }

    @Override
    public final void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so settings is already set for initPrintManager
        // and the taximeter worker. The base context is wrapped with these settings before the
        // service uses it.
        settings = AppContext.instance.settings;
        super.attachBaseContext(ActionDispatcher2.wrapContext(base, settings));
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        contextHolder = new ServiceStateManager(this, 3);

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        serviceState = new EventDispatcher(3, (byte) 0);
        networkWatcher = new AudioPlayer(this);

        MessageQueue handler = new MessageQueue(0);

        handler.context = this;
        apiHelper = handler;

        shutdownHelper = new MultiModeHandler(this, 6);

        JobWindowController job = new JobWindowController(this);

        // A fresh controller starts with no pending intents and event id 0.
        job.einsteigerIntent = null;
        job.selectJobIntent = null;
        job.queuedIntent = null;
        job.lastEventId = 0;
        job.deferredIntent = null;

        sessionState = job;

        ServerManager connection = new ServerManager(this);
        TaximeterServerSync tariServer = new TaximeterServerSync(this, "TarisServer");

        // The server session starts uninitialized and is attached to the ServerManager before that
        // manager is stored in serverConnection.
        tariServer.initialized = false;

        connection.session = tariServer;

        serverConnection = connection;
        foregroundNotifier = new ForegroundNotifier(this);
        loginController = new LoginController(this);

        logoutManager = new LogoutManager(this);
        serviceComponent = new ServiceComponent(this);
        networkState = new ServiceStateManager(this, 1);
        utils = new PermissionRequester();
        serviceHelper = new ServiceHelper(this);
        pollingTask = new RetryHelper(this);
        AppContext.instance.getClass();
        JobStateManager position = new JobStateManager(this, false);

        positionTracker = position;

        // The WirelessStateManager type is used twice: here as locationManager with
        // NfcStateReceiver(2, ...), and below as bluetoothStateManager with NfcStateReceiver(1,
        // ...). Each starts with started set to false.
        WirelessStateManager location = new WirelessStateManager();

        location.context = this;
        location.started = false;
        location.nfcAdapter = new NfcStateReceiver(2, location);
        locationManager = location;

        // The background task is started only after locationManager has been assigned.
        AppUtils.runAsync(new ActionDispatcher(27, this), logTag, "createManager#locationManager");

        database = new MultiStateHolder(this);
        mediator = new ServiceMediator(this);
        retryHandler = new RetryHelper(this);
        alarmHelper = new MultiModeHandler(this, 3);
        serviceHelper = new ServiceHelper(this);
        taxameterManager = new TaximeterController(this);

        WirelessStateManager state = new WirelessStateManager();

        state.context = this;

        state.started = false;
        state.nfcAdapter = new NfcStateReceiver(1, state);

        AppUtils.runAsync(new TaskDispatcher4(19, state, this), "BluetoothStateManager", "BluetoothStateManager");

        bluetoothStateManager = state;


        TaxameterDeviceHandler worker = new TaxameterDeviceHandler();

        worker.service = this;

        worker.config = settings;
        // Both semaphores start with no permits, so the first acquire on either blocks until a
        // matching release.
        worker.requestSemaphore = new Semaphore(0);
        worker.responseSemaphore = new Semaphore(0);

        syncWorker = worker;

        AppUtils.runAsync(new TaskRunner(14, this, logTag), "LogWebserviceWorker", "initialize");

        // The print manager needs settings and taxameterManager, both set above.
        initPrintManager();
        valueStore = new LongValueStore();
        breakManager = new BreakManager(this);
        coDriverLogin = new CoDriverLogin(this);
        einsteigerManager = new EinsteigerManager(this);
        deviceConnector = new DeviceConnector(this);
        tagRegistry = new TagRegistry();
        wakeLock = new WakeLockHolder(this);
        jobCancelManager = new JobWindowManager(this);
        jobDispatchManager = new JobWindowManager(this);
        wakeLockManager = new WakeLockManager(this);
        jobAlertManager = new JobAlertManager(this);
    }

    /**
     * Final shutdown step, reached from onDestroy through stopServices. It removes both
     * notification channels on API 26 and later, unregisters the network callback when a
     * ConnectivityManager is held, and closes the network state's TimeoutGuard before releasing
     * shutdownHelper.
     */
    public final void terminate() {

        ServiceStateManager holder = this.contextHolder;
        NotificationManagerHolder helper = (NotificationManagerHolder) holder.holder;

        Context context = (MobileService) holder.context;
        String channelId = context.getString(R.string.com_channel_500);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationApiHelper.deleteNotificationChannel(helper.notificationManager, channelId);
        } else {
            helper.getClass();
        }

        channelId = context.getString(R.string.com_channel_active);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationApiHelper.deleteNotificationChannel(helper.notificationManager, channelId);
        }

        ServiceStateManager network = this.networkState;
        ConnectivityManager manager = (ConnectivityManager) network.holder;

        if (manager != null) {
            NetworkAvailabilityCallback dialog = (NetworkAvailabilityCallback) network.dialog;

            manager.unregisterNetworkCallback(dialog);
        }

        ((TimeoutGuard) network.target).close();

        shutdownHelper.release();

        EventDispatcher events = this.serviceState;

        // Releasing one permit lets one thread blocked in acquire on that semaphore continue, and
        // running is already false by then.
        events.running = false;
        ((Semaphore) events.tertiary).release();

        // super.onDestroy is called here rather than in onDestroy. System.exit(0) then ends the
        // whole process, so work still queued on other threads is dropped.
        super.onDestroy();

        System.exit(0);
    }

    public final void stopServices() {
        locationManager.stop();

        terminate();
    }

    /**
     * The taximeter is disconnected and Bluetooth stopped first, then location is stopped inside
     * stopServices, and terminate runs last.
     */
    @Override
    public final void onDestroy() {
        taxameterManager.disconnect();
        bluetoothStateManager.stop();
        stopServices();
    }


    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes when the system restarts this sticky service after its process was
        // killed, and the foreground state is then dropped. START_STICKY is returned whatever
        // super returns.
        if (intent == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationHelper.stopForegroundCompat(this);
            } else {
                stopForeground(true);
            }
        }

        super.onStartCommand(intent, flags, startId);

        return Service.START_STICKY;
    }

    @Override
    public final void startActivity(Intent intent) {
        // NEW_TASK is needed to start an activity from a service context. The start itself is
        // posted through AppUtils.post with an ActionRunner.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.post(new ActionRunner(this, intent, true, 1), logTag, "startActivity");
    }

    // Starts the activity directly, without the flag and thread handling of startActivity
    private void startActivityInternal(Intent intent) {
        super.startActivity(intent);
    }

    public final String getStatusText() {
        return statusText;
    }

    /** After a login the stored job cancellations and dispatches get their windows. */
    public final void onLoginCompleted() {
        binder.checkPendingWindows();
    }

    public final void launchActivity(Intent intent) {
        // SINGLE_TOP and REORDER_TO_FRONT bring an existing instance of the activity forward
        // instead of stacking a new one. startActivity then adds NEW_TASK and posts the start.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public final void openActivity(Class activityClass) {
        Intent intent = new Intent(this, activityClass);

        launchActivity(intent);
    }
}
