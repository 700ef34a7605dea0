/*
 * Manages the driver's session with the dispatch server for MobileService. login fills the
 * TaximeterServerSync session with driver, phone number, PIN, vehicle and server address. logout
 * clears the printer, monitors, mediator, job window and foreground state, sends a package event
 * when a login time was set, and resets the connections. State is shared across threads through
 * volatile fields and two semaphores, queueLock and loginLock, which start with no permits and are
 * released by setLoggedIn(false). Server time is the local clock plus timeOffset in milliseconds.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.util.LongSparseArray;

import de.sellanix.TarisMobile2.MobileService;

import java.io.File;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.Semaphore;

public final class ServerManager {
  public final MobileService service;
  public VehicleRecord vehicle;
  public CoDriverItem user;
  public final Semaphore queueLock;
  public final Semaphore loginLock;
  public final SimpleDateFormat dateFormat;
  public final TimeZone timeZone;
  public boolean loggedIn;
  /**
   * Set under loginLock's monitor so that only one connect task starts while it is true.
   */
  public volatile boolean connectionFailed;
  public long startTime;
  public volatile long lastActivity;
  /**
   * Milliseconds added to the local clock to get the server time.
   */
  public long timeOffset;
  public volatile int errorCode;
  public volatile int vehicleState;
  public final String logTag;
  public final DnsServerSsl sslServer;
  public final DnsServerTcp tcpServer;
  public TaximeterServerSync session;
  public volatile boolean connected;
  public int pendingCount;
  public int retryCount;
  public String deviceId;
  public int requestCounter;
  public boolean busy;
  public boolean locked;
  public String authKey;
  public boolean authFlag;
  public int loginStatus;
  public int connectionMode;
  public final KernelInfo kernelInfo = new KernelInfo();
  /** Whether the driver's login holds (checked before server requests). */
  public final LoginState loginState = new LoginState();
  public String lastUser;
  public String lastPassword;
  public String lastCode;
  public boolean lastFlag;

  /**
   * True below 210 except for 201, or from 222 upward. For example, 200 and 222 pass, while 201
   * and 215 fail.
   */
  public static boolean isValidStatus(int netStatus) {
    return netStatus < 210 && netStatus != 201 || netStatus >= 222;
  }

  /**
   * driverName is stored both as the co-driver's password and as the session's driverName. Returns
   * false only when the session is neither online nor busy, and in that case startTime stays
   * unchanged.
   */
  public final boolean login(String driverId, String driverName, String pin, String driverLabel) {
    CoDriverItem coDriver = new CoDriverItem(driverId, 0L);
    coDriver.password = driverName;
    this.user = coDriver;
    this.vehicle = new VehicleRecord();
    // A non-numeric label leaves the vehicle id at its default, because the parse error is
    // ignored.
    if (!StringUtils.isEmpty(driverLabel)) {
      try {
        this.vehicle.id = Long.parseLong(driverLabel);
      } catch (Exception ignored) {
        // Ignore
      }
    }
    MobileService svc = this.service;
    AppConfig settings = svc.settings;
    // Run in place: it touches the database, and the login goes on with the server it sets.
    new MultiTask2(this, settings, driverLabel, 0).run();
    TaximeterServerSync sync = this.session;
    String line1Number;
    // On API 33 and later the number comes from SubscriptionManager, and only when that service
    // exists and the device has telephony. Older versions use TelephonyManager. Any failure yields
    // an empty string, and a missing permission also shows an error.
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        SubscriptionManager subscriptionManager = (SubscriptionManager) svc.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (subscriptionManager == null || !svc.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
          line1Number = "";
        }
        else {
          line1Number = SubscriptionHelper.getLine1Number(subscriptionManager);
        }
      }
      else {
        line1Number = svc.telephonyManager.getLine1Number();
      }
    }
    catch (SecurityException e) {
      line1Number = "";
      PermissionRequester.showPermissionError(AppContext.instance.context, e);
    }
    catch (Exception e) {
      AppLog.error(this.logTag, "getPhoneNumber", e);
      line1Number = "";
    }

    sync.driverId = driverId;
    sync.driverName = driverName;
    sync.phoneNumber = line1Number;
    sync.pin = pin;
    sync.vehicleId = driverLabel;
    // Stored even when null, which serverAddress returns for a malformed setting.
    sync.connection = serverAddress(settings.getString(R.string.prefkey_server, R.string.pkey_serverDefault));
    this.deviceId = svc.getDeviceIdentifier();
    if(!this.session.isOnline()) {
      if (!this.session.isBusy()) {
        return false;
      }
    }
    // The login time: zero again after a failed login package or a logout.
    this.startTime = System.currentTimeMillis();
    return true;
  }

  /** The dispatch server's address from the server setting, "host:port"; null without a valid port. */
  public static InetSocketAddress serverAddress(String server) {
    // Splits at the last colon: "srv:4711" gives host "srv" and port 4711. A value without a
    // colon, one starting with a colon, a non-numeric port or an out-of-range port gives null.
    int colon = server == null ? -1 : server.lastIndexOf(':');
    if (colon <= 0) {
      return null;
    }
    try {
      return new InetSocketAddress(server.substring(0, colon).trim(), Integer.parseInt(server.substring(colon + 1).trim()));
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Deletes the two keystore files from the app's files directory. The results of delete() are
   * ignored, so missing files are not an error.
   */
  public final void deleteKeystores() {
    MobileService svc = this.service;
    File file = svc.getFilesDir();
    new File(file, "ExamplePrivateKeystore.bks").delete();
    new File(file, "ExampleTrustKeystore.bks").delete();
    // The stored value under this key goes back to its default once the keystores are gone.
    svc.settings.putString(R.string.prefkey_lastServer, svc.getString(R.string.pkey_lastServerDefault));
  }

  /**
   * The message cache is flushed before the session stops. Only the session receives resetPending;
   * the TCP and SSL servers always get false.
   */
  public final void reset(boolean resetPending) {
    this.session.flushMessageCache();
    this.session.handleStop(true, true, resetPending);
    this.tcpServer.handleStop(true, true, false);
    this.sslServer.handleStop(true, true, false);
  }

  /**
   * For example, a timeOffset of -2000 gives a time two seconds behind the local clock.
   */
  public final Date serverTime() {
    return new Date(System.currentTimeMillis() + this.timeOffset);
  }

  public final Date getCurrentDate() {
    return serverTime();
  }

  public final String formatCurrentDate() {
    String format;
    // SimpleDateFormat is not thread-safe, so the shared instance is locked while its zone is set
    // and it formats.
    synchronized (this.dateFormat) {
      this.dateFormat.setTimeZone(this.timeZone);
      format = this.dateFormat.format(this.serverTime());
    }
    return format;
  }

  public final void logout(int netStatus) {
    MobileService svc = this.service;
    BluetoothPrinter printManager = svc.printManager;
    if (printManager != null) {
      printManager.sections = new String[4];
      printManager.url = null;
      printManager.headerText = null;
      printManager.lastJobId = 0L;
    }
    svc.connectionMonitor.stop();
    svc.locationManager.stop();
    ServiceMediator mediator = svc.mediator;
    // The list and the id map are cleared under their own locks and the timer is cancelled and
    // purged. Setting active to false makes a second logout skip this block.
    if (mediator.active) {
      synchronized ((ArrayList) mediator.entries) {
        ((ArrayList) mediator.entries).clear();
        synchronized ((LongSparseArray) mediator.entriesById) {
          ((LongSparseArray) mediator.entriesById).clear();
        }
        ((Timer) mediator.timer).cancel();
        ((Timer) mediator.timer).purge();
        mediator.active = false;
      }
    }
    this.setLoggedIn(false);
    // The package event goes out only if a login time was recorded.
    if(this.startTime > 0) {
      TaximeterServerSync sync = this.session;
      ServerManager mgr = sync.service.serverConnection;
      if (isValidStatus(201)) {
        mgr.errorCode = 201;
      } else {
        mgr.getClass();
      }
      EventSource packageEvent = new EventSource("Package");
      AppConfig settings = sync.service.settings;
      // Run in place: it fills the package sent right after it.
      new MultiTask2(sync, settings, packageEvent, 19).run();
      // directSend picks sendDirect; otherwise send is called with the given network status.
      if (!sync.directSend
          ? sync.send(packageEvent, netStatus, true)
          : sync.sendDirect(packageEvent, true)) {
        mgr.setVehicleState(201);
      }
    }
    JobWindowController jobWindow = svc.sessionState;
    SoundQueue stateLock = jobWindow.stateLock;
    // Job fields are cleared under the state lock so the window never sees a half-reset job.
    stateLock.acquire();
    jobWindow.currentJob = null;
    jobWindow.currentJobUpdate = null;
    jobWindow.currentTour = null;
    jobWindow.currentTourV2Job = null;
    jobWindow.currentJobId = 0L;
    jobWindow.offerId = 0L;
    stateLock.release();
    jobWindow.lastIntent = null;
    jobWindow.currentIntent = null;
    jobWindow.queuedIntent = null;
    jobWindow.deferredIntent = null;
    jobWindow.lastEventId = 0L;
    ServiceStateManager stateManager = svc.contextHolder;
    stateManager.target = null;
    MobileService foregroundService = (MobileService) stateManager.context;
    // From API 24 stopping goes through NotificationHelper.stopForegroundCompat; older versions call stopForeground
    // directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      NotificationHelper.stopForegroundCompat(foregroundService);
    } else {
      foregroundService.stopForeground(true);
    }
    // Out of the foreground: the next session's notification starts it again.
    stateManager.attached = true;
    // Passes false, so the session is stopped without resetPending.
    this.reset(false);
    this.user = new CoDriverItem();
    this.vehicle = new VehicleRecord();
    this.lastActivity = 0L;
    this.startTime = 0L;
  }

  /**
   * Only the first caller while connectionFailed is false starts a ServerConnectTask, passing
   * force on to it. Later calls do nothing until the flag is false again.
   */
  public final void handleConnectionFailure(boolean force) {
    synchronized (this.loginLock) {
      if (!this.connectionFailed) {
        this.connectionFailed = true;
        StringUtils.runInBackground(new ServerConnectTask(this, force, 0), this.logTag, "serverConnectionFailed");
        return;
      }
    }
  }

  /**
   * Invalid statuses are dropped silently. A valid one is stored and announced with
   * "VehicleStateChanged".
   */
  public final void setVehicleState(int netStatus) {
    if (!isValidStatus(netStatus)) {
      return;
    } else {
      this.vehicleState = netStatus;
      this.service.serviceState.post(0, "VehicleStateChanged");
    }
  }

  /**
   * With true, an offline session triggers connection-failure handling, and a ServerConnectionTask
   * runs in either case. With false, queueLock is released only if a thread is waiting, but
   * loginLock always gains one permit, so repeated calls add up permits.
   */
  public final void setLoggedIn(boolean flag) {
    this.loggedIn = flag;
    if (flag) {
      if (!this.session.isOnline()) {
        this.handleConnectionFailure(false);
      }
      StringUtils.runInBackground(new ServerConnectionTask(this, 0), this.logTag, "setLoginSuccessfull - NOP");
    } else {
      Semaphore semaphore = this.queueLock;
      if (semaphore.hasQueuedThreads()) {
        semaphore.release();
      }

      this.loginLock.release();
    }
  }

  /**
   * Both semaphores start at zero, so acquirers block until a release. The time zone is the
   * formatter's default, and a SecurityProviderTask runs in the background.
   */
  public ServerManager(MobileService svc) {
    this.service = svc;
    this.vehicle = new VehicleRecord();
    this.user = new CoDriverItem();
    this.queueLock = new Semaphore(0);
    this.loginLock = new Semaphore(0);
    this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    this.timeZone = dateFormat.getTimeZone();
    this.loggedIn = false;
    this.connectionFailed = false;
    this.startTime = 0L;
    this.lastActivity = 0L;
    this.timeOffset = 0L;
    this.errorCode = 0;
    this.vehicleState = 0;
    this.logTag = "TarisServerManager";
    this.sslServer = new DnsServerSsl(svc, "DNSServerSSL");
    this.tcpServer = new DnsServerTcp(svc, "DNSServerTCP");
    StringUtils.runInBackground(new SecurityProviderTask(), "TarisServerManager", "addBouncyCastleProvider");
  }

  /**
   * The login's state: it holds while the driver is logged in on the server, from the server's
   * login on (the screens a login shows before it completes, such as the check list, send with it)
   * until the logout.
   */
  public final class LoginState {
    /**
     * For example, right after login() returned true but before setLoggedIn(true), the set
     * startTime already makes this true.
     */
    public boolean validate() {
      return loggedIn || startTime > 0;
    }
  }
}
