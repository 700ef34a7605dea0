/*
 * Builds server messages as EventSource trees and sends them over a server session, reading and
 * updating the service's ServerManager for connection and login state. Connect and disconnect
 * callbacks set the manager's connected flag. On connect the login lock is released, a state
 * change is posted and, when logged in, the message cache is resent in the background. Many
 * senders hand work to background threads through StringUtils.runInBackground. sendAndWait blocks
 * on answerSignal, which must be released by whoever reads the answer. A failed send moves cached
 * messages to the database.
 */
package unnamed;

import android.location.Location;

import de.sellanix.TarisMobile2.MobileService;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class TaximeterServerSync extends ServerSessionBase {
    public String shiftId;
    public boolean initialized;
    public String lastJobId;
    public String coDriverId;
    public int vehicleStateCode;
    public String customStateId;
    public String driverId;
    public String driverName;
    public String phoneNumber;
    public String pin;
    public String identificationCode;
    public String vehicleId;
    public boolean directSend;
    public boolean loggingIn;
    public int lastVehicleState;
    public boolean suppressVehicleState;
    /** Released by the reader of an answer that a request waits for (sendAndWait). */
    public final Semaphore answerSignal = new Semaphore(0);

    /**
     * Same as createAddVehicleStateChronic, which always uses state 201.
     */
    public EventSource createVehicleStateMessage() {
        return this.createAddVehicleStateChronic();
    }

    @Override
    public final boolean canConnect() {
        final ServerManager manager = this.service.serverConnection;
        // Connecting is allowed when the TCP server is inactive and a connection exists, or when
        // the SSL server is active for customStateId; the base check must also pass. Example: TCP
        // active and SSL inactive for the id gives false without calling super.
        return ((!manager.tcpServer.isActive() && this.connection != null) || manager.sslServer.isActive(this.customStateId)) && super.canConnect();
    }

    @Override
    public final boolean shouldConnect() {
        // A connection is wanted while the manager has not flagged a failed connection.
        return !this.service.serverConnection.connectionFailed;
    }

    @Override
    public final void resetConnection() {
        // With the reference gone, the first branch of canConnect fails until a new connection is
        // set.
        this.connection = null;
    }

    @Override
    public final boolean send(final EventSource eventSource, final int timeout, final boolean cacheable) {
        // A failed send first writes the pending message cache to the database and empties it,
        // then reports false.
        if (super.send(eventSource, timeout, cacheable)) {
            return true;
        }
        this.flushMessageCache();
        return false;
    }

    @Override
    public final void onDisconnected() {
        super.onDisconnected();
        final ServerManager serverConnection = this.service.serverConnection;
        // The flag is cleared before branching; a logged-in session goes to the manager's failure
        // handling, otherwise only the connection is dropped.
        serverConnection.connected = false;
        if (serverConnection.loggedIn) {
            serverConnection.handleConnectionFailure(false);
        } else {
            this.resetConnection();
        }
    }

    @Override
    public final void onConnected() {
        this.connecting = false;

        final ServerManager serverConnection = this.service.serverConnection;
        // connected is set before loginLock is released, so a waiter freed by that release already
        // finds the flag true.
        serverConnection.connected = true;
        serverConnection.loginLock.release();

        serverConnection.service.serviceState.post(7, "ServerConnectionChanged");
        if (serverConnection.loggedIn) {
            // The cache is resent only when logged in; an ApiRequestFactory with code 24 does that
            // on a background thread named from tag.
            StringUtils.runInBackground(new ApiRequestFactory(24, this), this.tag, "sendMessageCache");
        }

    }

    public final EventSource createAddVehicleStateChronic() {
        final EventSource eventSource = new EventSource("AddVehicleStateChronic", 1);
        eventSource.addChild(this.createVehicleStateChronic(201));
        return eventSource;
    }

    public final void addGpsDetail(final EventSource eventSource) {
        // Without a best location the event gets no GpsDetail child and no placeholder.
        final Location lastLocation = this.service.connectionMonitor.bestLocation;
        if (lastLocation != null) {
            final EventSource gpsDetail = new EventSource("GpsDetail", 1);
            final EventSource gpsPosition = new EventSource("GpsPosition", 2);
            gpsPosition.addDouble("Latitude", lastLocation.getLatitude());
            gpsPosition.addDouble("Longitude", lastLocation.getLongitude());
            gpsDetail.addChild(gpsPosition);
            eventSource.addChild(gpsDetail);
        }
    }

    public final EventSource createVehicleStateChronic(final int state) {
        final EventSource eventSource = new EventSource("VehicleStateChronic", 2);
        eventSource.addString("CreateDate", this.service.serverConnection.formatCurrentDate());
        final EventSource stateNode = new EventSource("State");
        // addInt takes the value first and the name second, the reverse of addString.
        stateNode.addInt(state, "CustomStateID");
        eventSource.addChild(stateNode);
        return eventSource;
    }

    public final EventSource createRemoveCoDriver(final String coDriverShiftId) {
        final EventSource eventSource = new EventSource("RemoveCoDriver", 2);
        final EventSource coDriver = new EventSource("CoDriver", 2);
        coDriver.addString("ShiftEndDate", this.service.serverConnection.formatCurrentDate());
        final EventSource shift = new EventSource("Shift", 1);
        shift.addString("ShiftID", coDriverShiftId);
        coDriver.addChild(shift);
        eventSource.addChild(coDriver);
        return eventSource;
    }

    /**
     * Example: ("X", 5, 42) yields X holding JobStateChronic with CreateDate, State with
     * CustomStateID 5, and Job with JobDetailID 42.
     */
    public final EventSource createJobStateChronic(final String elementName, final int stateId, final long jobDetailId) {
        final EventSource eventSource = new EventSource(elementName, 3);
        final EventSource chronic = new EventSource("JobStateChronic", 3);
        chronic.addString("CreateDate", this.service.serverConnection.formatCurrentDate());
        chronic.addWrapped("State", new EventSource("CustomStateID", String.valueOf(stateId)));
        chronic.addWrapped("Job", new EventSource("JobDetailID", String.valueOf(jobDetailId)));
        eventSource.addChild(chronic);
        return eventSource;
    }

    public final void sendCloseTaximeter(TaximeterEvent event, boolean deleteLocal) {
        // Nothing is sent or deleted while the session is inactive.
        if (this.active) {
            EventSource closeEvent = new EventSource("CloseTaximeterEvent", 2);
            EventSource taximeterEvent = event.toElement("TaximeterEvent");
            closeEvent.addChild(taximeterEvent);
            // sendMessageAndWait returns once the send is scheduled, so the deletion below does
            // not wait for it.
            this.sendMessageAndWait(closeEvent, true);
            if (deleteLocal) {
                TarisDatabaseHelper database = new TarisDatabaseHelper(this.service);
                database.deleteRecord(event);
                database.close();
            }
        }
    }

    /** An event the server already holds goes to it as an update. */
    public final void sendStoredTaximeterEvent(TarisDatabaseHelper database, TaximeterEvent event) {
        sendTaximeterUpdate(database, event);
    }

    public final void sendTaximeterUpdate(TarisDatabaseHelper database, TaximeterEvent event) {
        // The note is refreshed from the taximeter manager's QR data for the job before it is sent
        // as TseQrCode.
        event.note = this.service.taxameterManager.manager.getQrData(event.jobDetailId);
        EventSource updateEvent = new EventSource("UpdateTaximeterEvent", 2);
        EventSource taximeterEvent = new EventSource("TaximeterEvent");
        double customTotal = event.customTotalAmount;
        // Values of -1 or less mean unset and are left out. Example: -1.0 omits CustomTotalAmount,
        // while 0.0 sends "0.0"; VatValue follows the same rule.
        if (customTotal > -1.0D) {
            taximeterEvent.addString("CustomTotalAmount", String.valueOf(customTotal));
        }

        taximeterEvent.addLong("JobDetailID", event.jobDetailId);
        double vatValue = event.vatValue;
        if (vatValue > -1.0D) {
            taximeterEvent.addString("VatValue", String.valueOf(vatValue));
        }

        taximeterEvent.addString("TseQrCode", event.note);
        taximeterEvent.addDouble("Tips", event.tips);
        updateEvent.addChild(taximeterEvent);
        this.sendMessageAndWait(updateEvent, true);
        // The record is deleted right after the send is scheduled; database is not closed here and
        // stays with the caller.
        database.deleteRecord(event);
    }

    public final void updateJobDetailState(int state, long tourId) {
        TarisDatabaseHelper database = new TarisDatabaseHelper(this.service);
        // Every job of the tour gets the new state and is saved one at a time; a tour with no jobs
        // changes nothing.
        Iterator iterator = database.queryJobsByTour(tourId).iterator();

        while(iterator.hasNext()) {
            JobRecord job = (JobRecord)iterator.next();
            job.jobStateChronicId = state;
            database.saveRecordDirect(job);
        }

        database.close();
    }

    public final void flushMessageCache() {
        // Holding the cache's monitor keeps other code that locks it from running between the save
        // and the clear.
        synchronized(this.messageCache) {
            ConcurrentHashMap cache = this.messageCache;
            cache.size();
            if (!cache.isEmpty()) {
                TarisDatabaseHelper database = new TarisDatabaseHelper(this.service);
                database.saveMessages(cache);
                database.close();
                cache.clear();
            }

        }
    }

    public final void sendMessage(long userId, String userName, int messageType, String data) {
        // Null or empty data sends nothing and posts no refresh.
        if (!StringUtils.isNullOrEmpty(data)) {
            EventSource message = new EventSource("Message", 3);
            message.addInt(messageType, "MessageType");
            // UserID 0 means the message carries no User element.
            if (userId != 0L) {
                EventSource user = new EventSource("User", 1);
                user.addLong("UserID", userId);
                message.addChild(user);
            }

            EventSource addMessage = new EventSource("AddMessage", 3);
            EventSource file = new EventSource("File", 1);
            file.addString("Data", data);
            message.addChild(file);
            addMessage.addChild(message);
            // The message is queued with cacheable true and without waiting for the writer.
            this.enqueue(addMessage, true);
            MobileService service = this.service;
            // Type 3 is sent but not stored locally; other types are saved as a MessageRecord with
            // user and file data.
            if (messageType != 3) {
                MessageRecord record = new MessageRecord("Message", 0);
                record.messageType = messageType;
                FileRecord fileRecord = new FileRecord(data);
                record.file = fileRecord;
                CoDriverItem userItem = new CoDriverItem(userName, userId);
                record.user = userItem;
                record.userId = userItem.userId;
                record.fileData = fileRecord.data;
                TarisDatabaseHelper database = new TarisDatabaseHelper(service);
                database.trySaveRecord(record);
                database.close();
            }

            // The refresh is posted for every type, including 3.
            service.serviceState.post(18, "RefreshMessageHistory");
        }

    }

    public final void sendVehicleState(int state) {
        ServerManager serverConnection = this.service.serverConnection;
        // Only a status that ServerManager accepts is stored as errorCode; the send runs in the
        // background either way.
        if (ServerManager.isValidStatus(state)) {
            serverConnection.errorCode = state;
        }

        StringUtils.runInBackground(new AreaSelectTask(state, 9, this), this.tag, "sendVehicleState");
    }

    public final boolean sendShiftEvent(String shift, String elementName, String dateName) {
        EventSource event = new EventSource(elementName, 2);
        EventSource shiftEvent = new EventSource("ShiftEvent", 2);
        shiftEvent.addString("ShiftID", shift);
        shiftEvent.addString(dateName, this.service.serverConnection.formatCurrentDate());
        event.addChild(shiftEvent);
        // Uses the ten-second send; dateName chooses which field carries the current time.
        return this.send(event, 10, true);
    }

    public final void sendJobOfferResponse(long jobDispatchId, boolean apply) {
        EventSource response = new EventSource("JobOfferResponse", 3);
        if (apply) {
            // A declined offer omits Apply instead of sending false.
            response.addString("Apply", "true");
        }

        EventSource jobDispatch = new EventSource("JobDispatch", 1);
        jobDispatch.addLong("JobDispatchID", jobDispatchId);
        response.addChild(jobDispatch);
        this.sendMessageAndWait(response, true);
    }

    public final void sendMessageAndWait(EventSource message, boolean cacheable) {
        // The send runs inside the ActionRunner on a named background thread, so this call returns
        // at once.
        ActionRunner runner = new ActionRunner(this, message, cacheable, 3);
        StringUtils.runInBackground(runner, this.tag, "sendMessageAndWaitForResponseThread");
    }

    public final void sendDeleteJobDispatch(JobDispatch dispatch, boolean confirmed) {
        // Same runner type with code 6, carrying the dispatch and the flag to a background thread.
        ActionRunner runner = new ActionRunner(this, dispatch, confirmed, 6);
        StringUtils.runInBackground(runner, this.tag, "sendDeleteJobDispatch");
    }

    /** Sends and waits the usual ten seconds. */
    public final boolean send(EventSource event, boolean cacheable) {
        return this.send(event, 10, cacheable);
    }

    /** Sends the request and waits up to timeout seconds for its answer; false when none came. */
    public final boolean sendAndWait(EventSource request, int timeout, boolean cacheable) {
        // Permits left from earlier answers are cleared first, so an old release cannot satisfy
        // this wait.
        this.answerSignal.drainPermits();
        try {
            // The wait starts only if the send succeeded, and the same timeout is then applied
            // again to the answer. Example: timeout 5 waits up to 5 more seconds after the send
            // returns true.
            return this.send(request, timeout, cacheable) && this.answerSignal.tryAcquire(timeout, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers can still see it.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Queues the message without waiting for the writer; true while the session is connected. */
    public final boolean sendDirect(EventSource event, boolean cacheable) {
        this.enqueue(event, cacheable);
        // The result reflects isActive, not whether the message was written.
        return this.isActive();
    }

    public TaximeterServerSync(MobileService service, String threadName) {
        super(service, threadName);
    }
}
