/*
 * Bundles many unrelated callbacks into one class: each TaskRunner holds a kind number and two
 * objects, and the interface method that is called decides what those objects are and what to do
 * with them. execute switches on kind for remote-task work such as navigation, job and tour
 * updates, log scheduling, logout packets and list refreshes. apply switches on kind for
 * result-style work: payment results, permission outcomes and, by default, building a shift
 * ticket. The preference, forward and completer methods each assume one fixed pair of objects, and
 * a mismatched kind or object shows up only as a ClassCastException at run time. The static
 * helpers hand tasks on to StringUtils.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import de.sellanix.Taris.BaseLibrary.Activity.SettingsActivity;
import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;
import de.sellanix.Taris.BaseLibrary.Fragment.Settings.LoginDataSettingsFragment;
import de.sellanix.Taris.BaseLibrary.Manager.LogWebserviceWorker;
import de.sellanix.Taris.DriverLibrary.Activity.DriverNoteActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobFilesOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PaymentOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Fragment.Settings.PaymentServiceSettingsFragment;
import de.sellanix.Taris.TaximeterLibrary.Activity.PackagePriceTripFareActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.TaximeterTestActivity;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.ManuallyTaximeterSetupSettingsFragment;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobAlertActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobDetailActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.MapOverviewActivity;
import de.sellanix.TarisMobile2.Application.DriverApplication;
import de.sellanix.TarisMobile2.MobileService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

// Runs one of several small callbacks, selected by kind, on the two captured objects.
public final class TaskRunner implements RemoteTask, FutureResolver, PreferenceValueChangeListener, PreferenceClickListener, LocationTarget, ForwardCallback, DialogCallback {
    /**
     * Picks the branch in execute or apply; a kind with no case of its own falls to the default
     * branch of whichever method is called.
     */
    public final int kind;
    /**
     * What first and second are depends on kind: for kind 1 they are a DriverNoteActivity and an
     * EditText, and for kind 14 a MobileService and a log tag prefix.
     */
    public final Object first;
    public final Object second;

    public TaskRunner(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Both string helpers only delegate to StringUtils and add no behaviour of their own.
     */
    public static boolean isNullOrEmpty(String s) {
        return StringUtils.isNullOrEmpty(s);
    }

    public static boolean isBlank(String s) {
        return StringUtils.isBlank(s);
    }

    /** As a dialog answer the task runs in place. */
    @Override
    public void invoke() {
        StringUtils.runSafely(this, "TaskRunner", "invoke");
    }

    /** Runs the task in place; a failure is logged under tag and method. */
    public static void run(RemoteTask task, String tag, String method) {
        StringUtils.runSafely(task, tag, method);
    }

    /** Runs the task on a background thread. */
    public static void start(RemoteTask task, String tag, String method) {
        // Behaves exactly like submit; both make the same background call.
        StringUtils.runInBackground(task, tag, method);
    }

    /** Runs the task on a background thread. */
    public static void submit(RemoteTask task, String tag, String method) {
        StringUtils.runInBackground(task, tag, method);
    }

    /** Runs the task on the main thread. */
    public static void post(RemoteTask task, String tag, String method) {
        StringUtils.post(task, tag, method);
    }

    @Override
    public Object attachCompleter(FutureCompleter futureCompleter) {
        // Here first must be an Executor and second a ForegroundRequest, whatever value kind
        // holds.
        java.util.concurrent.Executor executor = (java.util.concurrent.Executor) first;
        ForegroundRequest request = (ForegroundRequest) second;
        // One flag object is handed to both the cancel listener and the task run on the executor,
        // so the two share the same state.
        java.util.concurrent.atomic.AtomicBoolean cancelled = new java.util.concurrent.atomic.AtomicBoolean(false);
        futureCompleter.addListener(
                new CancelRunnable(cancelled, 0),
                AppUtils.directExecutor()
        );
        // The work is queued on the given executor, and the method then returns a fixed string.
        executor.execute(new MultiTask2(cancelled, futureCompleter, request, 13));
        return "setForegroundAsync";
    }

    @Override
    public void execute() throws android.os.RemoteException, java.io.IOException {
        switch (kind) {
            case 0:
                final DriverApplication app = (DriverApplication) first;
                final DrawerMenuActivity self = (DrawerMenuActivity) second;
                ILocationService previewService = (ILocationService) self.serviceBinder;
                // With no bound service nothing happens; during an active trip the package-price
                // work runs in the background, and otherwise the activity switches straight to the
                // fare screen.
                if (previewService != null) {
                    if (previewService.isTripActive())
                        StringUtils.runInBackground(new PackagePriceRunnable(self, 2), app.className, "PackagePriceTrip");
                    else
                        self.switchActivity(PackagePriceTripFareActivity.class);
                }
                break;
            case 1:
                DriverNoteActivity self2 = (DriverNoteActivity) first;
                android.widget.EditText textEdit = (android.widget.EditText) second;
                JobStateManager jobStateManager = self2.updateTimer;
                JobRecord currentJob = self2.currentStep;
                // The note is written into the current job and saved before the activity finishes,
                // so the edit is stored before the screen closes.
                String drivernote = textEdit.getText().toString();
                currentJob.driverNote = drivernote;
                jobStateManager.saveJob(currentJob);
                self2.finish();
                break;
            case 2:
                MultiModeHandler self3 = (MultiModeHandler) first;
                String currentDriverID = (String) second;
                // Locking the handler keeps the check of target and the job creation together for
                // any caller that locks the same object.
                synchronized (self3) {
                    if (self3.flag) {
                        // A new offer is only sent when none is pending, or the previous one is at least a minute old while connected.
                        if ((Date) self3.target == null || ((MobileService) self3.payload).networkState.attached && System.currentTimeMillis() - ((Date) self3.target).getTime() >= 60000) {
                            // Example: an offer 45000 ms old while attached shows the wait toast,
                            // while one 60000 ms old or older lets a new job be created; when not
                            // attached, only a null target allows one.
                            self3.createJob(currentDriverID);
                        } else {
                            AppUtils.showToast(R.string.einsteiger_job_wait);
                        }
                    } else {
                        // Without the flag, the registration check must pass first; then the
                        // taximeter state is marked pending and a job is created with an empty
                        // driver ID.
                        if (self3.ensureRegistered()) {
                            ((MobileService) self3.payload).taxameterManager.state.pending = true;
                            self3.createJob("");
                        }
                    }
                }
                break;
            case 3:
                SocketConnector self4 = (SocketConnector) first;
                BluetoothSocket socket = (BluetoothSocket) second;
                self4.manager.attachSocket(socket);
                break;
            case 4:
                AutomaticHaleCarFlatRateTripState self5 = (AutomaticHaleCarFlatRateTripState) first;
                JobRecord job = (JobRecord) second;
                HaleTaximeterBluetoothManager myBtManager = (HaleTaximeterBluetoothManager) self5.bluetoothManager;
                // Three steps are queued, each behind the same properties latch: the job task,
                // opening a shift and then closing a shift; after that the sequence counter is
                // reset to 0.
                self5.runAwaitingLatch(new MultiTask2(self5, myBtManager, job, 12), self5.propertiesLatch);
                self5.runAwaitingLatch(new OpenShiftTask(self5, myBtManager, 1), self5.propertiesLatch);
                // A null manager throws here, before the close-shift step is queued.
                Objects.requireNonNull(myBtManager);
                self5.runAwaitingLatch(new CloseShiftTask(myBtManager, 1), self5.propertiesLatch);
                self5.sequence = 0;
                break;
            case 5:
                ApiRequest apiRequest = (ApiRequest) first;
                String jsonBody = (String) second;
                // The content type is set before getOutputStream because a URLConnection rejects
                // new request properties once it has connected.
                apiRequest.connection.setRequestProperty("Content-Type", "application/json");
                apiRequest.outputStream = apiRequest.connection.getOutputStream();
                java.io.OutputStreamWriter writer = new java.io.OutputStreamWriter(apiRequest.outputStream, java.nio.charset.StandardCharsets.UTF_8);
                java.io.BufferedWriter bufferedWriter = new java.io.BufferedWriter(writer);
                bufferedWriter.write(jsonBody);
                bufferedWriter.flush();
                // Closing the BufferedWriter also closes the output stream stored on the request.
                bufferedWriter.close();
                break;
            case 6:
                JobAlertActivity self6 = (JobAlertActivity) first;
                Intent intent = (Intent) second;
                self6.loadJobs(intent);
                break;
            case 7:
                TypedAdapter self7 = (TypedAdapter) first;
                DatabaseRecord job2 = (JobRecord) second;
                JobAlertActivity parent = (JobAlertActivity) self7.delegate;
                // The detail screen opens only for a non-null job, but the incoming-alert notify
                // call runs in both cases.
                if (job2 != null) {
                    Intent jobDetailIntent = new Intent(parent, JobDetailActivity.class);
                    jobDetailIntent.putExtra("JobDetailID", job2.id);
                    parent.startActivity(jobDetailIntent);
                }
                JobAlertActivity.incomingAlertNotify(parent);
                break;
            case 8:
                JobOffer jobOffer = (JobOffer) second;
                MobileService svc = (MobileService) first;
                // The network watcher is refreshed first, then the session hears about the changed
                // job, and event 8 is posted last.
                svc.networkWatcher.refresh();
                svc.sessionState.onJobChanged(jobOffer, true);
                svc.serviceState.post(8, "JobStateChronicChanged");
                break;
            case 9:
                DatabaseRecord jobRecord = (JobRecord) second;
                MobileService svc2 = (MobileService) first;
                svc2.networkWatcher.refresh();
                JobWindowController jobWindow = svc2.sessionState;
                jobWindow.stateLock.acquire();
                // Under the state lock, the open window closes only when the update is for the
                // same record and is not older than the one shown. If the shown one was created at
                // time t, an update from t or later closes it and one from before t does not. The
                // update is stored and queued either way.
                if (jobWindow.currentJobUpdate != null && jobWindow.currentJobUpdate.isSameRecord(jobRecord) && !jobRecord.createDate.before(jobWindow.currentJobUpdate.createDate))
                    jobWindow.closeJobWindow();
                jobWindow.storeAndRefresh(jobRecord.id, jobRecord, jobWindow.jobUpdateQueue, true);
                jobWindow.stateLock.release();
                break;
            case 10:
                DatabaseRecord tourRecord = (TourRecord) second;
                MobileService svc3 = (MobileService) first;
                svc3.networkWatcher.refresh();
                JobWindowController jobWindow2 = svc3.sessionState;
                jobWindow2.stateLock.acquire();
                // Follows the same rule as the job case, but checks against the current tour and
                // queues on the tour update queue.
                if (jobWindow2.currentTourV2Job != null && jobWindow2.currentTourV2Job.isSameRecord(tourRecord) && !tourRecord.createDate.before(jobWindow2.currentTourV2Job.createDate))
                    jobWindow2.closeJobWindow();
                jobWindow2.storeAndRefresh(tourRecord.id, tourRecord, jobWindow2.tourV2UpdateQueue, true);
                jobWindow2.stateLock.release();
                break;
            case 11:
                JobDispatch jobDispatch = (JobDispatch) second;
                MobileService svc4 = (MobileService) first;
                svc4.networkWatcher.refresh();
                // Tour changes reach the session without the follow-up event post that kind 8
                // makes.
                svc4.sessionState.onTourChanged(jobDispatch, true);
                break;
            case 12:
                JobFilesOverviewActivity files = (JobFilesOverviewActivity) first;
                FileRecord file = (FileRecord) second;
                // The path is plain concatenation, so documentsPath has to end with a separator:
                // the name report with extension pdf gives documentsPath + report.pdf.
                files.file = new File(files.documentsPath + file.name + "." + file.extension);
                files.fileExtension = file.extension;
                // A file already on disk is opened in the background; otherwise its data is
                // requested by id from the bound service, and nothing happens when no service is
                // bound.
                if (files.file.exists()) {
                    StringUtils.runInBackground(new OpenFileRunnable(files, 3), files.logTag, "openFile");
                } else {
                    Object serviceRef = files.serviceBinder;
                    if (serviceRef != null)
                        ((ILocationService) serviceRef).requestFileData(file.id);
                }
                break;
            case 14:
                MobileService contextService = (MobileService) first;
                String prefix = (String) second;
                WorkManager wsMgr = WorkManager.getInstance(contextService);
                // The unique work name is the prefix plus " send logs", so each prefix gets its
                // own periodic job.
                String uniqueTag = prefix + " send logs";
                // Repeat every 12 hours with a flex window of the same length, on an unmetered
                // network only; an already queued job of the same name is kept.
                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.UNMETERED)
                        .build();
                PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(LogWebserviceWorker.class,
                        43200000L, TimeUnit.MILLISECONDS, 43200000L, TimeUnit.MILLISECONDS)
                        .setConstraints(constraints)
                        .build();
                wsMgr.enqueueUniquePeriodicWork(uniqueTag, ExistingPeriodicWorkPolicy.KEEP, request);
                break;
            case 16:
                LogoutManager logoutMgr = (LogoutManager) first;
                MobileService svc5 = (MobileService) second;
                TaximeterServerSync sync = svc5.serverConnection.session;
                ArrayList packageNames = logoutMgr.coDriverShifts;
                // The co-drivers' shifts the logout asked about end at the server, one RemoveCoDriver
                // each. The packet capacity is one more than their number: 3 shifts give 4.
                int packetSize = packageNames.size() + 1;
                EventSource packet = new EventSource("Package", packetSize);
                int packageCount = packageNames.size();
                int packageIndex = 0;
                while (packageIndex < packageCount) {
                    Object packageName = packageNames.get(packageIndex);
                    packageIndex++;
                    // Each entry is cast to String; an entry that is not a String throws before
                    // anything is sent, and the guard below is then not released.
                    packet.addChild(sync.createRemoveCoDriver((String) packageName));
                }
                // With no shifts, an empty packet is still sent.
                try {
                    sync.send(packet, true);
                } finally {
                    // The guard is cleared once send returns or throws.
                    logoutMgr.processGuard.release();
                }
                break;
            case 17:
                LogoutManager logoutMgr2 = (LogoutManager) first;
                MessageQueue processor = (MessageQueue) second;
                // Pending messages are flushed before the forced logout begins.
                processor.flush();
                logoutMgr2.forceLogout();
                break;
            case 19:
                ManuallyTaximeterSetupSettingsFragment settings = (ManuallyTaximeterSetupSettingsFragment) first;
                Preference field = (Preference) second;
                SettingsActivity settingsActivity = settings.activity;
                settingsActivity.startActivity(new Intent(settingsActivity, TaximeterTestActivity.class));
                // The test screen starts either way, but the preference is re-enabled only while
                // the fragment is still added.
                if (settings.isAdded())
                    field.setEnabled(true);
                break;
            case 20:
                MapOverviewActivity mapView = (MapOverviewActivity) first;
                ArrayList items = (ArrayList) second;
                ClassArrayAdapter listAdapter = mapView.listAdapter;
                // The adapter may be null; the map refresh runs regardless.
                if (listAdapter != null)
                    listAdapter.setItems(items);
                mapView.mapFragment.refresh();
                View badge = mapView.titleText;
                if (badge != null) {
                    badge.setVisibility(View.VISIBLE);
                    // The badge shows one less than the item count, so five items show 4; nothing
                    // is shown when titleText is null.
                    mapView.titleText.setText(String.valueOf(items.size() - 1));
                }
                break;
            case 21:
                MessageLogger logger = (MessageLogger) first;
                MessageRecord record = (MessageRecord) second;
                ((ILocationService) logger.service).playAudio(record.file.data);
                break;
            case 24:
                BaseFragment contactFragment = (ContactInfoFragment) first;
                ClassArrayAdapter listAdapter2 = (FareListAdapter) second;
                // The helper takes the fragment's host listener as its Context; the query gets an
                // empty filter string, and the database is closed before the list reaches the
                // adapter.
                TarisDatabaseHelper tarisDB = new TarisDatabaseHelper((Context) contactFragment.hostListener);
                ArrayList fares = tarisDB.queryRecords(new OptionGroupEntity(), "");
                tarisDB.close();
                listAdapter2.setItems(fares);
                break;
            case 26:
                BaseSettingsFragment self12 = (PaymentServiceSettingsFragment) first;
                // Only the string "5" starts the async config task, and second must be non-null
                // here.
                if (second.equals("5")) {
                    AppConfig config = self12.activity.taxiContext;
                    AppConfig.runAsync(new TaskDispatcher2(16, config));
                }
                break;
            default:
                ((LocationTarget) first).apply((String) second);
                break;
        }
    }

    @Override
    public void apply(Object billboard) {
        switch (kind) {
            case 22:
                // Kind 22 handles a payment activity result, and nothing happens unless a service
                // is bound and the result is RESULT_OK.
                PackageInstallChecker self6 = (ApiPaymentStarter) first;
                JobRecord data = (JobRecord) second;
                StartedActivityResult header = (StartedActivityResult) billboard;
                String tag = self6.className;
                ServiceBoundActivity parent = (BaseTitledActivity) self6.context;
                if (parent.serviceBinder != null && header.resultCode == Activity.RESULT_OK) {
                    Intent resultData = header.data;
                    if (resultData == null) {
                        AppLog.report(tag, "onActivityResult (1)", new Exception("Die Transaktion ist fehlgeschlagen."), "data is null", true);
                        parent.loadingDialogManager.showStringResource(R.string.ApiPayment_TransactionFailed, null);
                    } else {
                        // A missing status extra counts as 3, which takes the failure branch like
                        // any value other than 0.
                        int status = resultData.getIntExtra("status", 3);
                        String eventName = resultData.getStringExtra("status_text");
                        if (status == 0) {
                            StringUtils.runSafely(new ContactJobTemplateTask(self6, resultData, data, 12), tag, "startApiPayment");
                        } else {
                            parent.loadingDialogManager.showAlertWithOk(eventName, null);
                            // Every non-zero status shows its text in an alert, but only a text
                            // other than TRANSACTION_FAILED is also reported; a null text is
                            // reported too.
                            if (!"TRANSACTION_FAILED".equals(eventName)) {
                                AppLog.report(tag, "onActivityResult (2)", new Exception("Die Transaktion wurden gestoppt."), "transactionResult: " + status + "; transactionTextResult: " + eventName, true);
                            }
                        }
                    }
                }
                break;
            case 25:
                PaymentOverviewActivity asyncTask = (PaymentOverviewActivity) first;
                LocationTarget self2 = (LocationTarget) second;
                StartedActivityResult result = (StartedActivityResult) billboard;
                // isLoaded is cleared before the result is forwarded to the wrapped target.
                asyncTask.isLoaded = false;
                self2.apply(result);
                break;
            case 27:
                PermissionRequester mediaHandler = (PermissionRequester) first;
                ConditionSupplier nextStage = (ConditionSupplier) second;
                StartedActivityResult results = (StartedActivityResult) billboard;
                // A null result from nextStage would throw when unboxed. True runs the stored fail
                // task through a kind-28 runner and resets the requester; false moves on to the
                // overlay and battery checks.
                if (((Boolean) nextStage.apply())) {
                    // pendingFuture is the PermissionTask stored by onPreferenceClick before the
                    // permission request.
                    LocationTarget failTask = (LocationTarget) mediaHandler.pendingFuture;
                    StringUtils.runSafely(new TaskRunner(28, failTask, ""), "PermissionManager", "failRunnable");
                    mediaHandler.reset();
                } else {
                    mediaHandler.checkOverlayAndBattery();
                }
                break;
            default:
                // By default a shift ticket is built into the given StringBuilder for a Bluetooth
                // printer and stored in section 3.
                BluetoothPrinter self = (BluetoothPrinter) first;
                EventSource shiftData = (EventSource) second;
                StringBuilder ticketText = (StringBuilder) billboard;
                TaximeterShift shift = new TaximeterShift(shiftData);
                SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault());
                ticketText.append('\n');
                self.appendField("ID: ", String.valueOf(shift.id), ticketText);
                self.appendField("Start: ", sdfDateTime.format(shift.start.createDate), ticketText);
                // A shift with no end prints an empty end field, and a missing UserID or VehicleID
                // prints as empty.
                self.appendField("Ende: ", shift.end == null ? "" : sdfDateTime.format(shift.end.createDate), ticketText);
                self.appendField("Fahrer ID: ", shiftData.getString("UserID", ""), ticketText);
                self.appendField("Fahrzeug ID: ", shiftData.getString("VehicleID", ""), ticketText);
                self.appendSeparator(ticketText);
                ticketText.append('\n');
                ArrayList entries = shift.events;
                int numNormal = 0;
                // Counts normal, failed and flat-rate trips and breaks
                for (final Object item : entries) {
                    // Example: events of types 1, 4, 5 and 7 give a count of 2.
                    switch (((TaximeterEvent) item).eventType) {
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                            ++numNormal;
                    }
                }
                self.appendField("Ereignisse: ", String.valueOf(numNormal), ticketText);
                ticketText.append('\n');
                if (!entries.isEmpty()) {
                    SimpleDateFormat tf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    for (final Object entry : entries) {
                        TaximeterEvent event = (TaximeterEvent) entry;
                        String eventKind = "";
                        switch (event.eventType) {
                            case 1:
                                eventKind = "Normalfahrt";
                                break;
                            case 2:
                                eventKind = "Fehlfahrt";
                                break;
                            case 3:
                                eventKind = "Pauschalfahrt";
                                break;
                            case 5:
                                eventKind = "Pause";
                                break;
                            case 0:
                            case 4:
                            case 6:
                            case 7:
                                // continue skips the whole entry, so types 0, 4, 6 and 7 print
                                // nothing, while an unknown type such as 8 is still printed with
                                // an empty type.
                                continue;
                            default:
                                break;
                        }
                        // IDs of 0 or below are left off the ticket.
                        if (event.foreignTaximeterEventId > 0) {
                            self.appendField("Taxameterfahrt-ID: ", String.valueOf(event.foreignTaximeterEventId), ticketText);
                        }
                        if (event.jobDetailId > 0) {
                            self.appendField("Auftrag: ", String.valueOf(event.jobDetailId), ticketText);
                            if (!StringUtils.isBlank(event.paymentName)) {
                                self.appendField("Zahlart: ", String.valueOf(event.paymentName), ticketText);
                            }
                        }
                        self.appendField("Start: ", tf.format(event.detailInfoStart.createDate), ticketText);
                        self.appendField("Ende: ", tf.format(event.detailInfoEnd.createDate), ticketText);
                        self.appendField("Typ: ", eventKind, ticketText);
                        // A price line appears only for normal and flat-rate trips, shown with two
                        // decimals.
                        if (event.eventType == 1 || event.eventType == 3) {
                            self.appendField("Preis: ", StringUtils.formatDecimal(2, event.totalAmount), ticketText);
                        }
                        ticketText.append('\n');
                    }
                }
                ArrayList costs = shift.costs;
                if (!costs.isEmpty()) {
                    self.appendField("Auslagen: ", String.valueOf(costs.size()), ticketText);
                    ticketText.append('\n');
                    for (final Object costEntry : costs) {
                        CostRecord cr = (CostRecord) costEntry;
                        self.appendField("Dokument: ", cr.documentNumber, ticketText);
                        self.appendField("Typ: ", cr.costType.name, ticketText);
                        // Quantity is shown with one decimal place and amount with two.
                        self.appendField("Anzahl: ", StringUtils.formatDecimal(1, cr.quantity), ticketText);
                        self.appendField("Betrag: ", StringUtils.formatDecimal(2, cr.amount), ticketText);
                        self.appendField("Notiz: ", cr.note, ticketText);
                        ticketText.append('\n');
                    }
                }
                self.appendAlignedLine(0, "Schönen Feierabend!", ticketText);
                // The finished text, with two trailing newlines, replaces section 3 of the
                // printer; the builder keeps the same text.
                self.sections[3] = ticketText.append("\n\n").toString();
                break;
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // first must be the manual taximeter settings fragment and second its ListPreference,
        // whatever value kind holds.
        final ManuallyTaximeterSetupSettingsFragment settings = (ManuallyTaximeterSetupSettingsFragment) first;
        final ListPreference field = (de.sellanix.Taris.BaseLibrary.Preference.ListPreference) second;
        String currentValue = (String) newValue;
        // findIndexOfValue returns -1 for a value not in the list, and that -1 is applied and
        // saved as it is.
        int typeIndex = field.findIndexOfValue(currentValue);
        settings.applyMode(typeIndex);
        // The mode is applied at once on this thread, while saving the index runs on a background
        // thread.
        StringUtils.runInBackground(new MultiStateHolder(settings, typeIndex), settings.tag, "save");
        preference.setSummary(currentValue);
        // Returning true lets the preference keep the new value.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // first must be the login data settings fragment and second a CacheTables whose nodes and
        // entries hold the host activity and the permission requester.
        final LoginDataSettingsFragment settings = (LoginDataSettingsFragment) first;
        final CacheTables pt = (CacheTables) second;
        LoginDataLoader loginLoader = new LoginDataLoader(settings, pt);
        DispatchRunnable6 cancelHandler = new DispatchRunnable6(8, settings, pt);
        ServiceBoundActivity hostActivity = (ServiceBoundActivity) pt.nodes;
        final PermissionRequester mediaHandler = (PermissionRequester) pt.entries;
        QrCodeMode uiModeManager = new QrCodeMode(
                hostActivity,
                "QR_CODE_MODE",
                new LoginTask(5, pt, loginLoader),
                cancelHandler
        );
        String[] permissions = {android.Manifest.permission.CAMERA};
        PermissionTask failTask = new PermissionTask(mediaHandler, 5);
        // The QR mode and the fail task are stored on the permission requester before any request,
        // so apply kind 27 later finds the fail task in pendingFuture.
        mediaHandler.currentState = uiModeManager;
        mediaHandler.pendingFuture = failTask;
        boolean granted;
        // Runtime permissions only exist from API 23 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaHandler.addMissingPermissions(permissions);
            granted = mediaHandler.requestNextPermission();
        } else {
            granted = true;
        }
        // When permission is already granted, or on a system below API 23, the start task runs at
        // once; otherwise nothing more happens here.
        if (granted) {
            StringUtils.runSafely(new PermissionTask(mediaHandler, 3), "PermissionManager", "startRunnable");
        }
        // Returning true marks the click as handled.
        return true;
    }


    @Override
    public void forwardTo(Object moveNotice) {
        // moveNotice is ignored; the first object is passed to the forwardTo of second instead.
        MultiModeHandler2 source = (MultiModeHandler2) first;
        ((ForwardCallback) second).forwardTo(source);
    }
}
