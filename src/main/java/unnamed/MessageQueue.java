package unnamed;

import android.content.Context;
import android.content.Intent;

import de.sellanix.Taris.BaseLibrary.Activity.AreaDetailActivity;
import de.sellanix.Taris.BaseLibrary.Activity.EmergencyActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.VehicleListActivity;
import de.sellanix.TarisMobile2.MobileService;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

/**
 * The service's messages to the driver: the server's texts, handled one by one on the message
 * thread, and the progress, toasts and alert dialogs that the service shows above the screens.
 * An alert waits for its answer (setAlertDialogResult), which runs the callback of its button.
 * Made with kind 1 it is the GOST 28147-89 MAC of the key wrap instead: a 4-byte MAC over 8-byte
 * blocks, started from the key's IV (the wrap's ukm).
 */
public class MessageQueue {
    public static final String ALERT_ACTIVITY = "de.sellanix.Taris.BaseLibrary.Activity.ServiceAlertDialogActivity";

    public final int kind;
    public Context context;
    public final ConcurrentLinkedQueue<String> messages = new ConcurrentLinkedQueue<>();
    public final Semaphore signal = new Semaphore(0);
    public volatile boolean finished;

    public Object progressText;
    public boolean progressShown;
    public boolean progressCancelable;
    public Object progressCancelCallback;
    public boolean dialogShown;
    public Object[] dialogCallbacks;
    public String lastMessage;
    /** A text kept to be shown when a screen asks for it (showPendingMessage). */
    public String pendingMessage;
    /** What the service shows above the screens: 0 nothing, 1 a progress, 2 an alert. */
    public int state;

    public MessageQueue(int kind) {
        this.kind = kind;
    }

    /** Queues a text of the server for the message thread. */
    public final void post(String message) {
        messages.add(message);
        signal.release();
    }

    /**
     * One line of the server, on the message thread: a job dispatch (of one job or of a tour), a
     * job update or a job cancellation is saved and handed to the job windows, a dispatch is
     * acknowledged, an offer is queued for its window by
     * its JobDispatchID, the vehicles a login asked for open the vehicle list, the co-drivers the
     * overview asked for are stored for it, a cost type is stored, the areas, shift, area detail,
     * addresses, contacts and a contact's job template that their screens asked for reach them, a
     * setting and the allowed payments and VAT rates are stored, a job's files and a file that the file overview asked for reach it, the
     * login's session and the server's version are kept, a message goes to the message handler. A
     * line of no such element is shown as the server's text.
     */
    public final void handleMessage(String message) {
        MobileService service = (MobileService) context;
        EventSource node = service.serverConnection.session.parseRequest(message);
        String name = node == null ? "" : node.name;
        if (name.equals("JobDispatch") || name.equals("Job") || name.equals("JobCancel")) {
            DatabaseRecord record = name.equals("Job") ? new JobRecord(node)
                    : name.equals("JobCancel") ? new JobOffer(node) : new JobDispatch(node);
            JobDispatch dispatch = record instanceof JobDispatch ? (JobDispatch) record : null;
            if (dispatch != null) {
                // A dispatch that reached the terminal is transmitted (state 3, the state its
                // acknowledgement below gives it on the server); its window shows jobs in state 3.
                if (dispatch.jobDetail != null) dispatch.jobDetail.userJobStateChronicId = 3;
                if (dispatch.jobs != null) for (Object job : dispatch.jobs) ((JobRecord) job).userJobStateChronicId = 3;
            }
            TarisDatabaseHelper database = new TarisDatabaseHelper(service);
            database.trySaveRecord(record);
            if (record instanceof JobOffer) {
                // The cancelled job or tour as stored: a tour stored with its record is a V2 tour.
                record.loadChildren(database.getReadableDatabase());
            }
            database.close();
            if (dispatch != null && !dispatch.hasNoJobs()) {
                service.serverConnection.session.sendDeleteJobDispatch(dispatch, false);
            }
            int kind = name.equals("Job") ? 9 : name.equals("JobCancel") ? 8 : 11;
            StringUtils.runSafely(new TaskRunner(kind, service, record), "ResponseManager", name);
        } else if (name.equals("Tour")) {
            // A V2 tour changed: read as a dispatch's tour is, its jobs and steps are saved and its
            // update window is queued. A line without jobs or steps makes no tour: nothing to show.
            EventSource dispatchNode = new EventSource("JobDispatch");
            dispatchNode.addChild(node);
            JobDispatch dispatch = new JobDispatch(dispatchNode);
            TarisDatabaseHelper database = new TarisDatabaseHelper(service);
            for (Object job : dispatch.jobs) database.trySaveRecord((JobRecord) job);
            if (dispatch.tour != null) database.trySaveRecord(dispatch.tour);
            database.close();
            if (dispatch.tour != null) StringUtils.runSafely(new TaskRunner(10, service, dispatch.tour), "ResponseManager", name);
        } else if (name.equals("JobOffer")) {
            JobWindowController windows = service.sessionState;
            windows.storeAndRefresh(node.getLong("JobDispatchID", 0L), node, windows.jobOfferQueue, true);
        } else if (name.equals("Vehicles")) {
            service.launchActivity(new Intent(service, VehicleListActivity.class).putExtra("VehiclesJson", node));
        } else if (name.equals("Areas")) {
            // The areas the overview asked for (GetAreas): written to table Area (with their
            // positions, for the map) and kept as answer 2, which the overview reads on event 2.
            TarisDatabaseHelper database = new TarisDatabaseHelper(service);
            database.getWritableDatabase().execSQL("DELETE FROM Area");
            for (Object area : node.children.values()) database.trySaveRecord(new MapItem((EventSource) area));
            database.close();
            keepAnswer(service, node, 2);
            service.serviceState.post(2, "GetAreasRecived");
        } else if (name.equals("Shift")) {
            // The driver's shift the shift info asked for (GetShift), with its events: it replaces
            // the stored one, and the screen reads it on event 10.
            TarisDatabaseHelper database = new TarisDatabaseHelper(service);
            database.clearShiftTables();
            database.trySaveRecord(new Step(node));
            database.close();
            service.serviceState.post(10, "GetShiftRecived");
        } else if (name.equals("AreaDetail")) {
            // The detail of the area a row tap asked for (GetAreaDetail): the overview hides its
            // list (event 54) and the area's jobs open on the detail screen.
            JobList jobs = new JobList();
            for (Object job : node.children.values()) {
                if (((EventSource) job).name.equals("Job")) jobs.add(new JobRecord((EventSource) job));
            }
            service.serviceState.post(54, "GetAreaDetailRecived");
            service.launchActivity(new Intent(service, AreaDetailActivity.class)
                    .putExtra("Name", node.getString("Name", "")).putExtra("JobsJson", jobs));
        } else if (name.equals("Emergency")) {
            // Another vehicle's emergency: its report (position, times, vehicle, driver) opens
            // above the screens.
            EventSource position = node.getChild("GpsPosition");
            service.launchActivity(new Intent(service, EmergencyActivity.class)
                    .putExtra("GpsPosition", position == null ? new GpsPositionRecord() : new GpsPositionRecord(position))
                    .putExtra("LocationTimeStamp", node.getString("LocationTimeStamp", null))
                    .putExtra("CreateDate", node.getString("CreateDate", null))
                    .putExtra("VehicleName", node.getString("VehicleName", null))
                    .putExtra("UserName", node.getString("UserName", null)));
        } else if (name.equals("Contact")) {
            // The contact the contact page asked for (GetContact): kept under its callback type.
            keepAnswer(service, node, 55);
            service.serviceState.post(55, "GetContactRecived");
        } else if (name.equals("Addresses")) {
            // The addresses the address search asked for (GetAddresses), each a Step with its
            // AddressID and AddressText: kept under its callback type, which fills the search's list.
            keepAnswer(service, node, 40);
            service.serviceState.post(40, "GetAddressesRecived");
        } else if (name.equals("Contacts")) {
            // The contacts the customer search asked for (GetContacts), each a Contact with its
            // ContactID and Name: kept under its callback type, which fills the search's list.
            keepAnswer(service, node, 11);
            service.serviceState.post(11, "GetContactsRecived");
        } else if (name.equals("JobTemplate")) {
            // The job template of the contact the customer search chose (GetJobTemplateByContact),
            // its JobDetail (none: empty): kept under its callback type, which asks to use it.
            keepAnswer(service, node, 34);
            service.serviceState.post(34, "GetJobTemplateByContactRecived");
        } else if (name.equals("PagedJobs")) {
            // A page of the job pool (GetPagedJobsByDeviceFilter): kept under its callback type.
            keepAnswer(service, node, 32);
            service.serviceState.post(32, "PagedJobsByFilterReceived");
        } else if (name.equals("CoDriver")) {
            // The co-drivers the overview asked for (GetCoDriver), each a User: kept under its
            // callback type, which reloads the overview. Their shifts are the ones the logout
            // asks about (GetCoDriverShifts), which waits for this answer.
            keepAnswer(service, node, 16);
            ArrayList shifts = new ArrayList();
            for (Object user : node.children.values()) shifts.add(new CoDriverItem((EventSource) user).shiftId);
            service.logoutManager.coDriverShifts = shifts;
            service.serverConnection.session.answerSignal.release();
            service.serviceState.post(16, "GetCoDriverRecived");
        } else if (name.equals("Files")) {
            // The files of the job the file overview asked for (GetFilesByJob), each a File: kept
            // under its callback type, which lists them.
            keepAnswer(service, node, 47);
            service.serviceState.post(47, "GetFilesByJobRecived");
        } else if (name.equals("File")) {
            // The file a row tap asked for (GetFileData): written where the overview opens it
            // (its documents folder, name.extension) on event 48.
            FileRecord file = new FileRecord(node);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(service.getCacheDir(), "documents/" + file.name + "." + file.extension))) {
                out.write(file.readContents());
            } catch (Exception e) {
                AppLog.error("ResponseManager", name, e);
                return;
            }
            service.serviceState.post(48, "GetFileDataRecived");
        } else if (name.equals("Kernel")) {
            // The server's answer to the login, with its version: the features that need a minimum
            // server version compare it (versionFeature), the session notification shows it.
            service.serverConnection.kernelInfo.version = node.getString("Version", null);
            AppContext.instance.versionFeature.pendingCallbacks = service.serverConnection.kernelInfo.version;
            if (service.serverConnection.loggedIn) service.contextHolder.showProgressNotification();
        } else if (name.equals("TaximeterShift")) {
            // The taximeter shift: kept under its callback type, where its printing reads it
            // (BluetoothPrinter.prepare), and announced to the job overview, which opens its print,
            // and to the taximeter shift overview that asked for it (event 23), which shows it.
            keepAnswer(service, node, 44);
            service.serviceState.post(44, "PrintTaximeterShift");
            service.serviceState.post(23, "GetTaximeterShiftRecived");
        } else if (name.equals("CostType")) {
            // A cost type the driver may book expenses under.
            TarisDatabaseHelper database = new TarisDatabaseHelper(service);
            database.trySaveRecord(new CostType(node));
            database.close();
        } else if (name.equals("Setting") || name.equals("SettingPayments") || name.equals("Vats")) {
            // A setting of the server (SettingPayment: payments are chosen on the terminal), or the
            // payments and VAT rates it allows, which replace the stored ones.
            TarisDatabaseHelper database = new TarisDatabaseHelper(service);
            if (name.equals("Setting")) {
                database.saveSetting(node.getString("Name", ""), node.getString("Value", ""));
            } else {
                database.getWritableDatabase().delete(name.equals("Vats") ? "Vat" : "SettingPayment", null, null);
                for (Object row : node.children.values()) {
                    database.trySaveRecord(name.equals("Vats") ? new Vat((EventSource) row) : new SettingPayment((EventSource) row));
                }
            }
            database.close();
        } else if (name.equals("Session")) {
            // The login's answer: the session the receipt requests send along.
            AppContext.instance.session.value = node.getString("Value", null);
        } else if (name.equals("Message")) {
            StringUtils.runSafely(new TaskDispatcher4(12, new PackageInstallChecker(service) { }, node), "ResponseManager", name);
        } else {
            lastMessage = message;
            showMessage(null, message);
        }
    }

    /** Keeps a server answer under the number its screen reads it by (ActionDispatcher2.query). */
    private static void keepAnswer(MobileService service, EventSource node, int id) {
        ServerResponse answer = new ServerResponse();
        answer.id = id;
        try {
            answer.data = AppUtils.toJson(node);
        } catch (java.io.UnsupportedEncodingException e) {
            AppLog.error("ResponseManager", node.name, e);
        }
        TarisDatabaseHelper database = new TarisDatabaseHelper(service);
        database.ensureServerResponse(answer);
        database.close();
    }

    public final void showText(int resId) {
        showMessage(null, context.getString(resId));
    }

    public final void showMessage(String title, String message) {
        AppUtils.showMessage(context, title == null ? message : title + ": " + message);
    }

    /** Shows an alert above the screens; each button is a string resource id (0: none). */
    public final void showDialog(String title, String message, int positive, int negative, int neutral,
            Object onPositive, Object onNegative, Object onNeutral) {
        dialogCallbacks = new Object[]{onPositive, onNegative, onNeutral};
        dialogShown = true;
        state = 2;
        Intent intent = new Intent().setClassName(context, ALERT_ACTIVITY)
                .putExtra("Title", title)
                .putExtra("Message", message)
                .putExtra("Positive", positive)
                .putExtra("Negative", negative)
                .putExtra("Neutral", neutral)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The callback of the answered button (0 positive, 1 negative, 2 neutral), or null. */
    public final Object takeDialogCallback(int button) {
        Object[] callbacks = dialogCallbacks;
        dialogCallbacks = null;
        dialogShown = false;
        state = progressShown ? 1 : 0;
        return callbacks == null || button < 0 || button >= callbacks.length ? null : callbacks[button];
    }

    public final void showProgress(Object text, boolean cancelable, Object onCancel) {
        progressText = text;
        progressCancelable = cancelable;
        progressCancelCallback = onCancel;
        progressShown = true;
        if (!dialogShown) {
            state = 1;
        }
    }

    public final void hideProgress() {
        progressShown = false;
        if (!dialogShown) {
            state = 0;
        }
    }

    /** Shows the last progress again. */
    public final void restoreProgress() {
        if (progressText != null) {
            progressShown = true;
        }
    }

    /** Ends the message thread once the queued texts are handled. */
    public final void flush() {
        finished = true;
        signal.release();
    }

    private int[] macKey;
    private final byte[] macBuf = new byte[8];
    private int macBufOff;
    private final byte[] macValue = new byte[8];
    private boolean firstStep = true;
    private byte[] macIV;

    /** Keys the MAC; an IV of 8 bytes is mixed into the first block. */
    public final void init(CipherParameters params) {
        resetMac();
        macIV = null;
        if (params instanceof ParametersWithIv) {
            final byte[] iv = ((ParametersWithIv) params).iv;
            macIV = new byte[8];
            System.arraycopy(iv, 0, macIV, 0, Math.min(iv.length, 8));
            params = ((ParametersWithIv) params).parameters;
        }
        if (!(params instanceof IvParameter)) {
            throw new IllegalArgumentException("invalid parameter passed to GOST28147Mac init");
        }
        macKey = GostEngine.generateWorkingKey(((IvParameter) params).key);
    }

    public final void update(byte[] in, int inOff, int len) {
        for (int i = 0; i < len; i++) {
            if (macBufOff == macBuf.length) {
                macBlock();
            }
            macBuf[macBufOff++] = in[inOff + i];
        }
    }

    /** Writes the 4-byte MAC to out at outOff and starts over. */
    public final int doFinal(byte[] out, int outOff) {
        while (macBufOff < macBuf.length) {
            macBuf[macBufOff++] = 0;
        }
        macBlock();
        System.arraycopy(macValue, 0, out, outOff, 4);
        resetMac();
        return 4;
    }

    private void macBlock() {
        final byte[] chain = firstStep ? macIV : macValue;
        firstStep = false;
        final byte[] sum = new byte[8];
        for (int i = 0; i < 8; i++) {
            sum[i] = chain == null ? macBuf[i] : (byte) (macBuf[i] ^ chain[i]);
        }
        GostEngine.macStep(macKey, sum, 0, macValue, 0);
        macBufOff = 0;
    }

    private void resetMac() {
        java.util.Arrays.fill(macBuf, (byte) 0);
        java.util.Arrays.fill(macValue, (byte) 0);
        macBufOff = 0;
        firstStep = true;
    }
}
