/*
 * Exposes the mobile service to other components through an Android Binder, either in-process via
 * attachInterface or across processes via onTransact. onTransact reads each call's arguments from
 * the Parcel in a fixed order for its transaction code, calls the matching interface method,
 * writes the no-exception marker and then the result, with booleans sent as the ints 1 and 0. Most
 * methods reach the service's managers through the single service field. Server calls build an
 * EventSource tree and hand it to the server session to send or enqueue. Window methods change the
 * job window controller's shared fields under its stateLock, and connectDevice and cancelConnect
 * coordinate through the device connector's flags and two semaphores.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.location.Location;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.LongSparseArray;

import de.sellanix.Taris.DriverLibrary.Activity.SelectAreaActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.ActivePackagePriceTripActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.SelectJobActivity;
import de.sellanix.TarisMobile2.MobileService;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

/**
 * A final Binder that is also its own ILocationService implementation, so local callers use these
 * methods directly and remote callers reach the same methods through onTransact.
 */
public final class MobileServiceBinder extends Binder implements ILocationService {
    public static final int STATIC_INIT = 0;

    /**
     * Set once by the constructor; every method reaches the server session, taximeter controller,
     * print manager, window controller and other managers through this one reference, so they all
     * act on the same service instance.
     */
    public final MobileService service;

    public MobileServiceBinder(MobileService service) {
        super();
        this.service = service;
        // Registers this object under the interface descriptor, so a queryLocalInterface with the
        // same string in this process returns this object instead of a proxy; onTransact checks
        // and reports the same string, and all three uses must match exactly.
        attachInterface(this, "de.sellanix.Taris.BaseLibrary.IMobileService");
    }

    @Override
    public final void setReceiptUrl(String url, long jobDetailId) {
        BluetoothPrinter receiptManager = service.printManager;
        // The URL is kept only while it belongs to the job the print manager currently holds; for
        // any other job detail id it is dropped without notice. sendUpdateJob later puts this URL
        // into the Receipt node when that job is sent.
        if (receiptManager.jobDetailId == jobDetailId) {
            receiptManager.url = url;
        }
    }

    @Override
    public final boolean compareAndSetValue(int key, long expected, long value) {
        // Delegates the conditional update to the value store and returns its result; transaction
        // 90 sends it back as 1 or 0, and setValue and getValue work on the same keys.
        return service.valueStore.compareAndSetLong(key, expected, value);
    }

    @Override
    public final void requestPagedJobsByDeviceFilter(int page, String orderBy, String json) {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("GetPagedJobsByDeviceFilter", 3);
        request.addString("OrderBy", orderBy);
        // Note the argument order of addInt: the value comes first and the name second, unlike
        // addString and addLong.
        request.addInt(page, "Page");
        String jsonName;
        // The child name uses the request's counter before it is incremented, so each raw JSON
        // child of one request gets its own key; a counter of 0 yields the name Json0 and leaves
        // the counter at 1.
        EventSource jsonNode = new EventSource(jsonName = "Json" + request.jsonCounter++, null);
        // rawContent carries the JSON text unchanged instead of converting it into child nodes,
        // and the node is put straight into the children map under the generated name rather than
        // going through addChild.
        jsonNode.rawContent = json;
        request.children.put(jsonName, jsonNode);
        api.send(request, 30, false);
    }

    @Override
    public final boolean requestDevices() {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("GetDevices", 2);
        EventSource setting = new EventSource("Setting", 2);
        setting.addString("Name", "DeviceFilter");
        // The device filter comes from the app settings, falling back to the default resource, and
        // travels as a Setting child with a Name and a Value field.
        setting.addString("Value", api.service.settings.getString(R.string.prefkey_mapDeviceFilter, R.string.pkey_mapDeviceFilterDefault));
        request.addChild(setting);
        // Returns the session's send result, so the caller learns whether the request was accepted
        // for sending; transaction 54 turns it into 1 or 0.
        return api.send(request, 30, false);
    }

    @Override
    public final boolean requestJobTemplateByContact(long contactId) {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("GetJobTemplateByContact", 2);
        EventSource contact = new EventSource("Contact", 1);
        contact.addLong("ContactID", contactId);
        request.addChild(contact);
        // Same build pattern as requestDevices: a Contact child holding only the ContactID, sent
        // with a wait value of 10 instead of 30.
        return api.send(request, 10, false);
    }

    @Override
    public final boolean isBusy() {
        return service.serverConnection.busy;
    }

    @Override
    public final boolean printJobReceipt(long jobDetailId) {
        return service.printManager.print(jobDetailId, false);
    }

    @Override
    public final String getVehicleName() {
        return service.serverConnection.vehicle.name;
    }

    @Override
    public final void sendMessage(long jobId, String text, String subject) {
        TaximeterServerSync api = service.serverConnection.session;
        try {
            // The text is turned into bytes with the platform default charset and then
            // Base64-encoded before sending, together with the subject and type 0. Any exception
            // is logged and swallowed, so a remote caller still gets a normal reply. The session's
            // argument order (job, subject, type, body) differs from this method's (job, text,
            // subject).
            api.sendMessage(jobId, subject, 0, Base64Util.encodeBytes(text.getBytes()));
        } catch (Exception e) {
            AppLog.logError(api.tag, "sendMessage", e);
        }
    }

    @Override
    public final int getTaximeterStatus() {
        TaximeterController taximeterManager = service.taxameterManager;
        // When no meter is connected the manager is not asked and the fixed value 6 is returned;
        // otherwise the connected manager reports the status.
        if (taximeterManager.connected) {
            return taximeterManager.manager.getStatus();
        }
        return 6;
    }

    @Override
    public final void sendRawRequest(String request) {
        TaximeterServerSync api = service.serverConnection.session;
        // The caller supplies the whole request as text; the session parses it into a request tree
        // and sends it with the flag true, and the send result is not returned.
        api.send(api.parseRequest(request), 10, true);
    }

    @Override
    public final void endBreak() {
        service.breakManager.endBreak(true);
    }

    @Override
    public final boolean requestShift() {
        TaximeterServerSync api = service.serverConnection.session;
        return api.send(new EventSource("GetShift", 1), 10, false);
    }

    @Override
    public final boolean createCoDriverBreak(String coDriverId) {
        // sendShiftEvent takes the co-driver id, the event name and the name of the date field to
        // fill; the break start uses BeginDate, while setCoDriverBreakEnd uses EndDate.
        return service.serverConnection.session.sendShiftEvent(coDriverId, "CreateCoDriverBreak", "BeginDate");
    }

    @Override
    public final double getTaximeterFare() {
        // Unlike getTaximeterStatus and getTaximeterTariff, this asks the manager directly,
        // without checking the connected flag first.
        return service.taxameterManager.manager.getFare();
    }

    @Override
    public final long getServerTime() {
        ServerManager sessionState = service.serverConnection;
        // Server time is the local clock plus the stored offset. For example, a local time of
        // 1,000,000 ms with an offset of -2,500 gives 997,500; addTextFileToJob uses the same sum
        // as a file name.
        return System.currentTimeMillis() + sessionState.timeOffset;
    }

    @Override
    public final void addCost(long costTypeId, double amount, double quantity, double speedometerValue,
            String documentNumber, String note) {
        TaximeterServerSync api = this.service.serverConnection.session;
        EventSource cost = new EventSource("Cost", 7);
        cost.addLong("CostTypeID", costTypeId);
        cost.addDouble("Amount", amount);
        cost.addDouble("Quantity", quantity);
        cost.addString("Note", note);
        cost.addString("DocumentNumber", documentNumber);
        // The creation date is the server connection's current date in its own text format, so
        // costs carry the same kind of date as checklists and files.
        cost.addString("DocumentCreateDate", api.service.serverConnection.formatCurrentDate());
        cost.addDouble("SpeedometerValue", speedometerValue);
        EventSource request = new EventSource("AddCost", 2);
        request.addChild(cost);
        // Unlike the request methods, this goes through sendMessageAndWait with the flag true, and
        // nothing is returned to the caller.
        api.sendMessageAndWait(request, true);
    }

    @Override
    public final void setReceiptHeader(long jobDetailId, String title, String text) {
        BluetoothPrinter receiptManager = service.printManager;
        // Stores the header for the receipt of the given job under lastJobId. The jobDetailId
        // field that setReceiptUrl and sendUpdateJob compare against is left untouched.
        receiptManager.lastJobId = jobDetailId;
        receiptManager.titleText = title;
        receiptManager.trailerText = text;
    }

    @Override
    public final boolean updateSpeedometerValue(double value) {
        ServerManager sessionState = this.service.serverConnection;
        MobileService sessionService = sessionState.service;
        ServerManager loginManager = sessionService.serverConnection;
        boolean allowed;
        // Since && binds tighter than ||, the update is allowed when the main login validates and
        // is not locked, or when the co-driver login is ready. For example, a validated but locked
        // main login with no ready co-driver gives false, and nothing is stored or sent.
        if (loginManager.loginState.validate() && !loginManager.locked || sessionService.coDriverLogin.isReady()) {
            allowed = true;
        } else {
            allowed = false;
        }
        if (allowed) {
            VehicleRecord vehicle = sessionState.vehicle;
            // Only a changed value is stored and sent; calling again with the same reading returns
            // true without a request. The comparison is an exact double comparison.
            if (vehicle.speedometerValue != value) {
                vehicle.speedometerValue = value;
                TaximeterServerSync connection = sessionState.session;
                EventSource request = new EventSource("UpdateSpeedometerValue", 2);
                // addWrapped places the SpeedometerValue node inside a Vehicle node; the value
                // travels in String.valueOf form, so 12345.6 becomes "12345.6".
                request.addWrapped("Vehicle", new EventSource("SpeedometerValue", String.valueOf(value)));
                // The request is enqueued on the session rather than sent at once, unlike most
                // request methods here.
                connection.enqueue(request, true);
            }
        }
        return allowed;
    }

    @Override
    public final boolean isLoggedIn() {
        return service.serverConnection.session.isActive();
    }

    @Override
    public final boolean isOnBreak() {
        return service.breakManager.onBreak;
    }

    @Override
    public final void printReceipt(int type) {
        BluetoothPrinter receiptManager = service.printManager;
        // Hands a ReceiptTask for the given type to the print manager's job runner with the flag
        // false; the method returns without a result.
        receiptManager.runPrintJob(false, new ReceiptTask(receiptManager, type));
    }

    @Override
    public final String getFullReceiptText() {
        MobileService service = this.service;
        service.taxameterManager.isTpdActive();
        BluetoothPrinter receiptManager = service.printManager;
        receiptManager.service.coDriverLogin.isReady();
        // Section 3 of the prepared receipt is returned only when preparation with the flag true
        // succeeds; otherwise the caller gets an empty string, never null from this path.
        if (receiptManager.prepare(true)) {
            return receiptManager.getSection(3);
        }
        return "";
    }

    @Override
    public final void requestFileData(long fileId) {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("GetFileData");
        // The file id is wrapped in a File node as text and sent with a wait value of 40, the
        // largest used by this class.
        request.addWrapped("File", new EventSource("FileID", String.valueOf(fileId)));
        api.send(request, 40, false);
    }

    @Override
    public final String getUserName() {
        return service.serverConnection.user.userName;
    }

    @Override
    public final long getPackagePriceJobId() {
        TaximeterController taximeterManager = service.taxameterManager;
        // This and isTaximeterRunning also guard against a missing controller; without a connected
        // meter the result is 0.
        if (taximeterManager != null && taximeterManager.connected) {
            return taximeterManager.manager.packagePriceJobId;
        }
        return 0L;
    }

    @Override
    public final boolean isTaximeterReady() {
        return service.taxameterManager.isReady();
    }

    @Override
    public final void resetPrintManager() {
        MobileService service = this.service;
        // The flag stops a nested or repeated reset while one is running: a second call made
        // meanwhile returns at once. The print manager is first re-created by initPrintManager and
        // only then reset, so the reset acts on the new instance.
        if (!service.resettingPrintManager) {
            service.resettingPrintManager = true;
            service.initPrintManager();
            service.printManager.reset();
            service.resettingPrintManager = false;
        }
    }

    @Override
    public final void sendJobUpdateOrCreate(long jobId, long contactId, String contactText, String steps,
            String pickUpDate, String note, String options, int leadTime, double fare, long paymentId,
            long jobTypeId, String phone) {
        TaximeterServerSync api = this.service.serverConnection.session;
        EventSource request;
        boolean useDefaults;
        // A job id of 0 creates a new job, and useDefaults stays false. Any other id updates that
        // job, and useDefaults follows the server version check.
        if (jobId == 0L) {
            request = new EventSource("NewJobWithoutGPS", 2);
            useDefaults = false;
        } else {
            VersionCheck versionCheck = AppContext.instance.versionCheck;
            // The version check gets the cached result, and its answer is stored back into the
            // cache, so later calls reuse it instead of repeating the check.
            Boolean supported = versionCheck.isAtLeast("22.10.21", versionCheck.cachedResult);
            versionCheck.cachedResult = supported;
            useDefaults = supported;
            request = new EventSource("JobUpdateOrCreate", 3);
            request.addLong("JobID", jobId);
        }
        EventSource job = new EventSource("Job", 3);
        job.addString("PickUpDate", pickUpDate);
        job.addString("Phone", phone);
        EventSource jobDetail = new EventSource("JobDetail", 4);
        jobDetail.addString("Note", note);
        jobDetail.addInt(leadTime, "LeadTime");
        // A positive contact id links a stored contact; 0 or a negative id sends the free contact
        // text instead, and a job never carries both.
        if (contactId > 0L) {
            EventSource contact = new EventSource("Contact", 1);
            contact.addLong("ContactID", contactId);
            jobDetail.addChild(contact);
        } else {
            jobDetail.addString("ContactText", contactText);
        }
        // Options arrive as one ';'-separated string. "3;7" becomes two Option children. An empty
        // string adds no Options node. Because split drops trailing empty parts, "3;7;" also gives
        // two children, while ";3" gives an empty first id.
        if (!options.isEmpty()) {
            String[] optionIds = options.split(";");
            EventSource optionsNode = new EventSource("Options", optionIds.length);
            for (String optionId : optionIds) {
                EventSource option = new EventSource("Option", 1);
                option.addString("OptionID", optionId);
                optionsNode.addChild(option);
            }
            jobDetail.addChild(optionsNode);
        }
        job.addChild(jobDetail);
        // The JobDetail node just added is looked up again by name, and the steps, fare, payment
        // and job type are then added to that node.
        EventSource addedDetail = (EventSource) job.children.get("JobDetail");
        if (addedDetail != null) {
            if (steps != null) {
                try {
                    // The steps come as JSON and go to the server as they are.
                    EventSource stepsNode = new EventSource("Steps", (String) null);
                    stepsNode.rawContent = steps;
                    addedDetail.addChild(stepsNode);
                } catch (Exception e) {
                    AppLog.logError(api.tag, "sendJobUpdateOrCreate", e);
                }
            }
            addedDetail.addDouble("Fare", fare);
            // Without a value the server expects -1 on newer versions and 0 otherwise
            EventSource payment = new EventSource("Payment");
            // A positive payment id is sent as it is. Otherwise updates on servers passing the
            // version check send -1, and all other cases send 0. For example, a new job with
            // payment 0 sends 0, and an update on a newer server sends -1.
            payment.addLong("PaymentID", paymentId <= 0L ? useDefaults ? -1L : 0L : paymentId);
            addedDetail.addChild(payment);
            EventSource jobType = new EventSource("JobType");
            // The same rule as for the payment, written as branches: the value starts at -1, is
            // lowered to 0 when defaults are not used, and is replaced by any positive job type
            // id.
            long jobTypeValue = -1L;
            if (jobTypeId <= 0L) {
                if (!useDefaults) {
                    jobTypeValue = 0L;
                }
            } else {
                jobTypeValue = jobTypeId;
            }
            jobType.addLong("JobTypeID", jobTypeValue);
            addedDetail.addChild(jobType);
        }
        request.addChild(job);
        // Both the new-job and the update request are sent with the flag true, and the result is
        // not returned.
        api.send(request, 10, true);
    }

    @Override
    public final void openSelectJobWindow() {
        JobWindowController windowManager = service.sessionState;
        MobileService windowService = windowManager.service;
        // The select-job window opens only while the Einsteiger manager is active; otherwise the
        // call does nothing.
        if (windowService.einsteigerManager.isActive()) {
            SoundQueue lock = windowManager.stateLock;
            lock.acquire();
            // The intent is stored even when another window is showing, so the window can be shown
            // later; closeWindow(-2) clears it again. The activity starts right away only when no
            // window is marked as showing.
            Intent intent = windowManager.selectJobIntent = new Intent(windowService.getApplicationContext(),
                    SelectJobActivity.class);
            if (!windowManager.windowShowing) {
                windowManager.windowShowing = true;
                windowManager.startActivitySafely(intent);
            }
            lock.release();
        }
    }

    @Override
    public final void proceedTaximeterEvent(long autoId) {
        TaximeterController taximeterManager = service.taxameterManager;
        MobileService taximeterService;
        TarisDatabaseHelper database = new TarisDatabaseHelper(taximeterService = taximeterManager.service);
        // Loads the stored event by its AutoID. The id is a long, so the built clause holds only
        // digits. If no row matches, nothing happens apart from closing the database.
        ArrayList events = database.queryRecords(new TaximeterEvent(), " WHERE AutoID = " + autoId);
        if (!events.isEmpty()) {
            TaximeterEvent event = (TaximeterEvent) events.get(0);
            // An event of type 3 that has no server id yet is sent as a close-taximeter event;
            // every other event takes the stored-event path below.
            if (event.eventType == 3 && event.serverId == 0L) {
                taximeterService.serverConnection.session.sendCloseTaximeter(event, true);
            } else {
                if (taximeterManager.legacyActive) {
                    BluetoothTaximeter device = (BluetoothTaximeter) taximeterManager.manager;
                    // For a legacy Bluetooth meter in a non-zero state, the trip properties of the
                    // event's job are sent on a background task behind a progress dialog. A poll
                    // is then scheduled after 5000 ms in fast polling mode, or after 10000 ms
                    // otherwise.
                    if (device.state != 0) {
                        JobRecord job = database.loadJobById(event.jobDetailId);
                        device.service.apiHelper.showProgress(R.string.progress_sending_trip_data, true, null);
                        AppUtils.execute(new SendTask(4, device, job), device.tag,
                                "proceedFareAndDistance sendSetTripProperties");
                        if (device.fastPolling) {
                            device.schedule(device.fastPollTask, 5000L);
                        } else {
                            device.schedule(device.slowPollTask, 10000L);
                        }
                    }
                }
                // The stored event is sent whether or not the meter branch ran, using the same
                // open database helper, which is closed only afterwards.
                taximeterService.serverConnection.session.sendStoredTaximeterEvent(database, event);
            }
        }
        database.close();
    }

    @Override
    public final void openSelectAreaWindow(long jobDetailId) {
        JobWindowController windowManager = service.sessionState;
        // The job detail id is stored before the lock is taken; closeWindow(-3) resets it together
        // with the deferred intent.
        windowManager.lastEventId = jobDetailId;
        SoundQueue lock = windowManager.stateLock;
        lock.acquire();
        // The area window's intent carries the job detail id as the JobDetailID extra and is kept
        // as the deferred intent, so it can be shown later if another window is in front.
        Intent intent = windowManager.deferredIntent = new Intent(windowManager.service.getApplicationContext(),
                SelectAreaActivity.class).putExtra("JobDetailID", jobDetailId);
        if (!windowManager.windowShowing) {
            windowManager.windowShowing = true;
            windowManager.startActivitySafely(intent);
        }
        lock.release();
    }

    @Override
    public final void stopRecording() {
        // Only clears the playing flag of the network watcher; the player itself is not called
        // here.
        service.networkWatcher.playing = false;
    }

    @Override
    public final boolean setCoDriverBreakEnd(String coDriverId) {
        return service.serverConnection.session.sendShiftEvent(coDriverId, "SetCoDriverBreakEnd", "EndDate");
    }

    @Override
    public final void startBreak() {
        service.breakManager.startBreak(true);
    }

    @Override
    public final void setBluetoothMonitoring(boolean enabled) {
        MobileService service = this.service;
        if (enabled) {
            WirelessStateManager monitor = service.bluetoothStateManager;
            Context context = (MobileService) monitor.context;
            // The started flag keeps the receiver from being registered twice. It listens for
            // Bluetooth adapter state changes, and the current enabled state is read once at
            // start, with a missing adapter counting as disabled.
            if (!monitor.started) {
                context.registerReceiver((NfcStateReceiver) monitor.nfcAdapter,
                        new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
                BluetoothAdapter adapter = WirelessStateManager.getBluetoothAdapter(context);
                monitor.nfcAvailable = adapter == null ? false : adapter.isEnabled();
                monitor.started = true;
            }
            return;
        }
        // Disabling goes through the manager's stop method, while enabling is done inline above.
        service.bluetoothStateManager.stop();
    }

    @Override
    public final void setAuth(String authKey, boolean authFlag) {
        ServerManager loginManager = service.serverConnection;
        // Stores the key and the flag before validate runs, so validation sees the new values;
        // getPath later returns the same key.
        loginManager.authKey = authKey;
        loginManager.authFlag = authFlag;
        loginManager.loginState.validate();
    }

    @Override
    public final void setTopActivity(String name) {
        service.sessionState.onTopActivityChanged(name);
    }

    @Override
    public final boolean isTripActive() {
        TaximeterController taximeterManager = service.taxameterManager;
        // The manager is asked about the trip only when a meter is connected; otherwise the answer
        // is false.
        return taximeterManager.connected && taximeterManager.manager.isTripActive();
    }

    /**
     * The job picked (the boarding's job choice, an acknowledged alert) becomes the connected meter's, whose trip
     * reports then go to it, and its pick-up alert is taken away.
     */
    @Override
    public final void setTrackedJob(long jobId) {
        TaximeterController taximeterManager = service.taxameterManager;
        if (taximeterManager.connected) {
            taximeterManager.manager.setJobID(jobId);
        }
        // The pick-up alert is removed even when no meter is connected.
        service.jobAlertManager.removeAlert(jobId);
    }

    @Override
    public final void logout() {
        MobileService service = this.service;
        // The main login and the co-driver login are ended separately, and both run when both are
        // active; the main one goes through the logout manager, the co-driver one through
        // logout(false).
        if (service.serverConnection.session.isActive()) {
            service.logoutManager.startLogout();
        }
        if (service.coDriverLogin.session.isActive()) {
            service.coDriverLogin.logout(false);
        }
    }

    @Override
    public final long getValue(int key) {
        return service.valueStore.getLong(key);
    }

    @Override
    public final void showPendingMessage() {
        MessageQueue messageHolder = service.apiHelper;
        // A pending message is shown once and then cleared, so a second call shows nothing; a null
        // or empty message is ignored.
        if (!AppUtils.isNullOrEmpty(messageHolder.pendingMessage)) {
            messageHolder.showMessage(null, messageHolder.pendingMessage);
            messageHolder.pendingMessage = null;
        }
    }

    @Override
    public final boolean isTaximeterIdle() {
        TaximeterController taximeterManager = service.taxameterManager;
        // With no meter connected, the taximeter counts as idle and the result is true without
        // asking the manager.
        return !taximeterManager.connected || taximeterManager.manager.isIdle();
    }

    @Override
    public final boolean hasReceiptText(int index) {
        // The index goes straight into the sections array; an index outside the array throws
        // ArrayIndexOutOfBoundsException, which reaches the caller of transaction 103.
        return !AppUtils.isNullOrEmpty(service.printManager.sections[index]);
    }

    @Override
    public final void addTextFileToJob(String content, long jobDetailId) {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("AddFileToJob");
        request.addWrapped("Job", new EventSource("JobDetailID", String.valueOf(jobDetailId)));
        EventSource file = new EventSource("File", 4);
        // The text is encoded with the platform default charset, then Base64-encoded into the Data
        // field.
        file.addString("Data", Base64Util.encodeBytes(content.getBytes()));
        MobileService apiService = api.service;
        ServerManager sessionState = apiService.serverConnection;
        // The file name is the current server time in milliseconds, built the same way as
        // getServerTime, so two files made in the same millisecond get the same name.
        file.addLong("Name", System.currentTimeMillis() + sessionState.timeOffset);
        file.addString("CreateDate", apiService.serverConnection.formatCurrentDate());
        file.addString("Type", "ktvo");
        request.addChild(file);
        // Sent with a wait value of 20 and the flag true; the file type is the fixed string given
        // above.
        api.send(request, 20, true);
    }

    @Override
    public final boolean callbackToSecondLastListener() {
        // The screen that called has gone (a login or logout step: speedometer, check list, cash
        // register): a login or logout waiting for it goes on.
        service.loginController.taskLatch.tryReleaseSemaphore();
        // The logout manager gets its chance to continue too; its result is not used here.
        service.logoutManager.canLogout();
        // The list holds CallbackHolder entries in registration order, as appended by
        // registerCallback.
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.service.serviceState.items;
        try {
            // With at least two entries, the one registered second to last gets callback 51. For
            // example, with entries A, B and C, B is called. Fewer than two entries, or any
            // exception such as an entry removed meanwhile, gives false.
            if (listeners.size() > 1) {
                ((IMobileServiceCallback) ((CallbackHolder) listeners.get(listeners.size() - 2)).callback)
                        .onCallback(51, "");
                return true;
            }
        } catch (Exception e) {
            AppLog.logError("CallbackManager", "callbackToSecondLastListener", e);
        }
        return false;
    }

    @Override
    public final String getReceiptText(long jobDetailId, int type, boolean full) {
        return service.printManager.buildReceiptText(jobDetailId, type, full);
    }

    @Override
    public final boolean isSessionActive() {
        return service.serverConnection.loggedIn;
    }

    /**
     * The driver's login holds: from the server's login on (the screens a login shows before it
     * completes, such as the vehicle list and the check list) until the logout.
     */
    @Override
    public final boolean isSyncing() {
        return service.serverConnection.loginState.validate();
    }

    @Override
    public final int getRecorderState() {
        return service.networkWatcher.focusState;
    }

    @Override
    public final boolean addCoDriver(String userName, String password, String identificationCode) {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("AddCoDriver", 2);
        EventSource user = new EventSource("User", 3);
        user.addString("Username", userName);
        user.addString("Password", password);
        EventSource code = new EventSource("IdentificationCode", 1);
        // A null or empty identification code is sent as "", so the Data field is present in every
        // request.
        code.addString("Data", AppUtils.isNullOrEmpty(identificationCode) ? "" : identificationCode);
        user.addChild(code);
        request.addChild(user);
        return api.send(request, 10, false);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean requestAreas() {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("GetAreas", 3);
        AppConfig settings = api.service.settings;
        // The TaskRunnable runs on the calling thread, because run() is called directly, and fills
        // the request using the settings before it is sent; requestAreaDetail does the same for
        // its Area node.
        new TaskRunnable(6, request, settings).run();
        return api.send(request, 30, false);
    }

    /** Schedules the accepted job's pick-up alert. */
    @Override
    public final void setTrackedJobs(long jobId, long triggerTime) {
        service.jobAlertManager.scheduleAlert(jobId, triggerTime);
    }

    @Override
    public final boolean requestContact(long contactId) {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("GetContact", 2);
        request.addWrapped("Contact", new EventSource("ContactID", String.valueOf(contactId)));
        return api.send(request, 10, false);
    }

    @Override
    public final boolean addChecklist(String data, boolean force) {
        TaximeterServerSync api = service.serverConnection.session;
        MobileService apiService = api.service;
        boolean allowed;
        // With force set, the login check is skipped. Otherwise the checklist is sent only under
        // the rule of updateSpeedometerValue: a valid, unlocked main login or a ready co-driver
        // login.
        if (!force) {
            ServerManager loginManager = apiService.serverConnection;
            if ((!loginManager.loginState.validate() || loginManager.locked) && !apiService.coDriverLogin.isReady()) {
                allowed = false;
            } else {
                allowed = true;
            }
        } else {
            allowed = true;
        }
        if (allowed) {
            EventSource request = new EventSource("AddChecklist", 2);
            EventSource checklist = new EventSource("Checklist", 2);
            checklist.addString("CreateDate", apiService.serverConnection.formatCurrentDate());
            checklist.addString("Data", data);
            request.addChild(checklist);
            api.sendMessageAndWait(request, true);
        }
        // The result tells the caller whether the checklist was handed to sendMessageAndWait;
        // false means nothing was sent.
        return allowed;
    }

    @Override
    public final boolean connectDevice(String deviceName, String address) {
        DeviceConnector connector = this.service.deviceConnector;
        AppConfig settings = (AppConfig) connector.settings;
        // Resets the connector for a new attempt: the device name and adapter are set, and the
        // connected and cancelled flags are cleared.
        connector.deviceName = deviceName;
        MobileService connectorService = (MobileService) connector.service;
        connector.adapter = WirelessStateManager.getBluetoothAdapter(connectorService);
        connector.connected = false;
        connector.cancelled = false;
        ((Semaphore) connector.stepSemaphore).drainPermits();
        ((Semaphore) connector.resultSemaphore).drainPermits();
        // Draining both semaphores first removes permits left over from an earlier cancelConnect,
        // so they cannot end the new attempt at once. The ConnectorTask runs on the calling
        // thread, before the first attempt.
        new ConnectorTask(4, connector).run();
        // Each connection method is tried in turn until one succeeds or the attempt is cancelled
        if (connector.adapter != null && !connector.cancelled && connectorService.bluetoothStateManager.isBluetoothEnabled()) {
            // The first attempt runs only with an adapter, no cancel and Bluetooth on. It uses a
            // 2048-byte buffer and a wait value of 10, and returns true as soon as it succeeds.
            ByteBuffer buffer = ByteBuffer.allocate(2048);
            BufferConnectAttempt attempt = new BufferConnectAttempt(connector, (BluetoothAdapter) connector.adapter,
                    buffer);
            connector.startAttempt(address, attempt);
            if (connector.awaitAttempt(10, attempt)) {
                return true;
            }
        }
        // Each condition of the form "cancelled or Bluetooth off or !try" is true when that step
        // was skipped or failed, so the next step runs only then. Any success jumps to the final
        // return true. The order is: direct connect (true, false); service attempt with wait value
        // 20; direct (false, true); direct (false, false); delayed attempt; adapter attempt;
        // secure (false) and (true); response attempt; reflective (true) and (false).
        if (connector.cancelled || !connector.tryDirectConnect(address, true, false)) {
            if (!connector.cancelled && connectorService.bluetoothStateManager.isBluetoothEnabled()) {
                StringBuilder builder = new StringBuilder(20);
                ServiceConnectAttempt attempt = new ServiceConnectAttempt(connector, connectorService, settings,
                        builder);
                // The service attempt starts with its listener object, but the wait is done on the
                // attempt itself.
                connector.startAttempt(address, attempt.listener);
                if (connector.awaitAttempt(20, attempt)) {
                    return true;
                }
            }
            if ((connector.cancelled || !connectorService.bluetoothStateManager.isBluetoothEnabled()
                    || !connector.tryDirectConnect(address, false, true))
                    && (connector.cancelled || !connectorService.bluetoothStateManager.isBluetoothEnabled()
                            || !connector.tryDirectConnect(address, false, false))) {
                if (!connector.cancelled && connectorService.bluetoothStateManager.isBluetoothEnabled()) {
                    // The delayed attempt gets a 2000 delay timer and the same wait value of 10 as
                    // the other attempt objects.
                    DelayTimer timer = new DelayTimer(2000, "TMS-Delay-Timer");
                    DelayedConnectAttempt attempt = new DelayedConnectAttempt(connector,
                            (BluetoothAdapter) connector.adapter, settings, timer);
                    connector.startAttempt(address, attempt);
                    if (connector.awaitAttempt(10, attempt)) {
                        return true;
                    }
                }
                if (!connector.cancelled && connectorService.bluetoothStateManager.isBluetoothEnabled()) {
                    AdapterConnectAttempt attempt = new AdapterConnectAttempt(connector,
                            (BluetoothAdapter) connector.adapter, 1);
                    connector.startAttempt(address, attempt);
                    if (connector.awaitAttempt(10, attempt)) {
                        return true;
                    }
                }
                if ((connector.cancelled || !connectorService.bluetoothStateManager.isBluetoothEnabled()
                        || !connector.trySecureConnect(address, false))
                        && (connector.cancelled || !connectorService.bluetoothStateManager.isBluetoothEnabled()
                                || !connector.trySecureConnect(address, true))) {
                    if (!connector.cancelled && connectorService.bluetoothStateManager.isBluetoothEnabled()) {
                        StringBuilder builder = new StringBuilder(20);
                        ResponseConnectAttempt attempt = new ResponseConnectAttempt(connector,
                                (BluetoothAdapter) connector.adapter, builder);
                        connector.startAttempt(address, attempt);
                        if (connector.awaitAttempt(10, attempt)) {
                            return true;
                        }
                    }
                    if ((connector.cancelled || !connectorService.bluetoothStateManager.isBluetoothEnabled()
                            || !connector.tryReflectiveConnect(address, true))
                            && (connector.cancelled || !connectorService.bluetoothStateManager.isBluetoothEnabled()
                                    || !connector.tryReflectiveConnect(address, false))) {
                        // Reached only when every step failed or was skipped. For example, after a
                        // cancel every step is skipped and the method returns false, and the same
                        // happens when Bluetooth is off.
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final void confirmJob(long jobDetailId, boolean accepted) {
        // The job offer answer goes to the session, which builds the response for the job detail.
        service.serverConnection.session.sendJobOfferResponse(jobDetailId, accepted);
    }

    @Override
    public final boolean requestCoDriver() {
        TaximeterServerSync api = service.serverConnection.session;
        return api.send(new EventSource("GetCoDriver"), 10, false);
    }

    @Override
    public final boolean hasTags() {
        // True when the tag set holds at least one tag; getTags returns the same set as text.
        return !((HashSet) service.tagRegistry.tags).isEmpty();
    }

    @Override
    public final void addNfcToUser(String data) {
        TaximeterServerSync connection = service.serverConnection.session;
        EventSource request = new EventSource("AddNfcToUser", 2);
        EventSource code = new EventSource("IdentificationCode", 1);
        code.addString("Data", data);
        request.addChild(code);
        // The NFC code travels as the Data of an IdentificationCode node and is enqueued rather
        // than sent directly.
        connection.enqueue(request, true);
    }

    @Override
    public final void refreshLogin() {
        MobileService service = this.service;
        if (service.serverConnection.session.isActive()) {
            ServerManager loginManager = service.serverConnection;
            if (loginManager.loginState.validate()) {
                boolean locked = loginManager.locked;
            }
        }
        if (service.coDriverLogin.session.isActive()) {
            service.coDriverLogin.isReady();
        }
    }

    @Override
    public final int getDialogState() {
        return service.apiHelper.state;
    }

    @Override
    public final void playAudio(String path) {
        service.networkWatcher.playAudioData(path);
    }

    @Override
    public final void unregisterCallback(String id) {
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.service.serviceState.items;
        // Only the first entry with an equal id is removed; later entries with the same id stay.
        // The loop walks a snapshot of the copy-on-write list, so removing inside the loop is
        // allowed. An unknown id changes nothing.
        for (CallbackHolder entry : (CopyOnWriteArrayList<CallbackHolder>) listeners) {
            if (entry.id.equals(id)) {
                listeners.remove(entry);
                break;
            }
        }
    }

    @Override
    public final boolean isTaximeterRunning() {
        TaximeterController taximeterManager = service.taxameterManager;
        return taximeterManager != null && taximeterManager.connected && taximeterManager.manager.isRunning();
    }

    @Override
    public final void requestAreaDetail(long areaId) {
        TaximeterServerSync connection = service.serverConnection.session;
        EventSource request = new EventSource("GetAreaDetail", 2);
        EventSource area = new EventSource("Area", 3);
        AppConfig settings = connection.service.settings;
        // The area node is filled by the TaskRunnable on the calling thread before its ID is
        // added; the request is enqueued with the flag false.
        new TaskRunnable(6, area, settings).run();
        area.addLong("ID", areaId);
        request.addChild(area);
        connection.enqueue(request, false);
    }

    @Override
    public final String getStatusText() {
        return service.getStatusText();
    }

    @Override
    public final String[] drainMessages() {
        ConcurrentLinkedQueue messages = service.apiHelper.messages;
        ArrayList<String> drained = new ArrayList<>();
        Object message;
        // Polls until the queue is empty, so each message is returned once. Messages added after
        // the loop ends stay for the next call, and an empty queue gives an empty array.
        while ((message = messages.poll()) != null) {
            drained.add((String) message);
        }
        return drained.toArray(new String[0]);
    }

    @Override
    public final void sendStatus(int status) {
        // The status number goes unchanged to the session, which builds the vehicle state message.
        service.serverConnection.session.sendVehicleState(status);
    }

    @Override
    public final String getPassword() {
        return service.serverConnection.user.password;
    }

    @Override
    public final void startCoDriverLogin() {
        service.coDriverLogin.start();
    }

    @Override
    public final boolean isSimulated() {
        return false;
    }

    @Override
    public final boolean relogin() {
        ServerManager loginManager = service.serverConnection;
        // Repeats the last login with the stored user, password, code and flag, and returns
        // whether the login controller started it.
        return service.loginController.startLogin(loginManager.lastUser, loginManager.lastPassword, loginManager.lastCode,
                loginManager.lastFlag);
    }

    @Override
    public final void setupPrinter() {
        // The holder acts as a latch: the cancel button of the progress dialog and the printer
        // setup connection can release it. The wait below ends on release or after 60,000 ms.
        CompatHolder latch = new CompatHolder(21);
        MobileService service = this.service;
        MessageQueue dialogManager = service.apiHelper;
        AppConfig settings = service.settings;
        DelayTimer timer = new DelayTimer(2000, "TMS-Delay-Timer");
        dialogManager.showProgress(R.string.progress_printer_setup, true, new LatchReleaseCallback(latch));
        BluetoothConnection connection = new PrinterSetupConnection(WirelessStateManager.getBluetoothAdapter(service), settings,
                timer, dialogManager, latch, service);
        // The printer is reached at the address stored in the taximeter Bluetooth address setting.
        connection.connectByMac(settings.getString(R.string.prefkey_taximeterBluetoothAddress, R.string.pkey_taximeterBluetoothAddressDefault));
        // Blocks the calling thread for up to 60 seconds; the dialog is hidden and the connection
        // released in both cases, whether the latch was released or the wait ran out.
        latch.awaitSemaphore(60000L);
        dialogManager.hideProgress();
        connection.release();
    }

    @Override
    public final void requestOrderByDbVoucher(String voucherCode, long jobDetailId) {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("RequestOrderByDbVoucher", 3);
        request.addString("VoucherCode", voucherCode);
        request.addLong("JobDetailID", jobDetailId);
        // The voucher code and job detail id go as plain fields of the request and are sent
        // through sendMessageAndWait with the flag true.
        api.sendMessageAndWait(request, true);
    }

    @Override
    public final boolean closePackagePriceTrip(long jobId) {
        TaximeterController taximeterManager = service.taxameterManager;
        MobileService taximeterService = taximeterManager.service;
        // Since && binds tighter than ||, this returns true at once either when no meter is
        // connected and the taximeter setting is off, or when the extended mode is active; in
        // those cases no event is made.
        if (!taximeterManager.connected && !taximeterService.settings.getBoolean(R.string.prefkey_taximeter, R.string.pkey_taximeterDefault)
                || taximeterManager.extendedActive) {
            return true;
        }
        ServerManager sessionState = taximeterService.serverConnection;
        Date date = sessionState.getCurrentDate();
        TarisDatabaseHelper database = new TarisDatabaseHelper(AppContext.context);
        JobRecord job = database.loadJobById(jobId);
        // The job must exist. Its relevant pick-up date (pickUpDate for jobs the driver added,
        // realPickUpDate otherwise) must be non-zero, and so must the current date. Only then is a
        // close event built.
        if (!job.isNotFoundInDb()
                && (job.isAddedByDriver() ? job.pickUpDate : job.realPickUpDate).getTime() != 0L
                && date.getTime() != 0L) {
            // The event belongs to the newest shift.
            ArrayList shifts = database.queryRecords(new TaximeterShift(),
                    " WHERE AutoID IN (SELECT AutoID FROM TaximeterShift ORDER BY AutoID DESC LIMIT 1)");
            // With no stored shift, the event gets shift id 0.
            long shiftId = shifts.isEmpty() ? 0L : ((TaximeterShift) shifts.get(0)).id;
            TaximeterEvent event = new TaximeterEvent(job, shiftId, date);
            long tourId = job.tourId;
            // When the job belongs to a tour that exists locally, the close event is sent directly
            // with the flag false; otherwise a fresh event with the same data is only saved in the
            // database.
            if (tourId != 0L && database.tourExists(tourId)) {
                taximeterService.serverConnection.session.sendCloseTaximeter(event, false);
            } else {
                database.saveRecordDirect(new TaximeterEvent(job, shiftId, date));
            }
            database.close();
            return true;
        }
        // For an invalid job, a report gathers whether the job row exists, how many jobs are
        // stored, the job's flags and dates (formatted as yyyy-MM-dd HH:mm:ss), its state ids, the
        // in-progress settings and the thread name; the method then returns false.
        boolean containsJob = database.existsById(new JobRecord(jobId), "Job");
        int jobCount = database.countRows("Job");
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        AppLog.report("TaximeterManager", "createCloseTaximeterEventPackagePriceTrip",
                new Exception("Auftrag ist ung\u00fcltig"),
                new StringBuilder("JobID: ").append(jobId).append(" containsJob: ").append(containsJob ? "true" : "false")
                .append(" jobCount: ").append(jobCount).append(" notFoundInDB: ")
                .append(job.isNotFoundInDb() ? "true" : "false")
                .append(" isAddedByDriver: ").append(job.isAddedByDriver() ? "true" : "false").append(" PickUpDate: ")
                .append(format.format(job.pickUpDate)).append(" RealPickUpDate: ")
                .append(format.format(job.realPickUpDate))
                .append(" EndDate: ").append(format.format(date)).append(" UserCustomStateID: ")
                .append(job.userJobStateChronicId)
                .append(" JobCustomStateID: ").append(job.jobStateChronicId).append(" LastSequenceCustomStateID: ")
                .append(job.lastSequenceCustomStateId)
                .append(" InProgressStateElements: ")
                .append(taximeterService.settings.getStringList(R.string.elements_in_progress, R.string.elements_started)).append(" Thread: ")
                .append(Thread.currentThread().getName()).toString(), true);
        database.close();
        return false;
    }

    @Override
    public final void sendMessageFromFile(String path) {
        TaximeterServerSync api = service.serverConnection.session;
        String subject = api.service.getString(R.string.message_subject_file);
        try {
            File file = new File(path);
            // The message uses the subject from the string resource, job id -1 and type 3, and
            // streams the file content into Base64 using the file's length. A missing or
            // unreadable file is logged, and nothing is sent.
            api.sendMessage(-1L, subject, 3, Base64Util.encodeStream(new FileInputStream(file), file.length()));
        } catch (Exception e) {
            AppLog.logError(api.tag, "sendMessageFromFile", e);
        }
    }

    @Override
    public final void closeWindow(long windowId) {
        JobWindowController windowManager = service.sessionState;
        // Negative ids stand for the fixed windows, all others for the window currently shown
        if (windowId == -3L) {
            windowManager.lastEventId = 0L;
            windowManager.deferredIntent = null;
            if (!windowManager.showNextWindow()) windowManager.showDeferred();
            return;
        }
        if (windowId == -1L) {
            windowManager.einsteigerIntent = null;
            if (!windowManager.showNextWindow()) windowManager.showDeferred();
            return;
        }
        if (windowId == -2L) {
            windowManager.selectJobIntent = null;
            if (!windowManager.showNextWindow()) windowManager.showDeferred();
            return;
        }
        if (windowId == -4L) {
            windowManager.queuedIntent = null;
            if (!windowManager.showNextWindow()) windowManager.showDeferred();
            return;
        }
        TimedQueue tourWindows = windowManager.tourV2UpdateQueue;
        MobileService windowService = windowManager.service;
        TimedQueue jobWindows = windowManager.jobUpdateQueue;
        SoundQueue lock = windowManager.stateLock;
        // Windows for jobs are handled only while logged in; when logged out, the call does
        // nothing.
        if (windowService.serverConnection.loggedIn) {
            lock.acquire();
            // An id that is not the window currently shown is ignored, so an answer that comes
            // late for a window already replaced changes nothing.
            if (windowId != windowManager.currentJobId) {
                lock.release();
                return;
            }
            // Pairs with the schedule(1, currentJobId, ...) calls of showNextWindow and showDispatch, so the
            // countdown of the answered window cannot decline it later.
            windowService.database.cancel(1, windowId);
            // The answered item leaves its queue, checked in this order: cancel, dispatch, job
            // update, tour update, offer. Cancels and dispatches are keyed by tour id when they
            // belong to a tour, and by job detail id otherwise.
            JobOffer currentCancel = windowManager.currentJob;
            if (currentCancel != null) {
                long tourId = currentCancel.tourId;
                if (tourId != 0L) {
                    windowManager.tourCancelQueue.remove(tourId);
                } else {
                    windowManager.jobCancelQueue.remove(currentCancel.jobDetailId);
                }
            } else {
                JobDispatch currentDispatch = windowManager.currentTour;
                if (currentDispatch != null) {
                    long tourId = currentDispatch.tourId;
                    if (tourId != 0L) {
                        windowManager.tourDispatchQueue.remove(tourId);
                    } else {
                        windowManager.jobDispatchQueue.remove(currentDispatch.jobDetailId);
                    }
                } else {
                    DatabaseRecord currentJob = windowManager.currentJobUpdate;
                    if (currentJob != null) {
                        DatabaseRecord shownJob = (JobRecord) jobWindows.get(currentJob.id);
                        // A job update is removed only if the queued record has the same
                        // createDate as the one shown, so a newer update for the same job that
                        // arrived meanwhile stays queued.
                        if (shownJob != null && shownJob.createDate.equals(windowManager.currentJobUpdate.createDate)) {
                            jobWindows.remove(windowManager.currentJobUpdate.id);
                        }
                    } else {
                        DatabaseRecord currentTour = windowManager.currentTourV2Job;
                        if (currentTour != null) {
                            DatabaseRecord shownTour = (TourRecord) tourWindows.get(currentTour.id);
                            if (shownTour != null && shownTour.createDate.equals(windowManager.currentTourV2Job.createDate)) {
                                tourWindows.remove(windowManager.currentTourV2Job.id);
                            }
                        } else {
                            long messageId = windowManager.offerId;
                            if (messageId != 0L) {
                                windowManager.jobOfferQueue.remove(messageId);
                            }
                        }
                    }
                }
            }
            // All current-window fields are cleared, so the next showNextWindow starts without a
            // current item.
            windowManager.currentJobId = 0L;
            windowManager.offerId = 0L;
            windowManager.currentJobUpdate = null;
            windowManager.currentJob = null;
            windowManager.currentTour = null;
            windowManager.currentTourV2Job = null;
            // When no further window is queued, the controller is marked as not showing, a
            // deferred window gets its turn, the wake lock is released if held, and the current
            // intent is cleared before one more showNextWindow call.
            if (!windowManager.showNextWindow()) {
                windowManager.windowShowing = false;
                windowManager.showDeferred();
                WakeLockHolder wakeLock = windowService.wakeLock;
                if (wakeLock.acquired) {
                    wakeLock.release();
                    wakeLock.acquired = false;
                }
                windowManager.currentIntent = null;
                windowManager.showNextWindow();
            }
            lock.release();
        }
    }

    @Override
    public final boolean login(String userName, String password, boolean remember) {
        return service.loginController.startLogin(userName, password, null, remember);
    }

    @Override
    public final double getSpeedometerValue() {
        return service.serverConnection.vehicle.speedometerValue;
    }

    @Override
    public final void setDistance(double distance) {}

    @Override
    public final void requestJobById(long jobDetailId) {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("GetJobByID", 2);
        request.addWrapped("Job", new EventSource("JobDetailID", String.valueOf(jobDetailId)));
        // The job detail id is wrapped in a Job node and sent through sendMessageAndWait with the
        // flag false.
        api.sendMessageAndWait(request, false);
    }

    @Override
    public final long getVehicleId() {
        return service.serverConnection.vehicle.id;
    }

    @Override
    public final void checkPendingWindows() {
        JobWindowController windowManager = service.sessionState;
        MobileService windowService = windowManager.service;
        SoundQueue lock = windowManager.stateLock;
        try {
            lock.acquire();
            // When a window is already showing, its intent is started again with SINGLE_TOP and
            // REORDER_TO_FRONT, which brings the existing activity to the front; without a stored
            // intent the next window is shown instead. Either way the method ends here.
            if (windowManager.windowShowing) {
                Intent pending = windowManager.currentIntent;
                if (pending != null) {
                    pending.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    windowService.startActivity(pending);
                } else {
                    windowManager.showNextWindow();
                }
                lock.release();
                return;
            }
        } catch (Exception e) {
            AppLog.logError("WindowManager", "isJobWindowPending", e);
        }
        TarisDatabaseHelper database = new TarisDatabaseHelper(windowService);
        JobWindowManager cancelManager = windowService.jobCancelManager;
        try {
            // Loads every stored cancel record, since the clause is empty, and decides for each
            // whether it still gets a window.
            ArrayList cancels = database.queryRecords(new JobOffer(0L), "");
            int size = cancels.size();
            for (int index = 0; index < size; index++) {
                JobOffer cancel = (JobOffer) cancels.get(index);
                boolean createWindow;
                if (cancel.tourId != 0L) {
                    // A tour cancel is only shown when every job of the tour is older than the cancel
                    ArrayList jobs = cancel.jobs;
                    int jobCount = jobs.size();
                    createWindow = true;
                    for (int jobIndex = 0; jobIndex < jobCount; jobIndex++) {
                        if (!((JobRecord) jobs.get(jobIndex)).createDate.before(cancel.createDate)) {
                            createWindow = false;
                            break;
                        }
                    }
                    // The loop leaves true for a tour with no jobs, so an empty tour is rejected
                    // here. Example: a cancel created at 10:00 with jobs created at 9:00 and 9:30
                    // is shown; a job created at 10:05 gets the cancel deleted.
                    if (createWindow && cancel.jobs.isEmpty()) {
                        createWindow = false;
                    }
                } else {
                    DatabaseRecord job = cancel.jobDetail;
                    // A single-job cancel needs a job detail id, a loaded job with a non-zero id,
                    // and a job created before the cancel.
                    createWindow = cancel.jobDetailId != 0L && job.id != 0L && job.createDate.before(cancel.createDate);
                }
                if (createWindow) {
                    cancelManager.service.sessionState.onJobChanged(cancel, false);
                } else {
                    // Cancels that will not be shown are deleted, so they are not checked again on
                    // the next call.
                    database.deleteRecord(cancel);
                }
            }
        } catch (Exception e) {
            AppLog.logError("JobCancelManager", "checkJobCancelsAndCreateWindows", e);
        }
        // Dispatches are checked in their own try block, so a failure while checking cancels does
        // not stop this check.
        JobWindowManager dispatchManager = windowService.jobDispatchManager;
        try {
            ArrayList dispatches = database.queryRecords(new JobDispatch(0L), "");
            int size = dispatches.size();
            for (int index = 0; index < size; index++) {
                JobDispatch dispatch = (JobDispatch) dispatches.get(index);
                boolean createWindow;
                if (dispatch.tourId != 0L) {
                    // A tour dispatch is only shown when every job of the tour is in state 3
                    ArrayList jobs = dispatch.jobs;
                    int jobCount = jobs.size();
                    createWindow = true;
                    for (int jobIndex = 0; jobIndex < jobCount; jobIndex++) {
                        if (((JobRecord) jobs.get(jobIndex)).userJobStateChronicId != 3) {
                            createWindow = false;
                            break;
                        }
                    }
                    // As with cancels, a tour with no jobs passes the loop and is rejected here.
                    if (createWindow && dispatch.jobs.isEmpty()) {
                        createWindow = false;
                    }
                } else {
                    JobRecord job = dispatch.jobDetail;
                    // A single-job dispatch needs a job detail id, a loaded job with a non-zero
                    // id, and the job in state 3.
                    createWindow = dispatch.jobDetailId != 0L && job.id != 0L && job.userJobStateChronicId == 3;
                }
                if (createWindow) {
                    dispatchManager.service.sessionState.onTourChanged(dispatch, false);
                } else {
                    database.deleteRecord(dispatch);
                }
            }
        } catch (Exception e) {
            AppLog.logError("JobDispatchManager", "checkJobDispatchsAndCreateWindows", e);
        }
        database.close();
        // Same ending as closeWindow: when no window is left to show, the controller is marked as
        // not showing, a deferred window is shown, and the wake lock and current intent are
        // released.
        if (!windowManager.showNextWindow()) {
            windowManager.windowShowing = false;
            windowManager.showDeferred();
            WakeLockHolder wakeLock = windowManager.service.wakeLock;
            if (wakeLock.acquired) {
                wakeLock.release();
                wakeLock.acquired = false;
            }
            windowManager.currentIntent = null;
        }
        // The lock taken at the start is released here after every check; the early return above
        // releases it itself.
        windowManager.foreground = false;
        lock.release();
    }

    @Override
    public final void setAlertDialogResult(int button) {
        MessageQueue dialogManager = service.apiHelper;
        try {
            // The dialog manager hands out the callback stored for the pressed button; a missing
            // callback does nothing, and an exception is logged, not passed on.
            DialogCallback callback = (DialogCallback) dialogManager.takeDialogCallback(button);
            if (callback != null) {
                callback.invoke();
            }
        } catch (Exception e) {
            AppLog.logError("BaseServiceDialogManager", "setAlertDialogResult", e);
        }
    }

    @Override
    public final boolean prepareReceipt() {
        MobileService service = this.service;
        service.taxameterManager.isTpdActive();
        // Prepares the receipt with the flag false, where getFullReceiptText uses true; the caller
        // learns whether preparation worked.
        return service.printManager.prepare(false);
    }

    @Override
    public final boolean loginWithNfc(String code) {
        // An NFC login passes the fixed user name "NFC", no password, the code and false for
        // remembering.
        return service.loginController.startLogin("NFC", null, code, false);
    }

    @Override
    public final Location getLastLocation() {
        return service.connectionMonitor.bestLocation;
    }

    @Override
    public final boolean hasLocation() {
        return service.connectionMonitor.hasFix;
    }

    @Override
    public final boolean requestUsers() {
        TaximeterServerSync api = service.serverConnection.session;
        return api.send(new EventSource("GetUsers", 1), 10, false);
    }

    @Override
    public final boolean isCoDriverLoggedIn() {
        return service.coDriverLogin.session.isActive();
    }

    @Override
    public final String buildReceipt(String data) {
        BluetoothPrinter receiptManager = service.printManager;
        // The print job runs with the flag true for the given data; the print queue's semaphore is
        // released right after, and section 2 of the result is returned.
        receiptManager.runPrintJob(true, new LoginTask(1, receiptManager, data));
        receiptManager.printQueue.releaseSemaphore();
        return receiptManager.getSection(2);
    }

    @Override
    public final String createRequestId(long id) {
        ServerManager sessionState = service.serverConnection;
        // Synchronizing on the server connection keeps the read and increment of the counter
        // together across concurrent calls, so no two ids share a counter value. Example: id 42
        // with device id D and counter 6 gives "42|D|7".
        synchronized (sessionState) {
            return id + "|" + sessionState.deviceId + "|" + ++sessionState.requestCounter;
        }
    }

    @Override
    public final void connectTaximeter() {
        TaximeterController taximeterManager = service.taxameterManager;
        // The controller connects only when the Bluetooth-off setting reads true; with it false
        // the method returns at once.
        if (!taximeterManager.service.settings.getBoolean(R.string.prefkey_taximeterBluetoothOff, R.string.pkey_taximeterBluetoothOffDefault)) {
            return;
        }
        taximeterManager.connect(false);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Calls in the user transaction range must carry the interface token, which
        // enforceInterface checks; the interface query below is answered with the descriptor
        // instead.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("de.sellanix.Taris.BaseLibrary.IMobileService");
        }
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("de.sellanix.Taris.BaseLibrary.IMobileService");
            return true;
        }
        // Arguments are read in the order the client wrote them, and Java evaluates call arguments
        // left to right; for example, case 34 reads user, password and then the remember flag.
        // Every handled case writes the no-exception marker before its result.
        switch (code) {
            case 1:
                cancelProgressDialog();
                reply.writeNoException();
                return true;
            case 2:
                logout();
                reply.writeNoException();
                return true;
            case 3: {
                String result = getUserName();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 4: {
                String password = getPassword();
                reply.writeNoException();
                reply.writeString(password);
                return true;
            }
            case 5: {
                String result = getVehicleName();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 6: {
                String result = createRequestId(data.readLong());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 7: {
                double result = getSpeedometerValue();
                reply.writeNoException();
                reply.writeDouble(result);
                return true;
            }
            case 8: {
                long result = getVehicleId();
                reply.writeNoException();
                reply.writeLong(result);
                return true;
            }
            case 9: {
                // Codes 9 and 10 read the user id and the login status directly from the server
                // connection, without an interface method.
                long userId = this.service.serverConnection.user.id;
                reply.writeNoException();
                reply.writeLong(userId);
                return true;
            }
            case 10: {
                int loginStatus = this.service.serverConnection.loginStatus;
                reply.writeNoException();
                reply.writeInt(loginStatus);
                return true;
            }
            case 11: {
                int result = getConnectionMode();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 12: {
                int result = getTaximeterTariff();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 13: {
                String result = getTags();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 14: {
                String result = this.service.getStatusText();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 15: {
                long result = getValue(data.readInt());
                reply.writeNoException();
                reply.writeLong(result);
                return true;
            }
            case 16: {
                long result = getServerTime();
                reply.writeNoException();
                reply.writeLong(result);
                return true;
            }
            case 17: {
                String[] result = drainMessages();
                reply.writeNoException();
                reply.writeStringArray(result);
                return true;
            }
            case 18: {
                int result = hasLocation() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 19: {
                int result = isNetworkAvailable() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 20:
                checkPendingWindows();
                reply.writeNoException();
                return true;
            case 21: {
                int result = isSessionActive() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 22: {
                int result = isLoggedIn() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 23: {
                int result = isCoDriverLoggedIn() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 24: {
                int result = isBusy() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 25: {
                int result = hasTags() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 26: {
                int result = isTaximeterRunning() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 27: {
                int result = isBluetoothEnabled() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 28: {
                int result = isOnBreak() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 29: {
                int result = this.service.taxameterManager.isPaired() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 30:
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            case 31:
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            case 32:
                connectTaximeter();
                reply.writeNoException();
                return true;
            case 33: {
                int result = addCoDriver(data.readString(), data.readString(), data.readString()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 34: {
                // The remember flag arrives as an int: any non-zero value counts as true.
                int result = login(data.readString(), data.readString(), data.readInt() != 0) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 35: {
                int result = loginWithNfc(data.readString()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 36: {
                int result = relogin() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 37:
                startCoDriverLogin();
                reply.writeNoException();
                return true;
            case 38:
                refreshLogin();
                reply.writeNoException();
                return true;
            case 39:
                setAuth(data.readString(), data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 40: {
                int result = updateSpeedometerValue(data.readDouble()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 41:
                showPendingMessage();
                reply.writeNoException();
                return true;
            case 42: {
                String id = data.readString();
                String activity = data.readString();
                // A null binder registers a null callback. A binder from this process whose local
                // interface is a callback is used directly; any other binder gets a proxy that
                // forwards calls to it.
                IBinder binder = data.readStrongBinder();
                IMobileServiceCallback callback = null;
                if (binder != null) {
                    IInterface localInterface = binder
                            .queryLocalInterface("de.sellanix.Taris.BaseLibrary.IMobileServiceCallback");
                    if (localInterface != null && localInterface instanceof IMobileServiceCallback) {
                        callback = (IMobileServiceCallback) localInterface;
                    } else {
                        MobileServiceCallbackProxy proxy = new MobileServiceCallbackProxy();
                        callback = proxy;
                        proxy.remote = binder;
                    }
                }
                registerCallback(id, activity, callback);
                reply.writeNoException();
                return true;
            }
            case 43:
                unregisterCallback(data.readString());
                reply.writeNoException();
                return true;
            case 44:
                startBreak();
                reply.writeNoException();
                return true;
            case 45:
                endBreak();
                reply.writeNoException();
                return true;
            case 46: {
                int result = getDialogState();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 47: {
                int result = isDialogShowing() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 48:
                reply.writeNoException();
                return true;
            case 49: {
                int result = callbackToSecondLastListener() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 50: {
                int result = requestCoDriver() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 51:
                requestContacts(data.readString());
                reply.writeNoException();
                return true;
            case 52: {
                int result = requestContact(data.readLong()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 53:
                requestAddresses(data.readString());
                reply.writeNoException();
                return true;
            case 54: {
                int result = requestDevices() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 55: {
                int result = requestShift() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 56: {
                int result = requestTaximeterShift() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 57: {
                int result = requestAreas() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 58:
                requestAreaDetail(data.readLong());
                reply.writeNoException();
                return true;
            case 59: {
                int result = requestUsers() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 60:
                reply.writeNoException();
                return true;
            case 61: {
                // Several codes read and drop their arguments and reply with nothing or a fixed
                // value (0, 1 or an empty string); this one answers 0 whatever string is sent.
                data.readString();
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            }
            case 62:
                sendRawRequest(data.readString());
                reply.writeNoException();
                return true;
            case 63: {
                int result = createCoDriverBreak(data.readString()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 64: {
                int result = setCoDriverBreakEnd(data.readString()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 65: {
                data.readLong();
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            }
            case 66: {
                long jobDetailId = data.readLong();
                // The job detail id comes first in the Parcel, but the method takes the state
                // first, so the values are read into locals before the call.
                sendJobStateChronic(data.readInt(), jobDetailId);
                reply.writeNoException();
                return true;
            }
            case 67: {
                long jobDetailId = data.readLong();
                addJobStateOnlyInChronic(data.readInt(), jobDetailId);
                reply.writeNoException();
                return true;
            }
            case 68: {
                String text = data.readString();
                // The text is read first, then the job id and the subject, matching the parameter
                // order (job id, text, subject).
                sendMessage(data.readLong(), text, data.readString());
                reply.writeNoException();
                return true;
            }
            case 69:
                sendNewEinsteiger(data.readString());
                reply.writeNoException();
                return true;
            case 70:
                sendMessageFromFile(data.readString());
                reply.writeNoException();
                return true;
            case 71:
                sendStatus(data.readInt());
                reply.writeNoException();
                return true;
            case 72: {
                long jobDetailId = data.readLong();
                // A presence int comes before the Uri: 0 means no Uri and passes null, anything
                // else reads a Uri from the Parcel.
                Uri uri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                addFileToJob(jobDetailId, uri, data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            case 73: {
                long jobDetailId = data.readLong();
                addTextFileToJob(data.readString(), jobDetailId);
                reply.writeNoException();
                return true;
            }
            case 74:
                requestFilesByJob(data.readLong());
                reply.writeNoException();
                return true;
            case 75:
                requestFileData(data.readLong());
                reply.writeNoException();
                return true;
            case 76:
                addCost(data.readLong(), data.readDouble(), data.readDouble(), data.readDouble(),
                        data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 77:
                sendUpdateJob(data.readLong(), data.readInt() != 0, data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 78: {
                long tourId = data.readLong();
                sendTourState(data.readInt(), tourId);
                reply.writeNoException();
                return true;
            }
            case 79:
                proceedTaximeterEvent(data.readLong());
                reply.writeNoException();
                return true;
            case 80:
                openSelectAreaWindow(data.readLong());
                reply.writeNoException();
                return true;
            case 81:
                openSelectJobWindow();
                reply.writeNoException();
                return true;
            case 82: {
                int result = closePackagePriceTrip(data.readLong()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 83: {
                data.readLong();
                data.readInt();
                reply.writeNoException();
                return true;
            }
            case 84: {
                long jobDetailId = data.readLong();
                String code84 = data.readString();
                TaximeterServerSync connection = this.service.serverConnection.session;
                // Builds the NFC contact request inline: a Job node with the job detail id and an
                // IdentificationCode node with the read code, enqueued on the session.
                EventSource request = new EventSource("AddNFCContactToJob", 3);
                EventSource job = new EventSource("Job", 1);
                job.addLong("JobDetailID", jobDetailId);
                request.addChild(job);
                EventSource identification = new EventSource("IdentificationCode", 1);
                identification.addString("Data", code84);
                request.addChild(identification);
                connection.enqueue(request, true);
                reply.writeNoException();
                return true;
            }
            case 85:
                confirmJob(data.readLong(), data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 86:
                requestOrderByDbVoucher(data.readString(), data.readLong());
                reply.writeNoException();
                return true;
            case 87: {
                int result = addChecklist(data.readString(), data.readInt() != 0) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 88: {
                int result = getRecorderState();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 89: {
                long jobDetailId = data.readLong();
                startRecording(data.readString(), jobDetailId);
                reply.writeNoException();
                return true;
            }
            case 90: {
                int result = compareAndSetValue(data.readInt(), data.readLong(), data.readLong()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 91:
                stopRecording();
                reply.writeNoException();
                return true;
            case 92: {
                int result = setValue(data.readInt(), data.readLong()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 93:
                closeWindow(data.readLong());
                reply.writeNoException();
                return true;
            case 94:
                playAudio(data.readString());
                reply.writeNoException();
                return true;
            case 95:
                cancelConnect();
                reply.writeNoException();
                return true;
            case 96:
                setupPrinter();
                reply.writeNoException();
                return true;
            case 97:
                setBluetoothMonitoring(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 98:
                setPackagePriceJobId(data.readLong());
                reply.writeNoException();
                return true;
            case 99: {
                long result = getPackagePriceJobId();
                reply.writeNoException();
                reply.writeLong(result);
                return true;
            }
            case 100:
                setTopActivity(data.readString());
                reply.writeNoException();
                return true;
            case 101: {
                int result = connectDevice(data.readString(), data.readString()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 102:
                printReceipt(data.readInt());
                reply.writeNoException();
                return true;
            case 103: {
                int result = hasReceiptText(data.readInt()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 104: {
                int result = printJobReceipt(data.readLong()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 105:
                resetPrintManager();
                reply.writeNoException();
                return true;
            case 106: {
                long jobDetailId = data.readLong();
                setReceiptUrl(data.readString(), jobDetailId);
                reply.writeNoException();
                return true;
            }
            case 107: {
                long jobDetailId = data.readLong();
                boolean full = data.readInt() != 0;
                // The full flag is read before the type, but the method takes the type before the
                // flag, so it is read into a local first.
                String result = getReceiptText(jobDetailId, data.readInt(), full);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 108: {
                String result = getFullReceiptText();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 109: {
                int result = prepareReceipt() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 110:
                setReceiptHeader(data.readLong(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 111: {
                String result = buildReceipt(data.readString());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 112: {
                String result = getLastMessage();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 113: {
                Parcelable parcelable = getLastLocation();
                reply.writeNoException();
                // A location is written as 1 followed by its data, with the return-value write
                // flag; no location is written as 0 alone, so the client must read the int first.
                if (parcelable != null) {
                    reply.writeInt(1);
                    parcelable.writeToParcel(reply, 1);
                    return true;
                }
                reply.writeInt(0);
                return true;
            }
            case 114:
                setAlertDialogResult(data.readInt());
                reply.writeNoException();
                return true;
            case 115:
                requestJobById(data.readLong());
                reply.writeNoException();
                return true;
            case 116:
                addNfcToUser(data.readString());
                reply.writeNoException();
                return true;
            case 117:
                setTrackedJobs(data.readLong(), data.readLong());
                reply.writeNoException();
                return true;
            case 118:
                setTrackedJob(data.readLong());
                reply.writeNoException();
                return true;
            case 119:
                initPrintManager();
                reply.writeNoException();
                return true;
            case 120: {
                int result = isTaximeterIdle() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 121: {
                int result = isTaximeterReady() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 122: {
                data.readString();
                data.readString();
                data.readString();
                reply.writeNoException();
                return true;
            }
            case 123:
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            case 124: {
                data.readLong();
                data.readLong();
                reply.writeNoException();
                return true;
            }
            case 125:
                dispatchJobToVehicle(data.readLong(), data.readLong());
                reply.writeNoException();
                return true;
            case 126:
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            case 127: {
                data.readLong();
                reply.writeNoException();
                return true;
            }
            case 128: {
                data.readLong();
                reply.writeNoException();
                return true;
            }
            case 129: {
                data.readLong();
                reply.writeNoException();
                return true;
            }
            case 130: {
                data.readLong();
                reply.writeNoException();
                return true;
            }
            case 131:
                sendJobUpdateOrCreate(data.readLong(), data.readLong(), data.readString(), data.readString(),
                        data.readString(), data.readString(), data.readString(), data.readInt(), data.readDouble(),
                        data.readLong(), data.readLong(), data.readString());
                reply.writeNoException();
                return true;
            case 132: {
                String orderBy = data.readString();
                int page = data.readInt();
                String json = data.readString();
                // A fourth value, an int, follows the JSON and is read but not passed on.
                data.readInt();
                requestPagedJobsByDeviceFilter(page, orderBy, json);
                reply.writeNoException();
                return true;
            }
            case 133: {
                int result = requestJobTemplateByContact(data.readLong()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 134: {
                data.readDouble();
                reply.writeNoException();
                return true;
            }
            case 135:
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            case 136:
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            case 137: {
                data.readLong();
                reply.writeNoException();
                reply.writeString("");
                return true;
            }
            case 138: {
                data.readInt();
                reply.writeNoException();
                return true;
            }
            case 139: {
                data.readInt();
                reply.writeNoException();
                return true;
            }
            case 140: {
                int result = isTripActive() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 141: {
                int result = startPackagePriceTrip(data.readDouble()) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 142: {
                int result = stopPackagePriceTrip() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 143: {
                double result = getTaximeterFare();
                reply.writeNoException();
                reply.writeDouble(result);
                return true;
            }
            case 144: {
                int result = getTaximeterStatus();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 145: {
                int result = isSyncing() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            default:
                // Codes not handled above go to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public final boolean isDialogShowing() {
        return service.apiHelper.dialogShown;
    }

    @Override
    public final boolean startPackagePriceTrip(double price) {
        TaximeterController taximeterManager = this.service.taxameterManager;
        // The package-price window opens only when the manager accepts the flat-rate trip;
        // otherwise false is returned and nothing is shown.
        if (taximeterManager.manager.sendFlatRateTrip(price)) {
            JobWindowController windowManager = taximeterManager.service.sessionState;
            SoundQueue lock = windowManager.stateLock;
            lock.acquire();
            // The intent is kept as the queued intent even while another window is showing, and is
            // cleared by stopPackagePriceTrip or closeWindow(-4).
            Intent intent = windowManager.queuedIntent = new Intent(
                    windowManager.service.getApplicationContext(), ActivePackagePriceTripActivity.class);
            if (!windowManager.windowShowing) {
                windowManager.windowShowing = true;
                windowManager.startActivitySafely(intent);
            }
            lock.release();
            return true;
        }
        return false;
    }

    @Override
    public final void initPrintManager() {
        service.initPrintManager();
    }

    @Override
    public final void sendJobStateChronic(int state, long jobDetailId) {
        TaximeterServerSync connection = service.serverConnection.session;
        TarisDatabaseHelper database = new TarisDatabaseHelper(connection.service);
        // The job is loaded and the database closed on the calling thread; sending the state
        // happens later on a background task that gets the loaded job.
        JobRecord job = database.loadJobById(jobDetailId);
        database.close();
        AppUtils.execute(new ChronicStateTask(connection, state, jobDetailId, job, 1), connection.tag,
                "sendJobStateChronic");
    }

    @Override
    public final void registerCallback(String id, String activity, IMobileServiceCallback callback) {
        MobileService service = this.service;
        // The top activity is recorded first. The new holder then goes to the end of the list, so
        // its position decides who callbackToSecondLastListener reaches. An id already present is
        // added again, not replaced.
        service.sessionState.onTopActivityChanged(activity);
        ((CopyOnWriteArrayList) service.serviceState.items).add(new CallbackHolder(id, activity, callback));
    }

    @Override
    public final boolean isBluetoothEnabled() {
        return service.bluetoothStateManager.isBluetoothEnabled();
    }

    @Override
    public final boolean isNetworkAvailable() {
        return service.networkState.attached;
    }

    @Override
    public final boolean requestTaximeterShift() {
        TaximeterServerSync api = service.serverConnection.session;
        return api.send(new EventSource("GetTaximeterShift"), 10, false);
    }

    @Override
    public final void sendUpdateJob(long jobDetailId, boolean stepsOnly, boolean contactOnly) {
        TaximeterServerSync connection = service.serverConnection.session;
        // The job comes from the position tracker; a job not found in the database leaves request
        // null, so nothing is sent.
        JobRecord job = connection.service.positionTracker.getJob(jobDetailId);
        boolean notFound = job.isNotFoundInDb();
        String url = null;
        EventSource request = null;
        if (!notFound) {
            EventSource update = new EventSource("UpdateJob", 2);
            MobileService connectionService = connection.service;
            EventSource jobNode;
            if (stepsOnly) {
                jobNode = new EventSource("Job");
                jobNode.addLong("JobDetailID", job.id);
                JobDetail detail = job.jobDetailRecord;
                EventSource detailNode = new EventSource("JobDetail");
                EventSource stepsNode = new EventSource("Steps");
                ArrayList steps = detail.steps;
                // With steps-only, just one step is sent: index 1, unless the list has exactly one
                // entry, in which case index 0. Three steps send the second; an empty list throws
                // at get(1).
                stepsNode.addChild(((DetailLine) steps.get(steps.size() != 1 ? 1 : 0)).toNode("Step"));
                detailNode.addChild(stepsNode);
                jobNode.addChild(detailNode);
            } else if (contactOnly) {
                jobNode = new EventSource("Job");
                jobNode.addLong("JobDetailID", job.id);
                JobDetail detail = job.jobDetailRecord;
                EventSource detailNode = new EventSource("JobDetail");
                detailNode.addString("ContactText", detail.contactText);
                EventSource contact = new EventSource("Contact");
                contact.addLong("ContactID", detail.contactId);
                detailNode.addChild(contact);
                jobNode.addChild(detailNode);
            } else {
                ServerManager sessionState = connectionService.serverConnection;
                String driverNote;
                // A note without addition ends with a separator that is cut off
                if (!AppUtils.isNullOrEmpty(job.driverNote) && AppUtils.isNullOrEmpty(job.driverNoteAddition)) {
                    String note = job.driverNote;
                    // For example, "Ring twice;" with no addition is sent as "Ring twice";
                    // otherwise the note and its addition are joined unchanged.
                    driverNote = note.substring(0, note.length() - 1);
                } else {
                    driverNote = job.driverNote + job.driverNoteAddition;
                }
                jobNode = new EventSource("Job");
                jobNode.addLong("JobDetailID", job.id);
                jobNode.addString("DriverNote", driverNote);
                // Waiting time is stored in milliseconds and sent in whole minutes, rounded:
                // 150,000 ms is 2.5 minutes and is sent as 3.
                jobNode.addLong("WaitingTime", Math.round(job.waitingTime / 60000.0));
                jobNode.addInt(job.receiptOutput, "ReceiptOutput");
                // the tip and the VAT, as the job record and the taximeter event write them
                jobNode.addDouble("Tips", job.tips);
                jobNode.addDouble("VatAmount", job.vatAmount);
                // A VAT value of -1 or below is left out; 0 and above are sent, so a real rate of
                // 0 still goes to the server.
                if (job.vatValue > -1) {
                    jobNode.addDouble("VatValue", job.vatValue);
                }
                JobDetail detail = job.jobDetailRecord;
                EventSource detailNode = new EventSource("JobDetail");
                detailNode.addDouble("Fare", detail.fare);
                detailNode.addDouble("PartialFare", detail.partialFare);
                detailNode.addString("CostCenter", detail.costCenter);
                detailNode.addDouble("Distance", detail.distance);
                detailNode.addString("ExtendedValues", detail.extendedValues);
                TaxiMessage payment = detail.payment;
                // A payment is written only when it has a name and its record id differs from the
                // job detail's id; the partial-fare payment follows the same rule.
                if (payment != null && !AppUtils.isNullOrEmpty(payment.name)) {
                    DatabaseRecord paymentRecord = detail.payment;
                    if (paymentRecord.id != detail.id) {
                        paymentRecord.writeTo("Payment", detailNode);
                    }
                }
                TaxiMessage partialFarePayment = detail.partialFarePayment;
                if (partialFarePayment != null && !AppUtils.isNullOrEmpty(partialFarePayment.name)) {
                    DatabaseRecord partialFareRecord = detail.partialFarePayment;
                    if (partialFareRecord.id != detail.id) {
                        partialFareRecord.writeTo("PartialFarePayment", detailNode);
                    }
                }
                jobNode.addChild(detailNode);
                // For jobs not added by the driver, the drop-off time is set to now when the
                // update is sent.
                if (job.addedByDriver == 0) {
                    jobNode.addString("RealDropOffDate", sessionState.formatCurrentDate());
                }
                DatabaseRecord file = job.fileRecord;
                if (file != null) {
                    file.writeTo("File", jobNode);
                }
                DatabaseRecord paymentTransaction = job.paymentTransactionRecord;
                if (paymentTransaction != null) {
                    paymentTransaction.writeTo("PaymentTransaction", jobNode);
                }
            }
            BluetoothPrinter receiptManager = connectionService.printManager;
            // A Receipt node is added only when the print manager holds this job; its body is the
            // full receipt text of type 1, with the URL and creation date stored in the print
            // manager.
            if (receiptManager != null && receiptManager.jobDetailId == job.id) {
                EventSource receipt = new EventSource("Receipt", 4);
                receipt.addLong("ReceiptNumber", receiptManager.jobDetailId);
                if (receiptManager.jobDetailId == job.id) {
                    url = receiptManager.url;
                }
                receipt.addString("Url", url);
                receipt.addString("Body", receiptManager.buildReceiptText(job.id, 1, true));
                receipt.addString("CreateDate", receiptManager.createDate);
                jobNode.addChild(receipt);
            }
            update.addChild(jobNode);
            request = update;
        }
        if (request != null) {
            EventSource pending = request;
            // The request is copied into a local that does not change, which the lambda needs; the
            // send then runs on a background task with wait value 10 and the flag true.
            AppUtils.execute(() -> connection.send(pending, 10, true), connection.tag, "sendUpdateJob");
        }
    }

    @Override
    public final void sendNewEinsteiger(String data) {
        EinsteigerManager einsteigerManager = service.einsteigerManager;
        // The Einsteiger data is sent by a background task, so the call returns before sending
        // finishes.
        AppUtils.execute(new SendTask(2, einsteigerManager, data), "EinsteigerManager", "trySendNewEinsteiger");
    }

    @Override
    public final void sendTourState(int state, long tourId) {
        TaximeterServerSync api = service.serverConnection.session;
        TarisDatabaseHelper database = new TarisDatabaseHelper(api.service);
        ArrayList jobs = database.queryJobsByTour(tourId);
        boolean keepTour;
        // States 5 and 6 end the tour, so its jobs are removed locally
        if (state != 6 && state != 5) {
            int size = jobs.size();
            for (int index = 0; index < size; index++) {
                JobRecord job = (JobRecord) jobs.get(index);
                // Jobs not found in the database are skipped; the others get the new user state
                // and are saved before the state is sent.
                if (!job.isNotFoundInDb()) {
                    job.userJobStateChronicId = state;
                    database.trySaveRecord(job);
                }
            }
            keepTour = true;
        } else {
            int size = jobs.size();
            for (int index = 0; index < size; index++) {
                database.deleteRecord((JobRecord) jobs.get(index));
            }
            // After the tour's jobs, the tour record itself is deleted; the task learns from
            // keepTour whether the tour still exists locally.
            database.deleteRecord(database.loadTourById(tourId));
            keepTour = false;
        }
        database.close();
        AppUtils.execute(new TourStateTask(api, tourId, state, keepTour), api.tag, "sendTourState");
    }

    @Override
    public final void cancelConnect() {
        DeviceConnector connector = service.deviceConnector;
        // The flag is set before the releases, so code that wakes on either semaphore and reads
        // the flag finds it set; connectDevice then skips all remaining steps.
        connector.cancelled = true;
        ((Semaphore) connector.resultSemaphore).release();
        ((Semaphore) connector.stepSemaphore).release();
    }

    @Override
    public final void addJobStateOnlyInChronic(int state, long jobDetailId) {
        TaximeterServerSync api = service.serverConnection.session;
        // The session builds the chronic entry for the state and job detail, and it is sent
        // through sendMessageAndWait with the flag true.
        api.sendMessageAndWait(api.createJobStateChronic("AddJobStateOnlyInChronic", state, jobDetailId), true);
    }

    @Override
    public final void requestContacts(String matchcode) {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("GetContacts", 2);
        // The match code is wrapped in a Contact node as Matchcode and sent with wait value 10;
        // the send result is not returned.
        request.addWrapped("Contact", new EventSource("Matchcode", matchcode));
        api.send(request, 10, false);
    }

    @Override
    public final boolean setValue(int key, long value) {
        // Stores the long under the key in the value store and returns the store's result, which
        // transaction 92 sends as 1 or 0.
        return service.valueStore.putLong(key, value);
    }

    @Override
    public final void setPackagePriceJobId(long jobId) {
        TaximeterController taximeterManager = service.taxameterManager;
        taximeterManager.manager.setPackagePriceJobId(jobId);
        // A job id of 0 only clears the manager's package-price job; any other id also updates the
        // package-price trip.
        if (jobId != 0L) {
            taximeterManager.updatePackagePriceTrip();
        }
    }

    @Override
    public final void requestAddresses(String addressText) {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("GetAddresses", 2);
        request.addWrapped("Step", new EventSource("AddressText", addressText));
        api.send(request, 10, false);
    }

    @Override
    public final boolean stopPackagePriceTrip() {
        TaximeterController taximeterManager = service.taxameterManager;
        // Only when the manager cancels the flat-rate trip are the package-price job cleared, the
        // package-price activity closed and its queued intent dropped; otherwise false is returned
        // and nothing changes.
        if (taximeterManager.manager.cancelFlatRateTrip()) {
            taximeterManager.manager.setPackagePriceJobId(0L);
            JobWindowController windowManager = taximeterManager.service.sessionState;
            windowManager.closeIfActivity(ActivePackagePriceTripActivity.class);
            windowManager.queuedIntent = null;
            return true;
        }
        return false;
    }

    @Override
    public final void dispatchJobToVehicle(long jobId, long vehicleId) {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("DispatchJobToVehicle", 2);
        EventSource dispatch = new EventSource("JobDispatch", 2);
        dispatch.addLong("JobID", jobId);
        dispatch.addLong("VehicleID", vehicleId);
        request.addChild(dispatch);
        // The job and vehicle ids go in one JobDispatch node and are sent with the flag true.
        api.send(request, 10, true);
    }

    @Override
    public final void startRecording(String path, long jobDetailId) {
        AudioPlayer audioRecorder = this.service.networkWatcher;
        // Recording for the job detail runs on a background task with the given path, so the call
        // returns at once; getRecorderState reports its state.
        AppUtils.execute(new AudioRecordTask(audioRecorder, jobDetailId, path, 0), "AudioManager", "startRecording");
    }

    @Override
    public final String getTags() {
        TagRegistry tagRegistry = this.service.tagRegistry;
        StringBuilder builder = new StringBuilder(((HashSet) tagRegistry.tags).size() * 20);
        // The set is read while its monitor is held, and the joined text leaves out the trailing
        // separator. Example: {"A", "B"} gives "A, B" in the set's iteration order. An empty set
        // gives "".
        synchronized ((HashSet) tagRegistry.tags) {
            for (String tag : (HashSet<String>) tagRegistry.tags) {
                builder.append(tag);
                builder.append(", ");
            }
        }
        if (builder.length() > 2) {
            return builder.substring(0, builder.length() - 2);
        }
        return "";
    }

    @Override
    public final String getLastMessage() {
        return service.apiHelper.lastMessage;
    }

    @Override
    public final void requestFilesByJob(long jobDetailId) {
        TaximeterServerSync api = service.serverConnection.session;
        EventSource request = new EventSource("GetFilesByJob");
        request.addWrapped("Job", new EventSource("JobDetailID", String.valueOf(jobDetailId)));
        // Like requestJobById, the job detail id is wrapped in a Job node and sent through
        // sendMessageAndWait with the flag false.
        api.sendMessageAndWait(request, false);
    }

    @Override
    public final boolean isRestricted() {
        return false;
    }

    @Override
    public final void addFileToJob(long jobDetailId, Uri uri, String name, String type) {
        TaximeterServerSync api = service.serverConnection.session;
        MobileService apiService = api.service;
        try {
            EventSource request = new EventSource("AddFileToJob");
            request.addWrapped("Job", new EventSource("JobDetailID", String.valueOf(jobDetailId)));
            EventSource file = new EventSource("File", 4);
            String content;
            // The descriptor is closed by try-with-resources. A null descriptor sends empty Data,
            // and an unreadable Uri is logged, so nothing is sent.
            try (AssetFileDescriptor descriptor = apiService.getContentResolver().openAssetFileDescriptor(uri, "r")) {
                content = descriptor == null ? ""
                        : Base64Util.encodeStream(descriptor.createInputStream(), descriptor.getLength());
            }
            file.addString("Data", content);
            file.addString("Name", name);
            file.addString("CreateDate", apiService.serverConnection.formatCurrentDate());
            file.addString("Type", type);
            request.addChild(file);
            // Name and type come from the caller, unlike addTextFileToJob; the send uses wait
            // value 30 and the flag true.
            api.send(request, 30, true);
        } catch (Exception e) {
            AppLog.logError(api.tag, "sendAddFileToJob", e);
        }
    }

    @Override
    public final int getTaximeterTariff() {
        TaximeterController taximeterManager = service.taxameterManager;
        if (taximeterManager.connected) {
            // Without a connected meter the tariff is 0, and the manager is not asked.
            return taximeterManager.manager.getTariff();
        }
        return 0;
    }

    @Override
    public final void cancelProgressDialog() {
        MessageQueue dialogManager = service.apiHelper;
        try {
            // Runs the callback stored for cancelling the progress dialog, if there is one; an
            // exception is logged, not passed on.
            DialogCallback callback = (DialogCallback) dialogManager.progressCancelCallback;
            if (callback != null) {
                callback.invoke();
            }
        } catch (Exception e) {
            AppLog.logError("ServiceDialogManager", "cancelProgressDialog", e);
        }
    }

    @Override
    public final int getConnectionMode() {
        return service.serverConnection.connectionMode;
    }

    @Override
    public final String getItem(long id) {
        // Loads the stored server response with this id and returns its data; the database is
        // closed before the data is returned.
        TarisDatabaseHelper database = new TarisDatabaseHelper(service);
        ServerResponse answer = database.loadServerResponseById(id);
        database.close();
        return answer.data;
    }

    @Override
    public final String getPath() {
        return service.serverConnection.authKey;
    }

    @Override
    public final long getType() {
        // Returns the recorder state widened to a long.
        return getRecorderState();
    }

    @Override
    public final boolean isConnected() {
        return service.serverConnection.connected;
    }

    @Override
    public final boolean login(String code) {
        // Delegates to loginWithNfc, so the login uses the fixed NFC user name.
        return loginWithNfc(code);
    }

    /**
     * The vehicle list of a login without vehicle closed: its chosen vehicle (empty when none)
     * goes on with the login, to be kept as the vehicle setting when the flag is set.
     */
    @Override
    public final void setFlag(String text, boolean all) {
        LoginController login = service.loginController;
        login.vehicleNumber = text;
        login.unusedFlag = all;
        login.taskLatch.tryReleaseSemaphore();
    }

    @Override
    public final void submitResult(long result) {
        // Passes the value straight to closeWindow, so negative values close the fixed windows and
        // other values answer the current job window.
        closeWindow(result);
    }

    @Override
    public final void notifyJobChanged(long jobDetailId) {
        // Sends a full job update, with both steps-only and contact-only off.
        sendUpdateJob(jobDetailId, false, false);
    }

    @Override
    public final void removeCoDriver(String shiftId) {
        TaximeterServerSync api = service.serverConnection.session;
        // The session builds the remove request for the shift id, and it is sent with wait value
        // 10 and the flag true.
        api.send(api.createRemoveCoDriver(shiftId), 10, true);
    }
}
