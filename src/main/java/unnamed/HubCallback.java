/*
 * Drives the client side of a binder session with a taximeter hub, writing each ITaximeterHub call
 * into Parcels by hand. applyRemote with kind 0 checks the hub's version, identifier and
 * acceptance of this app. With any other kind it sends call 5 and waits up to 5000 ms on
 * connectionSignal, which SessionBinder releases when the hub reports status (code 1).
 * invokeCommand registers the client (kind 1) or ends the session and unbinds. When a trip ends
 * (code 2), SessionBinder stores it in pendingTrip and runs execute, which requests that trip and
 * clears pendingTrip; apply fills an event from pendingTrip.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.TripDetailExtended;

/**
 * One callback type for several hub operations; kind selects which branch of each method runs.
 * Kind 2 is the client's callback that TaximeterHubProxy.connect hands to the hub with the session.
 */
public final class HubCallback implements RemoteFunction, ParcelAction, RemoteTask, LocationTarget, IInterface
{
    /**
     * Selects each method's branch; kinds 2 and 3 are the ones this class creates itself.
     */
    public final int kind;
    public final TaximeterTseClient manager;
    /** The binder the hub reaches the client through; only the session callback (kind 2) has one. */
    public final Binder binder;

    public HubCallback(TaximeterTseClient manager, int kind) {
        this.kind = kind;
        this.manager = manager;
        // Only the session constructor creates a binder, so asBinder returns null for every other
        // kind.
        this.binder = null;
    }

    /** The session callback of the client that serviceConnection bound the hub for. */
    public HubCallback(ServiceBinder serviceConnection) {
        this.kind = 2;
        // Casts the binding's target to TaximeterTseClient; SessionBinder reports to that same
        // client.
        this.manager = (TaximeterTseClient) serviceConnection.target;
        this.binder = new SessionBinder(this.manager);
    }

    /**
     * The client's end of the hub session (ITaximeterHubCallback): the hub reports the taximeter's
     * status (1, its extended status as JSON), which also answers a state request, and each trip
     * the taximeter ends (2, its extended trip details as JSON), which is requested and stored.
     */
    public static final class SessionBinder extends Binder {
        /**
         * Must match the interface token the hub writes; enforceInterface throws a
         * SecurityException for any other token.
         */
        public static final String DESCRIPTOR = "de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHubCallback";
        public final TaximeterTseClient manager;

        public SessionBinder(TaximeterTseClient manager) {
            this.manager = manager;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes other than 1 and 2 go to Binder's default handling, which also covers system
            // transactions such as interface queries.
            if (code != 1 && code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String json = data.readString();
            if (code == 1) {
                manager.parseStatus(json);
                // Releasing the signal ends the wait of up to 5000 ms in applyRemote's default
                // branch.
                manager.connectionSignal.release();
            } else {
                // The trip goes into the client's pendingTrip before execute runs, because execute
                // reads it from there and takes no argument.
                manager.pendingTrip = manager.gson.fromJson(json, TripDetailExtended.class);
                new HubCallback(manager, 3).execute();
            }
            // Oneway transactions carry no reply parcel, so the no-exception marker is written
            // only when a reply exists.
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void execute() {
        TaximeterTseClient manager = this.manager;
        TripDetailExtended trip = manager.pendingTrip;

        boolean tripTypeOne;
        // Only the character '1' sets the flag; every other TripType value requests the trip with
        // false.
        if (trip.TripType == '1') {
            tripTypeOne = true;
        } else {
            tripTypeOne = false;
        }

        manager.requestTrip(trip.TripSequentialNumber, tripTypeOne, new HubCallback(manager, 3));
        // Clears the stored trip once the request has been issued.
        manager.pendingTrip = null;
    }

    @Override
    public final Object applyRemote(Object source) throws RemoteException {
        TaximeterTseClient manager = this.manager;
        HubBinderSource binderSource = (HubBinderSource) source;
        switch (this.kind) {
            case 0: {
                // Compares the hub's reported values with the expected ones and checks whether this app is accepted.
                AppConfig config = manager.config;
                // A mismatch in version or identifier only shows an error and the checks continue;
                // the acceptance reply alone decides the returned value.
                String expectedHubVersion = AppContext.instance.hubVersion;
                IBinder remote = ((TaximeterHubProxy) binderSource).remote;

                // Every hub call here follows one pattern: write the interface token, transact
                // with the method code, let readException rethrow a remote failure, read the
                // result, and recycle both parcels in finally even when transact throws.
                Parcel versionData = Parcel.obtain();
                Parcel versionReply = Parcel.obtain();
                String hubVersion;
                try {
                    versionData.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    remote.transact(37, versionData, versionReply, 0);
                    versionReply.readException();
                    hubVersion = versionReply.readString();
                } finally {
                    versionReply.recycle();
                    versionData.recycle();
                }
                // The version error passes client name then hub name; the identifier error below
                // passes them in the opposite order.
                if (!ByteUtils.areEqual(expectedHubVersion, hubVersion)) {
                    manager.showTwoPartError(R.string.TaximeterHub_ClientName, R.string.TaximeterHub_Name);
                }

                Parcel identifierData = Parcel.obtain();
                Parcel identifierReply = Parcel.obtain();
                String hubIdentifier;
                try {
                    identifierData.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    remote.transact(36, identifierData, identifierReply, 0);
                    identifierReply.readException();
                    hubIdentifier = identifierReply.readString();
                } finally {
                    identifierReply.recycle();
                    identifierData.recycle();
                }
                // The identifier is stored before it is compared, so a mismatched value is still
                // kept on the client.
                manager.hubIdentifier = hubIdentifier;
                if (!ByteUtils.areEqual(hubIdentifier, config.context.getString(R.string.TaximeterHub_Identifier, new Object[0]))) {
                    manager.showTwoPartError(R.string.TaximeterHub_Name, R.string.TaximeterHub_ClientName);
                }

                String packageName = manager.service.getPackageName();
                Parcel acceptedData = Parcel.obtain();
                Parcel acceptedReply = Parcel.obtain();
                boolean accepted;
                try {
                    acceptedData.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    // The hub judges acceptance by this app's package name; any nonzero int in the
                    // reply counts as accepted.
                    acceptedData.writeString(packageName);
                    remote.transact(26, acceptedData, acceptedReply, 0);
                    acceptedReply.readException();
                    accepted = acceptedReply.readInt() != 0;
                } finally {
                    acceptedReply.recycle();
                    acceptedData.recycle();
                }

                if (accepted) {
                    // An empty lastError marks success, and onConnected runs before TRUE is
                    // returned.
                    manager.lastError = "";
                    manager.onConnected();
                    return Boolean.TRUE;
                }

                // On rejection lastError becomes the hub name, ": " and the reason string from
                // call 29, and FALSE is returned.
                StringBuilder message = new StringBuilder()
                        .append(config.context.getString(R.string.TaximeterHub_Name, new Object[0]))
                        .append(": ");
                Parcel reasonData = Parcel.obtain();
                Parcel reasonReply = Parcel.obtain();
                String reason;
                try {
                    reasonData.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    remote.transact(29, reasonData, reasonReply, 0);
                    reasonReply.readException();
                    reason = reasonReply.readString();
                } finally {
                    reasonReply.recycle();
                    reasonData.recycle();
                }
                manager.lastError = message.append(reason).toString();
                return Boolean.FALSE;
            }
            default: {
                TaximeterHubProxy proxy = (TaximeterHubProxy) binderSource;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                    proxy.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // Returns whatever awaitSignal reports after waiting at most 5000 ms for the
                // status callback.
                return manager.awaitSignal(manager.connectionSignal, 5000L);
            }
        }
    }

    @Override
    public final void invokeCommand(HubBinderSource source) throws RemoteException {
        int kind = this.kind;
        TaximeterTseClient manager = this.manager;
        // Every kind except 1 ends the session.
        if (kind != 1) {
            String sessionId = manager.sessionId;
            // With no session id there is no session to close, so the service stays bound and
            // running.
            if (sessionId == null) {
                return;
            }

            TaximeterHubProxy proxy = (TaximeterHubProxy)source;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                data.writeString(sessionId);
                proxy.remote.transact(2, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }

            // Unbinding and stopping happen only when call 2 returns without an exception; a
            // RemoteException leaves the binding and sessionId as they were.
            manager.service.unbindService(manager.serviceConnection);
            manager.service.stopService(manager.bindIntent);
            manager.sessionId = null;
        } else {
            // Registration sends the server start time as a string, the vehicle id and the package
            // name, in that order, with call 27.
            ServerManager serverManager = manager.service.serverConnection;
            String startTime = String.valueOf(serverManager.startTime);
            long clientId = serverManager.vehicle.id;
            String packageName = manager.service.getPackageName();
            TaximeterHubProxy proxy = (TaximeterHubProxy)source;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
                data.writeString(startTime);
                data.writeLong(clientId);
                data.writeString(packageName);
                proxy.remote.transact(27, data, reply, 0);
                reply.readException();
                reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    @Override
    public final void apply(Object value) {
        // Assumes the value is a TaximeterEvent and fills it from the client's current
        // pendingTrip.
        TaximeterEvent event = (TaximeterEvent)value;
        TestTaxameterManager.fillTripEvent(this.manager.pendingTrip, event);
    }
}
