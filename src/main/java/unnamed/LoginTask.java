/*
 * Bundles many small, unrelated callbacks into one immutable object: each instance holds a kind
 * code, a target and a payload, and each callback method switches on the kind to cast those two
 * objects and run one action. execute runs screen and service actions such as logins, area, job,
 * state, payment, receipt-output and VAT choices, preference forwarding and settings resets.
 * apply(Object) builds the printed receipt text, handles results from payment apps and chains a
 * terminal reprint. applyRemote decrypts a login code and hands it to a loader, apply(Object,
 * Object) turns server chronicle messages into queued job states, and getDescription and
 * checkSurfaces serve camera and surface futures. The kind is fixed at construction, so the caller
 * must build each task with the kind that matches the method it will invoke; an unmatched kind
 * falls into that method's default branch and its casts.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import de.sellanix.Taris.BaseLibrary.Activity.StartscreenActivity;
import de.sellanix.Taris.BaseLibrary.Component.StateButton;
import de.sellanix.Taris.BaseLibrary.Preference.CheckBoxPreference;
import de.sellanix.Taris.DriverLibrary.Activity.EmailActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PrintActivity;
import de.sellanix.Taris.DriverLibrary.Activity.ReceiptQRCodeActivity;
import de.sellanix.Taris.DriverLibrary.Activity.ReceiptWhatsAppActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectAreaActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectPaymentActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectReceiptOutputActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectVatActivity;
import de.sellanix.Taris.DriverLibrary.Fragment.Settings.PrinterSettingsFragment;
import de.sellanix.Taris.HomescreenLibrary.Data.CompanyPreferences;
import de.sellanix.Taris.HomescreenLibrary.Data.TSEReceipt;
import de.sellanix.Taris.TaximeterLibrary.Activity.SelectJobActivity;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.TaximeterSettingsFragment;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobDetailActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.StateOverviewActivity;
import de.sellanix.TarisMobile2.Application.DriverApplication;
import de.sellanix.TarisMobile2.MobileService;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements several callback interfaces at once so the same class can be handed to whichever API
 * expects one; which of its methods does useful work depends on kind.
 */
public final class LoginTask implements LocationTarget, RemoteTask, RemoteFunction, MessageSourceListener, TaskCallback, ActionHandler {
    /**
     * Chooses the branch taken in every callback method; it never changes after construction.
     */
    public final int kind;
    /**
     * The object the action works on, cast per kind, such as an activity, a printer, a settings
     * fragment or a preference key.
     */
    public final Object target;
    /**
     * Extra input for the action, cast per kind; for kind 40 it is an array of user name, password
     * and remember flag.
     */
    public final Object payload;

    /**
     * Builds a kind 8 task: when apply(Object) later gets an Intent, it copies the terminal ID
     * extra from the intent given here into it and passes it to locationTarget.
     */
    public LoginTask(SolverConfig solverConfig, LocationTarget locationTarget, Intent intent) {
        this.kind = 8;
        this.target = locationTarget;
        this.payload = intent;
    }

    /**
     * Acts as the setup callback of a completer-backed future: it wires the completer to the work
     * and returns a label describing that future.
     */
    public Object getDescription(SafeFutureCompleter completer) {
        switch (this.kind) {
            case 4:
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider) this.target;
                CameraX cameraProviderHolder = (CameraX) this.payload;
                // Holding the provider's lock keeps this chain setup from interleaving with other
                // code that synchronizes on the same lock.
                synchronized (cameraProvider.lock) {
                    FutureChain chain = FutureChain.from(CompletedFuture.NULL_FUTURE);
                    CameraCallbackHolder callbackHolder = new CameraCallbackHolder(2, cameraProviderHolder);
                    FutureChain initChain = x70.runAfter(chain, new ApiRequestFactory(4, callbackHolder), CameraXExecutors.directExecutor());
                    CompleterTask completerTask = new CompleterTask(26, completer, cameraProviderHolder);
                    CallerThreadExecutor executor = CameraXExecutors.directExecutor();
                    // With the direct executor the listener runs on whatever thread completes
                    // initChain, and then completes the completer through the CompleterTask.
                    initChain.addListener(new DiffDispatchTask(0, initChain, completerTask), executor);
                }
                return "ProcessCameraProvider-initializeCameraX";
            default:
                // Any kind other than 4 only stores the completer in the AtomicReference payload,
                // so whoever holds that reference can complete it; the hash code in the label
                // tells separate requests apart.
                SurfaceRequest surfaceRequest = (SurfaceRequest) this.target;
                ((AtomicReference) this.payload).set(completer);
                return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
        }
    }

    /**
     * Runs the action for this kind; service calls through the binder may throw RemoteException,
     * which is passed on to the caller.
     */
    @Override
    public void execute() throws RemoteException {
        int caseId = kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (caseId) {
            case 40: {
                StartscreenActivity startscreen = (StartscreenActivity) target;
                Object[] fields = (Object[]) payload;
                // Without a binder nothing happens; the home screen is reached only when the
                // service reports a granted login.
                Object binder = startscreen.serviceBinder;
                if (binder != null && ((ILocationService) binder).login((String) fields[0], (String) fields[1], (Boolean) fields[2])) {
                    startscreen.continueToHome();
                }
                return;
            }
            // Starts a print job on the printer, passing the payload as its LocationTarget.
            case 2:
                ((BluetoothPrinter) target).runPrintJob(false, (LocationTarget) payload);
                return;
            // Unchecks the given preference and leaves the settings screen through the back
            // dispatcher.
            case 3:
                PrinterSettingsFragment printerSettingsFragment = (PrinterSettingsFragment) target;
                ((CheckBoxPreference) payload).setChecked(false);
                printerSettingsFragment.activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 10:
                SelectAreaActivity selectAreaActivity = (SelectAreaActivity) target;
                Object binder = selectAreaActivity.serviceBinder;
                if (binder != null) {
                    JobStateManager jobStateManager = selectAreaActivity.updateTimer;
                    JobRecord record = selectAreaActivity.selectedArea;
                    ShiftItem shift = (ShiftItem) payload;
                    ILocationService iLocationService = (ILocationService) binder;
                    TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(jobStateManager.context);
                    // When the job already has a second step it is deleted first, then a type 2
                    // line naming the chosen area is saved for the job, so the job ends up with
                    // the newly chosen area line.
                    if (record.jobDetailRecord.steps.size() > 1) {
                        tarisDatabaseHelper.deleteRecord((DetailLine) record.jobDetailRecord.steps.get(1));
                    }
                    DetailLine line = new DetailLine(0);
                    line.areaName = shift.name;
                    line.areaId = shift.id;
                    line.jobDetailId = record.id;
                    line.type = 2;
                    tarisDatabaseHelper.saveRecordDirect(line);
                    // The database helper is closed before the service is told to send the updated
                    // job.
                    tarisDatabaseHelper.close();
                    iLocationService.sendUpdateJob(record.id, true, false);
                }
                // Runs even without a binder, so the screen always closes after a selection.
                selectAreaActivity.releaseAndFinish();
                return;
            case 11:
                SelectJobActivity selectJobActivity = (SelectJobActivity) target;
                JobItemAdapter jobItemAdapter = (JobItemAdapter) payload;
                jobItemAdapter.setItems(selectJobActivity.updateTimer.getJobs("WHERE UserJobStateChronicID NOT IN (8, 9)"));
                return;
            case 12:
                JobItemClickListener jobItemClickListener = (JobItemClickListener) target;
                JobRecord record2 = (JobRecord) payload;
                SelectJobActivity selectJobActivity2 = jobItemClickListener.activity;
                Object binder3 = selectJobActivity2.serviceBinder;
                if (binder3 != null) {
                    JobStateManager jobStateManager2 = selectJobActivity2.updateTimer;
                    ILocationService iLocationService3 = (ILocationService) binder3;
                    iLocationService3.setTrackedJob(record2.id);
                    jobStateManager2.setState(iLocationService3, record2, 7);
                }
                // The detail screen opens even without a binder; only tracking the job and setting
                // state 7 need the service.
                Intent intent2 = new Intent(selectJobActivity2, JobDetailActivity.class);
                intent2.putExtra("JobDetailID", record2.id);
                selectJobActivity2.startActivity(intent2);
                selectJobActivity2.clearJobAndFinish();
                return;
            case 13:
                SelectPaymentActivity selectPaymentActivity = (SelectPaymentActivity) target;
                selectPaymentActivity.savePayment((SettingPayment) payload);
                selectPaymentActivity.finish();
                return;
            case 14:
                SelectReceiptOutputActivity selectReceiptOutputActivity = (SelectReceiptOutputActivity) target;
                String logTag = selectReceiptOutputActivity.logTag;
                int intValue = ((Integer) payload);
                JobRecord jobRecord = selectReceiptOutputActivity.currentStep;
                // The choice is stored on the job and saved before branching, so it is kept
                // whichever output follows.
                jobRecord.receiptOutput = intValue;
                selectReceiptOutputActivity.updateTimer.saveJob(jobRecord);
                // Values 1 and 5 ask the service for receipt text and close; 2, 3 and 6 open the
                // print, QR code and WhatsApp screens; 4 is email; any other value is saved but
                // starts nothing.
                switch (intValue) {
                    case 1:
                    case 5:
                        Object binder4 = selectReceiptOutputActivity.serviceBinder;
                        if (binder4 != null) {
                            ((ILocationService) binder4).getReceiptText(selectReceiptOutputActivity.currentStep.id, 0, false);
                        }
                        selectReceiptOutputActivity.finish();
                        return;
                    case 2:
                        selectReceiptOutputActivity.startNext(PrintActivity.class, null);
                        return;
                    case 3:
                        selectReceiptOutputActivity.startNext(ReceiptQRCodeActivity.class, null);
                        return;
                    case 4:
                        long contactId = selectReceiptOutputActivity.currentStep.jobDetailRecord.contactId;
                        // A contact id of 0 or less opens the email screen to enter an address;
                        // otherwise the contact is requested from the service between
                        // ReceiptOutputTask variants 1 and 2, each run through runSafely under its
                        // own log label.
                        if (contactId <= 0) {
                            selectReceiptOutputActivity.startNext(EmailActivity.class, null);
                            return;
                        }
                        StringUtils.runSafely(new ReceiptOutputTask(selectReceiptOutputActivity, 1), logTag, "continueWithSelectedObject (2)");
                        Object binder5 = selectReceiptOutputActivity.serviceBinder;
                        if (binder5 != null) {
                            ((ILocationService) binder5).requestContact(contactId);
                        }
                        StringUtils.runSafely(new ReceiptOutputTask(selectReceiptOutputActivity, 2), logTag, "continueWithSelectedObject (3)");
                        return;
                    case 6:
                        selectReceiptOutputActivity.startNext(ReceiptWhatsAppActivity.class, null);
                        return;
                    default:
                        return;
                }
            case 15:
                SelectVatActivity selectVatActivity = (SelectVatActivity) target;
                JobRecord record3 = selectVatActivity.currentStep;
                double vatRate = 0.0;
                try {
                    // toString() lets the payload be any object whose text holds a number.
                    vatRate = StringUtils.parseDouble(payload.toString());
                } catch (Exception e) {
                    // unparsable input keeps a rate of 0.0
                }
                // The parsed rate is stored on the current job and saved before the screen closes.
                record3.vatValue = vatRate;
                selectVatActivity.updateTimer.saveJob(selectVatActivity.currentStep);
                selectVatActivity.finish();
                return;
            case 16:
                ConnectionListener connectionListener = (ProtocolCallback) target;
                String driverPin = (String) payload;
                MobileService nfcService = (MobileService) connectionListener.owner;
                // Only a successful NFC login posts event 24; a failed one posts nothing.
                if (nfcService.loginController.startLogin("NFC", null, driverPin, false)) {
                    nfcService.serviceState.post(24, "NFCLoginSuccessfull");
                    return;
                }
                return;
            case 17:
                String key = (String) target;
                SharedPreferences sharedPreferences = (SharedPreferences) payload;
                if (key != null) {
                    // Keys starting with "Is" are read as booleans and sent as "true" or "false",
                    // e.g. "IsX" unset sends "false"; other keys are read as strings with "" as
                    // default; a null key sends nothing.
                    if (key.startsWith("Is")) {
                        AppConfig.post(new DispatchRunnable6(22, key, String.valueOf(sharedPreferences.getBoolean(key, false))));
                        return;
                    } else {
                        AppConfig.post(new DispatchRunnable6(22, key, sharedPreferences.getString(key, "")));
                        return;
                    }
                }
                return;
            case 18:
                // Starts a logout with code 10 on the service reached through the callback's
                // handler, then releases the holder.
                SyncCallback syncCallback = (SyncCallback) target;
                CompatHolder compatHolder = (CompatHolder) payload;
                ((MobileService) ((MultiModeHandler) syncCallback.handler).payload).serverConnection.logout(10);
                compatHolder.release();
                return;
            case 19:
                StartscreenActivity startscreenActivity = (StartscreenActivity) target;
                String code = (String) payload;
                Object binder6 = startscreenActivity.serviceBinder;
                if (binder6 != null && ((ILocationService) binder6).login(code)) {
                    startscreenActivity.continueToHome();
                    return;
                }
                return;
            case 20:
                MultiRoleHolder multiRoleHolder = (MultiRoleHolder) target;
                DriverApplication driverApplication = (DriverApplication) payload;
                TarisDatabaseHelper tarisDatabaseHelper2 = new TarisDatabaseHelper(driverApplication);
                // An empty filter queries all job state records; the helper is closed before the
                // list is passed on.
                ArrayList queryRecords = tarisDatabaseHelper2.queryRecords(new JobStateInfo(), "");
                tarisDatabaseHelper2.close();
                multiRoleHolder.updateAll(queryRecords);
                return;
            case 21:
                StateOverviewActivity stateOverviewActivity = (StateOverviewActivity) target;
                JobStateInfo jobStateInfo = (JobStateInfo) payload;
                Object binder7 = stateOverviewActivity.serviceBinder;
                if (binder7 != null) {
                    // Without a current job the chosen state goes out as a plain status; with one
                    // it is set on that job.
                    if (stateOverviewActivity.currentJob == null) {
                        ((ILocationService) binder7).sendStatus(jobStateInfo.stateId);
                    } else {
                        stateOverviewActivity.updateTimer.setState((ILocationService) binder7, stateOverviewActivity.currentJob, jobStateInfo.stateId);
                    }
                }
                // Runs even without a binder, so the screen always closes.
                stateOverviewActivity.finish();
                return;
            case 22:
                StateOverviewActivity stateOverviewActivity2 = (StateOverviewActivity) target;
                View view = (View) payload;
                JobStateInfo state = ((StateButton) view).getState();
                // Reads the state from the clicked StateButton and hands the service work to
                // runInBackground as a new kind 21 task, labelled "setState" for logging.
                StringUtils.runInBackground(new LoginTask(21, stateOverviewActivity2, state), stateOverviewActivity2.logTag, "setState");
                return;
            case 26:
                TaximeterServerSync taximeterServerSync = (TaximeterServerSync) target;
                // Only a successful send posts event 8; a failed one posts nothing.
                if (taximeterServerSync.send((EventSource) payload, 20, true)) {
                    taximeterServerSync.service.serviceState.post(8, "JobStateChronicChanged");
                    return;
                }
                return;
            case 28:
                TaximeterSettingsFragment taximeterSettingsFragment = (TaximeterSettingsFragment) target;
                ((CheckBoxPreference) payload).setChecked(false);
                taximeterSettingsFragment.activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                Fragment fragment = (TaximeterSettingsFragment) target;
                Preference preference = (Preference) payload;
                // A fragment that is no longer added leaves the preference as it is.
                if (fragment.isAdded()) {
                    preference.setEnabled(true);
                    return;
                }
                return;
        }
    }

    /**
     * Consumes one value for this kind: a receipt builder, an activity result or an Intent.
     */
    @Override
    public void apply(Object obj) {
        int caseId = kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (caseId) {
            // Writes the whole receipt into the given builder in this order: header, reference and
            // times, vehicle and driver, distance, client, stops, amounts, VAT-free notice, tips,
            // TSE block or failure line, closing text; then stores the text as sections.
            case 0:
                BluetoothPrinter bluetoothPrinter = (BluetoothPrinter) target;
                JobRecord jobRecord = (JobRecord) payload;
                StringBuilder sb = (StringBuilder) obj;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault());
                MobileService mobileService = bluetoothPrinter.service;
                ServerManager serverConnection = mobileService.serverConnection;
                // jobDetailId is kept on the printer and read again below for the reference field
                // and the TSE lookups.
                bluetoothPrinter.jobDetailId = jobRecord.id;
                // The creation date is formatted from the server connection's time, not the device
                // clock.
                bluetoothPrinter.createDate = simpleDateFormat.format(serverConnection.serverTime());
                JobDetail jobDetailRecord = jobRecord.jobDetailRecord;
                AppConfig appConfig = bluetoothPrinter.resources;
                // For both print modes 0 or less leaves the line out; positive values pick what is
                // printed, see below.
                int driverPrintMode = appConfig.getInt(R.string.prefkey_printerDriver, R.string.pkey_printerDriverDefault);
                int vehiclePrintMode = bluetoothPrinter.resources.getInt(R.string.prefkey_printerVehicle, R.string.pkey_printerVehicleDefault);
                // taxiMode comes from the footer-enabled setting and later picks the closing text:
                // the custom invoice header when true, the receipt footer when false.
                bluetoothPrinter.taxiMode = bluetoothPrinter.resources.getBoolean(R.string.prefkey_printerFooterEnabled, R.string.pkey_printerFooterEnabledDefault);
                // CRLF pattern passed to the default header and the wrapped-text helper.
                Pattern compile = Pattern.compile("\r\n");
                TaximeterController taximeterController = mobileService.taxameterManager;
                // With the taximeter on and company data present the header shows name, street,
                // zip and city and a tax number; otherwise the default header is written.
                if (taximeterController.isEnabled()) {
                    sb.append(bluetoothPrinter.buildHeader());
                    sb.append(bluetoothPrinter.headerText);
                    sb.append('\n');
                    CompanyPreferences preferences = (CompanyPreferences) taximeterController.manager.getPreferences();
                    if (preferences != null) {
                        bluetoothPrinter.appendLine(0, preferences.getName(), sb);
                        bluetoothPrinter.appendLine(0, preferences.getStreet() + " " + preferences.getStreetNumber(), sb);
                        bluetoothPrinter.appendLine(0, preferences.getZipCode() + " " + preferences.getCity(), sb);
                        sb.append('\n');
                        // The tax number is printed, or the tax ID number when the tax number is
                        // empty.
                        bluetoothPrinter.appendLine(0, StringUtils.isEmpty(preferences.getTaxNumber()) ? preferences.getTaxIDNumber()
                                : preferences.getTaxNumber(), sb);
                    } else {
                        bluetoothPrinter.appendDefaultHeader(compile, sb);
                    }
                } else {
                    bluetoothPrinter.appendDefaultHeader(compile, sb);
                }
                bluetoothPrinter.appendSeparator(sb);
                sb.append('\n');
                bluetoothPrinter.appendField("Referenz: ", String.valueOf(bluetoothPrinter.jobDetailId), sb);
                // When realPickUpDate's time is 0, the planned pickUpDate is printed instead.
                bluetoothPrinter.appendField("Start: ", simpleDateFormat.format(jobRecord.realPickUpDate.getTime() == 0 ? jobRecord.pickUpDate : jobRecord.realPickUpDate), sb);
                bluetoothPrinter.appendField("Ende: ", simpleDateFormat.format(jobRecord.dropOffDate), sb);
                if (vehiclePrintMode > 0) {
                    VehicleRecord vehicleRecord = serverConnection.vehicle;
                    // Mode 1 prints the license plate, 2 the vehicle id, 3 the description, any
                    // other positive value an empty field.
                    bluetoothPrinter.appendField("Fahrzeug: ", vehiclePrintMode != 1 ? vehiclePrintMode != 2 ? vehiclePrintMode != 3 ? "" : vehicleRecord.description : String.valueOf(vehicleRecord.id) : vehicleRecord.licensePlate, sb);
                }
                if (driverPrintMode > 0) {
                    CoDriverItem coDriverItem = serverConnection.user;
                    // Mode 1 prints the driver's name, any other positive value the user id.
                    bluetoothPrinter.appendField("Fahrer: ", driverPrintMode == 1 ? coDriverItem.name : String.valueOf(coDriverItem.id), sb);
                }
                // Always three decimals in the device locale, with " km" only for a positive
                // distance: 12.5 prints 12.500 km (12,500 km in a German locale), 0 prints 0.000.
                bluetoothPrinter.appendField("Strecke: ", String.format(Locale.getDefault(), "%.3f%s", Float.valueOf(jobDetailRecord.distance), jobDetailRecord.distance > 0.0f ? " km" : ""), sb);
                String clientName = jobDetailRecord.clientName;
                // The client block needs both a non-empty name and a positive client print
                // setting.
                if (!StringUtils.isEmpty(clientName) && bluetoothPrinter.resources.getInt(R.string.prefkey_printerClient, R.string.pkey_printerClientDefault) > 0) {
                    sb.append('\n');
                    bluetoothPrinter.appendField("Kunde:", "", sb);
                    bluetoothPrinter.appendLine(1, clientName, sb);
                }
                ArrayList arrayList = jobDetailRecord.steps;
                // First step is VON, last is NACH, the ones between are VIA; e.g. 4 steps print
                // VON 0, VIA 1 and 2, NACH 3. With one step NACH gets null, with none both get
                // null.
                bluetoothPrinter.appendStop(sb, "VON:", !arrayList.isEmpty() ? (DetailLine) arrayList.get(0) : null);
                if (arrayList.size() > 2) {
                    for (int i = 1; i < arrayList.size() - 1; i++) {
                        bluetoothPrinter.appendStop(sb, "VIA:", (DetailLine) arrayList.get(i));
                    }
                }
                bluetoothPrinter.appendStop(sb, "NACH:", arrayList.size() > 1 ? (DetailLine) arrayList.get(arrayList.size() - 1) : null);
                bluetoothPrinter.appendSeparator(sb);
                sb.append('\n');
                TaxiMessage payment = jobDetailRecord.payment;
                // total starts as the edited or partial fare and is kept only when partial payment
                // is on, the type is 2 or 3 and that amount is positive; every other case prints
                // the full fare.
                double total = jobDetailRecord.getEditedOrPartialFare();
                if (AppContext.instance.partialPayment.isEnabled()) {
                    int paymentType = payment.type;
                    if ((paymentType == 2 || paymentType == 3) && total > 0.0d) {
                        // Type 2 is labelled Eigenanteil, type 3 Anzahlung, and the partial-fare
                        // payment replaces the job's payment for the payment line.
                        if (paymentType == 2) {
                            bluetoothPrinter.appendField("Eigenanteil", "", sb);
                        } else {
                            bluetoothPrinter.appendField("Anzahlung", "", sb);
                        }
                        payment = jobDetailRecord.getPartialFarePayment();
                    } else {
                        total = jobDetailRecord.getFare();
                    }
                } else {
                    total = jobDetailRecord.getFare();
                }
                double vatAmount = jobRecord.vatAmount;
                // Net is derived, not stored: total 23.80 with vatAmount 3.80 gives net 20.00.
                double net = total - vatAmount;
                double vatRate = jobRecord.vatValue;
                bluetoothPrinter.appendField("Netto: ", bluetoothPrinter.formatAmount(net), sb);
                // The rate label always uses the German locale, so a rate of 19.0 prints as
                // MwSt.19,0%:.
                bluetoothPrinter.appendField("MwSt." + String.format(Locale.GERMAN, "%.1f%%:", Double.valueOf(vatRate)), bluetoothPrinter.formatAmount(vatAmount), sb);
                bluetoothPrinter.appendField("Summe: ", bluetoothPrinter.formatAmount(total), sb);
                // The payment line repeats the total under the payment's name and is skipped when
                // there is no payment or its name is empty.
                if (payment != null && !StringUtils.isEmpty(payment.name)) {
                    sb.append('\n');
                    bluetoothPrinter.appendField(StringUtils.concat(payment.name, ": "), bluetoothPrinter.formatAmount(total), sb);
                }
                // Only a rate of exactly 0.0 with the notice setting on adds the configured
                // VAT-free text.
                if (vatRate == 0.0d && bluetoothPrinter.resources.getBoolean(R.string.prefkey_printerVatFreeNotice, R.string.pkey_printerVatFreeNoticeDefault)) {
                    bluetoothPrinter.appendWrapped(compile, sb, bluetoothPrinter.resources.getString(R.string.prefkey_printerVatFreeText, R.string.pkey_printerVatFreeTextDefault), 1);
                }
                // Tips appear only when positive.
                if (jobRecord.tips > 0.0d) {
                    sb.append('\n');
                    bluetoothPrinter.appendField("Trinkgeld: ", bluetoothPrinter.formatAmount(jobRecord.tips), sb);
                }
                sb.append('\n');
                // a printed TSE block replaces the failure notice and the default footer
                receiptFooter:
                {
                    // With the taximeter on, the TSE block needs a connected TSE, a taximeterFare
                    // of -1 or a selectedFare of 0, and either a stored receipt or QR data; every
                    // other case with the taximeter on prints the failure line. With it off
                    // neither is printed, and both remaining paths end with the same closing text.
                    if (taximeterController.isEnabled()) {
                        if (taximeterController.manager.isTSEConnected() && (jobDetailRecord.taximeterFare == -1.0d || jobDetailRecord.selectedFare == 0)) {
                            long jobId = bluetoothPrinter.jobDetailId;
                            TSEReceipt receipt = taximeterController.manager.getTSEReceipt(jobId);
                            if (receipt != null || !StringUtils.isEmpty(taximeterController.manager.getQrData(bluetoothPrinter.jobDetailId))) {
                                bluetoothPrinter.appendField("TSE", "", sb);
                                sb.append('\n');
                                // With QR printing a [TSEQRCODE] line is written followed by four
                                // labelled fields, each printing n.v. when the receipt or that
                                // value is missing.
                                if (bluetoothPrinter.qrEnabled) {
                                    sb.append("[TSEQRCODE]");
                                    sb.append('\n');
                                    bluetoothPrinter.appendField("Konstante: ", (receipt == null || receipt.getImpulsesPerKilometer() == 0) ? "n.v." : String.valueOf(receipt.getImpulsesPerKilometer()), sb);
                                    bluetoothPrinter.appendField("Sicherung: ", (receipt == null || receipt.getBackupDate() == null) ? "n.v." : new SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(receipt.getBackupDate()), sb);
                                    bluetoothPrinter.appendField("Echt.: ", (receipt == null || receipt.getRealTime() == null) ? "n.v." : new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault()).format(receipt.getRealTime()), sb);
                                    bluetoothPrinter.appendField("Tarif: ", receipt != null ? receipt.getTariffID() : "n.v.", sb);
                                } else if (receipt == null) {
                                    // Reached with QR data but no receipt and QR printing off, so
                                    // only a notice is printed.
                                    bluetoothPrinter.appendLine(1, "Hinweis: TSE-Daten sind vorhanden, konnten aber nicht dargestellt werden.", sb);
                                } else {
                                    // Without QR printing all receipt values are joined into one
                                    // string of label and value pairs with nothing between them,
                                    // e.g. Konstante:n.v.Sicherung:..., and written as one line.
                                    StringBuilder sb2 = new StringBuilder(1024);
                                    sb2.append("Konstante:");
                                    sb2.append(receipt.getImpulsesPerKilometer() > 0 ? Long.valueOf(receipt.getImpulsesPerKilometer()) : "n.v.");
                                    sb2.append("Sicherung:");
                                    sb2.append(receipt.getBackupDate() != null ? new SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(receipt.getBackupDate()) : "n.v.");
                                    sb2.append("Ord.-Nr.:");
                                    sb2.append(receipt.getVehicleLicenseNumber());
                                    sb2.append("Echt.:");
                                    // This real time uses an underscore between date and time,
                                    // unlike the QR branch's field.
                                    sb2.append(receipt.getRealTime() != null ? new SimpleDateFormat("dd.MM.yy_HH:mm", Locale.getDefault()).format(receipt.getRealTime()) : "n.v.");
                                    sb2.append("Tarif:");
                                    sb2.append(receipt.getTariffID());
                                    sb2.append("Gesamtpreis:");
                                    sb2.append(StringUtils.formatDecimal(2, receipt.getTotalAmount()));
                                    sb2.append("Fahrpreis:");
                                    sb2.append(StringUtils.formatDecimal(2, receipt.getFare()));
                                    sb2.append("Zuschlag:");
                                    sb2.append(StringUtils.formatDecimal(2, receipt.getExtraAmount()));
                                    sb2.append("Start:");
                                    // Start and Stop are written as UTC timestamps, while
                                    // KasseEnde uses the device time zone and shows only hours and
                                    // minutes.
                                    SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                                    utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    sb2.append(utcFormat.format(receipt.getStartTime()));
                                    sb2.append("Stop:");
                                    sb2.append(utcFormat.format(receipt.getFinishTime()));
                                    sb2.append("Strecke:");
                                    // Here the distance always gets km with no space, unlike the
                                    // Strecke field above.
                                    sb2.append(String.format(Locale.getDefault(), "%.3f%s", Double.valueOf(receipt.getDistance()), "km"));
                                    sb2.append("KasseEnde:");
                                    sb2.append(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(receipt.getFinishTime()));
                                    sb2.append("TransaktionsNo:");
                                    sb2.append(receipt.getTransactionNumber());
                                    sb2.append("Prüfwert:");
                                    sb2.append(receipt.getSignature());
                                    sb2.append("EAS:");
                                    sb2.append(receipt.getSerial());
                                    bluetoothPrinter.appendLine(1, sb2.toString(), sb);
                                }
                                sb.append('\n');
                                sb.append('\n');
                                bluetoothPrinter.appendWrapped(compile, sb, bluetoothPrinter.taxiMode ? bluetoothPrinter.resources.getString(R.string.prefkey_printerCustomInvoiceHeader, R.string.pkey_printerCustomInvoiceHeaderDefault) : bluetoothPrinter.resources.getString(R.string.prefkey_printerReceiptFooter, R.string.pkey_printerReceiptFooterDefault), 0);
                                sb.append("\n\n");
                                // Leaves the labelled block, skipping the failure line and the
                                // second copy of the closing text.
                                break receiptFooter;
                            }
                        }
                        // Reached only with the taximeter on when the TSE conditions above are not
                        // all met.
                        bluetoothPrinter.appendField("TSE: ", "Es konnte keine Transaktion erstellt werden!", sb);
                        sb.append('\n');
                    }
                    // Closing text for receipts without a TSE block, chosen by taxiMode as above.
                    bluetoothPrinter.appendWrapped(compile, sb, bluetoothPrinter.taxiMode ? bluetoothPrinter.resources.getString(R.string.prefkey_printerCustomInvoiceHeader, R.string.pkey_printerCustomInvoiceHeaderDefault) : bluetoothPrinter.resources.getString(R.string.prefkey_printerReceiptFooter, R.string.pkey_printerReceiptFooterDefault), 0);
                    sb.append("\n\n");
                }
                // For the job matching lastJobId, section 0 gets a separate copy of the text with
                // titleText and section 1 gets the original builder with trailerText, so the two
                // calls do not share one builder.
                if (jobRecord.id == bluetoothPrinter.lastJobId) {
                    StringBuilder sb3 = new StringBuilder(1024);
                    sb3.append(sb.toString());
                    bluetoothPrinter.storeSection(0, bluetoothPrinter.titleText, sb3);
                    bluetoothPrinter.storeSection(1, bluetoothPrinter.trailerText, sb);
                    return;
                }
                // For any other job both sections get the same plain text.
                String[] sections = bluetoothPrinter.sections;
                String text = sb.toString();
                sections[1] = text;
                sections[0] = text;
                return;
            // Stores the payload text as section 2 using the given builder.
            case 1:
                ((BluetoothPrinter) target).storeSection(2, (String) payload, (StringBuilder) obj);
                return;
            // Handles the result of a started activity: on cancel it shows an error, otherwise it
            // forwards the returned intent.
            case 6:
                PackageInstallChecker packageInstallChecker = (PackageInstallChecker) target;
                LocationTarget resultTarget = (LocationTarget) payload;
                StartedActivityResult result = (StartedActivityResult) obj;
                Intent intent = result.data;
                // On cancel the ERROR extra is shown in an OK dialog, or Intent ist NULL when no
                // intent came back; any other result code passes the intent, possibly null, to
                // resultTarget when one was given.
                if (result.resultCode == Activity.RESULT_CANCELED) {
                    String error = intent == null ? "Intent ist NULL" : intent.getStringExtra("ERROR");
                    ((BaseTitledActivity) packageInstallChecker.context).loadingDialogManager.showAlertWithOk(error, null);
                    return;
                } else if (resultTarget != null) {
                    resultTarget.apply(intent);
                    return;
                } else {
                    return;
                }
            // Launches the reprint action; the launch callback gets a kind 8 task built from
            // reprintTarget and the incoming terminal intent.
            case 7:
                SolverConfig solverConfig = (SolverConfig) target;
                LocationTarget reprintTarget = (LocationTarget) payload;
                Intent terminalIntent = (Intent) obj;
                PackageInstallChecker installChecker = (PackageInstallChecker) solverConfig.installChecker;
                Intent reprintIntent = new Intent("de.spayment.akzeptanz.REPRINT_TICKET");
                // The kind 8 task carries the terminal intent so its TerminalID extra can be
                // copied into a later intent.
                installChecker.launch(reprintIntent, new ContactJobTemplateTask(installChecker, new LoginTask(solverConfig, reprintTarget, terminalIntent), reprintIntent));
                return;
            // putExtra returns the same intent, so the target receives the incoming intent with
            // the terminal ID from the stored intent added.
            case 8:
                LocationTarget terminalTarget = (LocationTarget) target;
                terminalTarget.apply(((Intent) obj).putExtra("de.spayment.akzeptanz.TerminalID", ((Intent) payload).getStringExtra("de.spayment.akzeptanz.TerminalID")));
                return;
            // Books a payment only on RESULT_OK with result data; a result without an Amount extra
            // books 0.0 for the job.
            default:
                SumUpPaymentProcessor sumUpPaymentProcessor = (SumUpPaymentProcessor) target;
                JobRecord paidJob = (JobRecord) payload;
                StartedActivityResult sumUpResult = (StartedActivityResult) obj;
                if (sumUpResult.resultCode == Activity.RESULT_OK) {
                    Intent resultData = sumUpResult.data;
                    if (resultData != null) {
                        sumUpPaymentProcessor.bookPayment(resultData.getDoubleExtra("Amount", 0.0d), paidJob.id);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Ignores the passed source and forwards the stored queue to the stored listener instead.
     */
    @Override
    public void forward(MessageQueue source) {
        MessageQueue messageQueue = (MessageQueue) this.target;
        ((MessageSourceListener) this.payload).forward(messageQueue);
    }

    /** The start screen's login with its fields' values; a granted login goes on to the home screen. */
    public LoginTask(StartscreenActivity activity, String userName, String password, boolean remember) {
        // Autoboxing lets remember sit in the Object array; case 40 unboxes it with a Boolean
        // cast.
        this(40, activity, new Object[]{userName, password, remember});
    }

    /**
     * General constructor; nothing checks that kind fits the method the task will be used with.
     */
    public LoginTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Decrypts the given login code, stores it as keyTable and returns the loader's Boolean
     * result.
     */
    @Override
    public Object applyRemote(Object obj) {
        CacheTables cacheTables = (CacheTables) this.target;
        Supplier supplier = (Supplier) this.payload;
        String str = (String) obj;
        String str2 = "";
        try {
            // The key text is encoded as UTF-8 and fit to 16 bytes for AES-128: longer input is
            // cut, shorter input is padded with zero bytes.
            byte[] bytes = "REPLACE_WITH_AES_KEY".getBytes(StandardCharsets.UTF_8);
            byte[] bArr = new byte[16];
            System.arraycopy(bytes, 0, bArr, 0, Math.min(bytes.length, bArr.length));
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, new SecretKeySpec(bArr, "AES"), new IvParameterSpec(bArr));
            byte[] bytes2 = str.getBytes(StandardCharsets.UTF_8);
            // The code's UTF-8 bytes and their length go through FileCopy.decode first; the
            // decrypted bytes are read back as UTF-8.
            str2 = new String(instance.doFinal(FileCopy.decode(bytes2.length, bytes2)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure only prints its message and leaves str2 empty.
            System.out.println(e.getMessage());
        }
        // The login data the loader reads: MPCID, Password and the Vehicle node; a code that does not decrypt reads as none.
        cacheTables.keyTable = str2.isEmpty() ? new EventSource("") : AppUtils.parseMapping(str2);
        // The supplier runs after keyTable is set, so it reads the new mapping; its result must be
        // a Boolean.
        return (Boolean) supplier.apply();
    }

    /**
     * Handles one server message by name, queuing job states or keeping the last vehicle state.
     */
    @Override
    public void apply(Object message, Object database) {
        TaximeterServerSync serverSync = (TaximeterServerSync) this.target;
        TimedQueue timedQueue = (TimedQueue) this.payload;
        EventSource eventSource = (EventSource) message;
        TarisDatabaseHelper tarisDatabaseHelper = (TarisDatabaseHelper) database;
        String name = eventSource.name;
        // AddJobStateChronic clears lastVehicleState and queues the message's CustomStateID for
        // its JobDetailID.
        if (name.equals("AddJobStateChronic")) {
            EventSource jobChronic = eventSource.getChild("JobStateChronic");
            serverSync.lastVehicleState = 0;
            long jobDetailId = jobChronic.getChild("Job").getLong("JobDetailID", 0L);
            timedQueue.put(jobChronic.getChild("State").getInt(0, "CustomStateID"), jobDetailId);
            return;
        }
        // While suppressVehicleState is set, vehicle messages fall through to the tour check,
        // which does not match them; otherwise only an id accepted by isValidStatus becomes
        // lastVehicleState.
        if (!serverSync.suppressVehicleState && name.equals("AddVehicleStateChronic")) {
            int stateId = eventSource.getChild("VehicleStateChronic").getChild("State").getInt(0, "CustomStateID");
            if (ServerManager.isValidStatus(stateId)) {
                serverSync.lastVehicleState = stateId;
                return;
            }
        } else if (name.equals("AddTourStateChronic")) {
            // Tour messages also read the JobStateChronic child and clear lastVehicleState.
            EventSource tourChronic = eventSource.getChild("JobStateChronic");
            serverSync.lastVehicleState = 0;
            ArrayList list = tarisDatabaseHelper.queryJobsByTour(tourChronic.getChild("Job").getLong("JobDetailID", 0L));
            int size = list.size();
            // The same state is queued once for every job found for the tour, e.g. three jobs give
            // three puts; none found queues nothing.
            for (int i = 0; i < size; i++) {
                long jobId = ((JobRecord) list.get(i)).id;
                timedQueue.put(tourChronic.getChild("State").getInt(0, "CustomStateID"), jobId);
            }
        }
    }

    /**
     * Checks the resolved surfaces before a capture session opens and returns them in an immediate
     * future when all are present.
     */
    public CameraListenableFuture checkSurfaces(Object results) {
        SynchronizedCaptureSession captureSession = (SynchronizedCaptureSession) this.target;
        List<DeferrableSurface> deferrableSurfaces = (List) this.payload;
        List surfaces = (List) results;
        CameraLogger.debug("SyncCaptureSessionBase", "[" + captureSession + "] getSurface done with results: " + surfaces);
        // An empty list fails with IllegalArgumentException.
        if (surfaces.isEmpty()) {
            return new CompletedFuture(1, new IllegalArgumentException("Unable to open capture session without surfaces"));
        } else if (surfaces.contains(null)) {
            // indexOf(null) finds the first closed surface and the same index picks its deferrable
            // surface, so both lists must be in the same order; e.g. results [s0, null] report
            // deferrableSurfaces.get(1).
            return new CompletedFuture(1, new ClosedSurfaceException("Surface closed", (DeferrableSurface) deferrableSurfaces.get(surfaces.indexOf(null))));
        } else {
            return x70.immediateFuture(surfaces);
        }
    }
}
