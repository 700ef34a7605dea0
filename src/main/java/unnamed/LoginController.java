/*
 * Runs the driver login sequence for a `MobileService` and lets it be cancelled while in progress.
 * `startLogin` runs on the caller's thread. In order, it rejects a second concurrent attempt
 * through `loginLock`, stores the credentials in the server manager, and checks network, user
 * input and runtime permissions. It then optionally connects and checks the taximeter, lets the
 * user pick a vehicle when none is set, starts GPS tracking, sends the login package, and walks
 * through optional follow-up screens before marking the session logged in. While it waits on
 * `dialogLatch` and `taskLatch` for other components, `disconnect` can set `cancelled` and release
 * `taskLatch`. `startLogin` rechecks that flag after each waiting step and then takes a failure
 * path that releases `loginLock`.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.HandlerThread;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import de.sellanix.Taris.DriverLibrary.Activity.CabCashActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SpeedometerActivity;
import de.sellanix.TarisMobile2.MobileService;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public final class LoginController {
   public final MobileService service;
   /**
    * `isBusy` decides whether another attempt is already running. Every exit of `startLogin` after
    * that check, except the early "don't replace" return, calls `release`, directly or through
    * `cancelLogin`.
    */
   public final SoundQueue loginLock;
   /**
    * Waited on for at most 10000 ms while the "login already running" question is open.
    */
   public final CompatHolder dialogLatch;
   /**
    * Waited on while vehicle selection or a follow-up activity is showing. `disconnect` releases
    * it so that a waiting login can resume and see `cancelled`.
    */
   public final CompatHolder taskLatch;

   public boolean unusedFlag;
   public String userName;
   public String password;
   public String driverPin;
   public boolean keepSession;
   /**
    * Used only after a successful login: when true and `resetLocationEnabled` is false, the
    * taximeter is reset with `reset(0)`.
    */
   public boolean resetLocation;
   public boolean showLoginHint;
   /**
    * The value 2 opens the cash activity with extra type "login" after the server login.
    */
   public int startTarget;
   /**
    * Cleared at the start of each attempt and set by `disconnect`; `startLogin` checks it after
    * every blocking call.
    */
   public boolean cancelled;
   /**
    * When true, login connects and checks the taximeter before any server contact and starts it
    * afterwards. `disconnect` then also releases the taximeter manager if it is not connected.
    */
   public boolean resetLocationEnabled;
   /**
    * On API 31 and later, adds the Bluetooth connect and scan permissions to the permissions
    * requested before login.
    */
   public boolean bluetoothRequired;
   /**
    * Null, empty or "0" means no vehicle is chosen yet. `startLogin` then fetches the vehicle list
    * and waits for a choice.
    */
   public String vehicleNumber;
   public boolean openSpeedometer;
   /**
    * When non-empty, it is passed as the "data" extra to the checklist activity after login.
    */
   public String checkListData;

   public LoginController(MobileService service) {
      super();
      this.service = service;
      this.loginLock = new SoundQueue();
      this.dialogLatch = new CompatHolder(21);
      this.taskLatch = new CompatHolder(21);
   }

   /**
    * Handles three cases. If the taximeter is connected and already confirmed, it shows the
    * confirmed text and runs `runnable` at once. If it is connected and can confirm, it shows a
    * yes/no dialog and waits on a fresh latch shared by both dialog actions; `runnable` goes to
    * the second action instead of running here. Otherwise it shows "not confirmable" and runs
    * `runnable` at once.
    */
   public static void confirmThenRun(TaximeterController taximeterController, MessageQueue messageQueue, Runnable runnable) {
      if (taximeterController.connected && taximeterController.manager.isConfirmed()) {
         messageQueue.showText(R.string.Login_TaximeterConfirmed);
         runnable.run();
      } else if (taximeterController.connected && taximeterController.manager.canConfirm()) {
         CompatHolder latch = new CompatHolder(21);
         ContactJobTemplateTask onConfirm = new ContactJobTemplateTask(messageQueue, taximeterController, latch, 10);
         ContactJobTemplateTask onCancel = new ContactJobTemplateTask(messageQueue, runnable, latch, 11);
         messageQueue.showDialog(null, ((MobileService)messageQueue.context).getString(R.string.Login_TaximeterConfirmQuestion), R.string.Dialog_Yes, R.string.Dialog_No, 0, onConfirm, onCancel, null);
         latch.waitForRelease();
      } else {
         messageQueue.showText(R.string.Login_TaximeterNotConfirmable);
         runnable.run();
      }
   }

   public final void disconnect() {
      // Set first, so that a login woken by the latch release below already sees the cancellation.
      this.cancelled = true;
      ServerManager serverConnection = this.service.serverConnection;
      serverConnection.getClass();
      // The connections are closed on a background thread, so this method does not wait for the
      // network.
      StringUtils.runInBackground(new ServerConnectionTask(serverConnection, 1), serverConnection.logTag, "closeConnections");
      this.taskLatch.tryReleaseSemaphore();
      TaximeterController taximeterController = this.service.taxameterManager;
      if (this.resetLocationEnabled && !taximeterController.connected) {
         // Synchronises on the controller while reading and releasing its manager; a null manager
         // is skipped.
         synchronized(taximeterController) {
            ConnectionListener manager = taximeterController.manager;
            if (manager != null) {
               manager.release();
            }
         }
      }
   }

   /**
    * Returns true only after a complete login. Every false return hides the progress and releases
    * `loginLock` where it was taken, except the return at the "already running" question. The
    * method blocks on dialogs and latches, so callers must not run it on a thread those need.
    */
   public final boolean startLogin(String userName, String password, String driverPin, boolean keepSession) {
      this.service.wakeLockManager.entries.clear();
      synchronized(this.loginLock) {
         if (this.loginLock.isBusy()) {
            MessageQueue messageQueue = this.service.apiHelper;
            ServiceActionCallback onConfirm = new ServiceActionCallback(this, 0);
            ServiceActionCallback onCancel = new ServiceActionCallback(this, 1);
            messageQueue.showDialog(
                    null, ((MobileService)messageQueue.context).getString(R.string.Login_AlreadyRunning), R.string.Dialog_Yes, R.string.Dialog_No, 0, onConfirm, onCancel, null
            );
            // If the question gets no answer within 10 s, the dialog is closed through the service
            // state.
            if (!this.dialogLatch.awaitSemaphore(10000L)) {
               this.service.serviceState.post(33, "CloseServiceAlertDialog");
            }

            // The attempt continues only if `cancelled` became true while waiting. It then takes
            // the lock itself; otherwise the running attempt is left alone.
            if (!this.cancelled) {
               return false;
            }

            this.loginLock.acquire();
         }
      }

      this.userName = userName;
      this.password = password;
      this.driverPin = driverPin;
      this.keepSession = keepSession;
      // The server manager keeps the last login's data, which a relogin replays.
      ServerManager lastLogin = this.service.serverConnection;
      lastLogin.lastUser = userName;
      lastLogin.lastPassword = password;
      lastLogin.lastCode = driverPin;
      lastLogin.lastFlag = keepSession;
      this.cancelled = false;
      if (!this.service.networkState.attached) {
         AppUtils.showToast(R.string.Login_NoNetwork);
         this.loginLock.release();
         return false;
      }

      // A user name or a driver PIN is enough; only both empty is rejected.
      if (StringUtils.isNullOrEmpty(userName) && StringUtils.isNullOrEmpty(driverPin)) {
         AppUtils.showToast(R.string.Login_MissingUser);
         this.loginLock.release();
         return false;
      }

      // Called with `run()` directly, so it finishes on this thread before the permission checks
      // below.
      new ConfigLoader(this, 0).run();
      int sdkInt = Build.VERSION.SDK_INT;
      // Each `addMissingPermissions` call adds to `pendingPermissions`. For example, on API 33
      // without `bluetoothRequired`, the candidates are fine and background location, phone
      // numbers and notifications.
      if (sdkInt >= Build.VERSION_CODES.M) {
         MobileService service = this.service;
         PermissionRequester utils = service.utils;
         boolean bluetoothRequired = this.bluetoothRequired;
         if (bluetoothRequired && sdkInt >= Build.VERSION_CODES.S) {
            utils.addMissingPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
         }

         utils.requesting = true;
         if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            utils.addMissingPermissions(
                    "android.permission.FOREGROUND_SERVICE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"
            );
         } else if (sdkInt >= Build.VERSION_CODES.Q) {
            utils.addMissingPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION");
         } else {
            utils.addMissingPermissions("android.permission.ACCESS_FINE_LOCATION");
         }

         if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            utils.addMissingPermissions("android.permission.READ_PHONE_NUMBERS", "android.permission.POST_NOTIFICATIONS");
         } else if (sdkInt >= Build.VERSION_CODES.R) {
            utils.addMissingPermissions("android.permission.READ_PHONE_NUMBERS");
         } else {
            utils.addMissingPermissions("android.permission.READ_PHONE_STATE");
         }

         // If anything is still missing, the permission request is posted and this attempt ends;
         // the login has to be started again afterwards.
         if (!((ArrayDeque)utils.pendingPermissions).isEmpty() || PermissionRequester.needsBatteryOptimizationExemption(service)
                 || sdkInt >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(service)) {
            this.service.serviceState.post(14, "RequestPermissions");
            this.loginLock.release();
            return false;
         }
      }

      int hintText = this.showLoginHint ? R.string.Login_Progress : R.string.Login_ProgressServer;
      this.service.apiHelper.showProgress(hintText, true, new ServiceActionCallback(this, 2));
      MessageQueue responseManager = this.service.apiHelper;
      // Reset before the message thread starts, so the new thread does not see the previous run's
      // finished state.
      responseManager.finished = false;
      // The response thread starts before any server contact.
      StringUtils.runInBackground(new CallbackDispatcher(15, responseManager), "ResponseManager", "MessageThread");
      MobileService service = this.service;
      // Every `break attempt` leads to the tail of the method, which hides the progress, stops the
      // foreground notifier and releases `loginLock`.
      attempt: {
         if (this.resetLocationEnabled) {
            MessageQueue apiHelper = service.apiHelper;
            TaximeterController taxameterManager = service.taxameterManager;
            if (!taxameterManager.connect(false) || this.cancelled) {
               if (!this.cancelled) {
                  apiHelper.hideProgress();
                  apiHelper.showMessage(null, taxameterManager.statusMessage);
               }

               break attempt;
            }

            // A busy manager gives one of two messages: "sealed" if the controller reports sealed,
            // otherwise "busy".
            if (taxameterManager.manager.isBusy() || this.cancelled) {
               if (this.cancelled) {
                  break attempt;
               }

               apiHelper.hideProgress();
               if (taxameterManager.isSealed()) {
                  apiHelper.showText(R.string.Login_TaximeterSealed);
                  break attempt;
               }

               apiHelper.showText(R.string.Login_TaximeterBusy);
               break attempt;
            }

            // `confirmThenRun` can wait on a dialog, so `cancelled` is checked again after it.
            if (taxameterManager.requiresCheck() || this.cancelled) {
               if (this.cancelled) {
                  break attempt;
               }

               confirmThenRun(taxameterManager, apiHelper, new ConfigLoader(this, 1));
               if (this.cancelled) {
                  break attempt;
               }
            }
         }

         // Without a vehicle number the vehicle list is fetched first and the user picks one
         if (StringUtils.isNullOrEmpty(this.vehicleNumber) || this.vehicleNumber.equals("0")) {
            if (this.cancelled) {
               break attempt;
            }

            ServerManager server = service.serverConnection;
            // This first login passes no PIN and the vehicle "-1", only to be able to request the
            // vehicle list.
            if (!server.login(this.userName, this.password, null, "-1")) {
               break attempt;
            }

            TaximeterServerSync session = server.session;
            if (!session.send(new EventSource("GetVehicles", 1), 10, false)) {
               break attempt;
            }

            // Continues once a vehicle is chosen or `disconnect` releases the latch; the checks
            // below tell the two apart.
            this.taskLatch.waitForRelease();
            if (this.cancelled || StringUtils.isNullOrEmpty(this.vehicleNumber) || this.vehicleNumber.equals("0")) {
               break attempt;
            }

            this.service.apiHelper.showProgress(R.string.Login_Progress, true, new ServiceActionCallback(this, 2));
         }

         ServerManager server = this.service.serverConnection;
         String vehicleNumber = this.vehicleNumber;
         MobileService serverService = server.service;
         GpsLocationTracker tracker = serverService.connectionMonitor;
         String trackerTag = tracker.tag;
         AppConfig preferences = tracker.service.settings;
         // The preference is in seconds; for example, 30 becomes 30000 ms. A value of 0 or less
         // skips starting the tracker, but the status reset and the login below still run.
         int interval = preferences.getInt(R.string.prefkey_gpsInterval, R.string.pkey_gpsIntervalDefault) * 1000;
         tracker.minDistance = preferences.getInt(R.string.prefkey_gpsMinDistance, R.string.pkey_gpsMinDistanceDefault);
         tracker.tracking = true;
         tracker.waitingForFix = true;
         tracker.paused = false;
         tracker.stopped = false;
         long loginId;
         startTracking: {
            if (interval > 0) {
               // A failure here sets `loginId` to 0 and skips the server login, so the attempt
               // ends in `cancelLogin`.
               try {
                  tracker.wakeLock.acquire();
                  (tracker.handlerThread = new HandlerThread("LocationHandlerThread")).start();
                  tracker.requestUpdates(interval);
               } catch (SecurityException e) {
                  PermissionRequester.showPermissionError(AppContext.instance.context, e);
                  loginId = 0L;
                  break startTracking;
               } catch (Exception e) {
                  AppLog.error(trackerTag, "start", e);
                  AppUtils.showToastText(e.getMessage());
                  loginId = 0L;
                  break startTracking;
               }

               (tracker.timer = new Timer(trackerTag)).schedule(new TimerTask2(0, tracker), 5000L, interval);
            }

            // Clears the shared current vehicle status, so no position or address from an earlier
            // session stays in it.
            VehicleStatus status = VehicleStatus.current;
            status.updatedAt = null;
            status.latitude = null;
            status.longitude = null;
            status.speed = null;
            status.bearing = null;
            status.altitude = null;
            status.accuracy = null;
            status.provider = null;
            status.address = null;
            // Starts the retry count from zero for this login.
            server.retryCount = 0;
            if (server.login(userName, password, driverPin, vehicleNumber)) {
               TaximeterServerSync session = server.session;
               MobileService sessionService = session.service;
               TelephonyManager manager = sessionService.telephonyManager;
               int roaming = 0;
               try {
                  // On API 29 and later the roaming flag comes from the telephony manager,
                  // otherwise from the global "data_roaming" setting. Any exception leaves it at
                  // 0.
                  roaming = sdkInt >= Build.VERSION_CODES.Q ? (manager.isDataRoamingEnabled() ? 1 : 0)
                          : Settings.Global.getInt(sessionService.getContentResolver(), "data_roaming");
               } catch (Exception ignored) {
               }

               String networkOperatorName = manager.getNetworkOperatorName();
               // An empty or null operator name is reported as "WLAN".
               String networkName = StringUtils.isNullOrEmpty(networkOperatorName) ? "WLAN" : networkOperatorName;
               session.loggingIn = true;
               EventSource loginPackage = new EventSource("Package", 4);
               MobileService packageService = session.service;
               TaximeterController taximeterController = packageService.taxameterManager;
               EventSource device = new EventSource("Device", 15);
               AppConfig devicePreferences = packageService.settings;
               new DeviceInfoTask(session, device, roaming, networkName, devicePreferences).run();
               if (!StringUtils.isNullOrEmpty(session.identificationCode)) {
                  EventSource identification = new EventSource("IdentificationCode");
                  identification.addString("Data", session.identificationCode);
                  device.addChild(identification);
               }

               // Reports 3 only when the taximeter is enabled and its manager has TSE enabled,
               // otherwise 0.
               device.addInt(taximeterController.isEnabled() && taximeterController.manager.isTseEnabled() ? 3 : 0, "TseState");
               device.addString("VehicleID", session.vehicleId);
               loginPackage.putChild("Login", device);
               EventSource loginState = new EventSource("AddVehicleStateChronic", 2);
               loginState.addChild(session.createVehicleStateChronic(200));
               loginPackage.addChild(loginState);
               // The second state entry records tracking as 210 when the tracker is active and 211
               // when it is not.
               int trackingState = session.service.connectionMonitor.tracking ? 210 : 211;
               EventSource trackingStateEvent = new EventSource("AddVehicleStateChronic", 2);
               trackingStateEvent.addChild(session.createVehicleStateChronic(trackingState));
               loginPackage.addChild(trackingStateEvent);
               ServerManager sessionServer = sessionService.serverConnection;
               if (ServerManager.isValidStatus(200)) {
                  sessionServer.vehicleState = 200;
               }

               // On success, the vehicle state is set to 200 and the message cache is sent in the
               // background. On failure, the tracker stops and the attempt is cancelled.
               if (session.send(loginPackage, 30, false)) {
                  sessionService.serverConnection.setVehicleState(200);
                  StringUtils.runInBackground(new ApiRequestFactory(24, session), session.tag, "sendMessageCache");
               } else {
                  // A zero startTime stops the tracker below and sends the attempt to cancelLogin.
                  server.startTime = 0L;
               }
            } else {
               server.startTime = 0L;
            }

            if (server.startTime > 0L) {
               WirelessStateManager batteryMonitor = serverService.locationManager;
               // The `started` flag makes sure the battery receiver is registered only once across
               // logins.
               if (!batteryMonitor.started) {
                  ((MobileService)batteryMonitor.context)
                          .registerReceiver((NfcStateReceiver)batteryMonitor.nfcAdapter, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                  batteryMonitor.started = true;
               }
            } else {
               tracker.stop();
            }

            // Any value other than 0 counts as a successful server login in the check below.
            loginId = server.startTime;
         }

         if (loginId != 0L && !this.cancelled) {
            CompatHolder taskLatch = this.taskLatch;
            AppConfig servicePreferences = service.settings;
            MessageQueue apiHelper = service.apiHelper;
            new DispatchRunnable6(9, this, servicePreferences).run();
            afterLogin: {
               if (!this.cancelled) {
                  // The follow-up screens appear in a fixed order: cash, speedometer, checklist.
                  // Each waits on `taskLatch` and stops the sequence if cancelled, otherwise the
                  // progress dialog is restored before the next one.
                  if (this.startTarget == 2) {
                     service.launchActivity(new Intent(service, CabCashActivity.class).putExtra("type", "login"));
                     taskLatch.waitForRelease();
                     if (this.cancelled) {
                        break afterLogin;
                     }

                     apiHelper.restoreProgress();
                  }

                  if (this.openSpeedometer) {
                     service.openActivity(SpeedometerActivity.class);
                     taskLatch.waitForRelease();
                     if (this.cancelled) {
                        break afterLogin;
                     }

                     apiHelper.restoreProgress();
                  }

                  if (!StringUtils.isNullOrEmpty(this.checkListData)) {
                     service.launchActivity(new Intent(service, CheckListActivity.class).putExtra("data", this.checkListData));
                     taskLatch.waitForRelease();
                     if (this.cancelled) {
                        break afterLogin;
                     }

                     apiHelper.restoreProgress();
                  }

                  if (this.resetLocationEnabled) {
                     this.service.apiHelper.showProgress(R.string.Login_TaximeterProgress, true, new ServiceActionCallback(this, 2));
                     TaximeterController taxameterManager = service.taxameterManager;
                     // If the taximeter fails to start or the login was cancelled, the taximeter
                     // is disconnected and the attempt is cancelled.
                     if (!taxameterManager.manager.start() || this.cancelled) {
                        if (!this.cancelled) {
                           apiHelper.hideProgress();
                           AppUtils.showToast(R.string.Login_TaximeterFailed);
                        }

                        taxameterManager.disconnect();
                        break afterLogin;
                     }
                  }

                  JobAlertManager jobAlertManager = service.jobAlertManager;
                  StringUtils.runInBackground(new ActionDispatcher(20, jobAlertManager), "JobAlertManager", "start");
                  service.onLoginCompleted();
                  service.wakeLockManager.start();
                  // A cancellation during the start-up calls above still turns the attempt into
                  // `cancelLogin` instead of success.
                  if (!this.cancelled) {
                     this.service.apiHelper.hideProgress();
                     this.loginLock.release();
                     this.service.serviceState.post(33, "CloseServiceAlertDialog");
                     server.setLoggedIn(true);
                     String loggedVehicle = this.vehicleNumber;
                     String accountName = server.user.userName;
                     // Adds a history line with a day.month.year hour:minute:second time stamp,
                     // followed by the vehicle number and the account's user name.
                     AppLog.history.add(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
                             .format(new Date()) + " - " + loggedVehicle + " - " + accountName);
                     ServiceStateManager notifier = this.service.contextHolder;
                     notifier.showProgressNotification();
                     // The foreground notification is started here only below API 34.
                     if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        notifier.startForegroundNotification();
                     }

                     if (this.resetLocation && !this.resetLocationEnabled) {
                        this.service.taxameterManager.reset(0);
                     }

                     return true;
                  }
               }
            }

            this.cancelLogin();
         } else {
            this.cancelLogin();
         }

         return false;
      }

      this.service.apiHelper.hideProgress();
      this.service.foregroundNotifier.stop();
      this.loginLock.release();
      return false;
   }

   /**
    * Unwinds an attempt that passed the early checks: it closes the dialog, hides the progress,
    * posts the cancel event, logs out from the server, stops the foreground notifier and releases
    * `loginLock`.
    */
   public final void cancelLogin() {
      MobileService service = this.service;
      service.serviceState.post(33, "CloseServiceAlertDialog");
      service.apiHelper.hideProgress();
      service.serviceState.post(45, "LoginLogoutCanceled");
      service.serverConnection.logout(10);
      service.foregroundNotifier.stop();
      this.loginLock.release();
   }
}
