// Stand-in for the TaximeterHub app's service (another app, not rebuilt: the hub that drives the taximeter and its
// signing unit, action "de.sellanix.Taris.TaximeterHub.TaximeterHubService"). It answers the transactions the terminal's
// TaximeterTseClient sends over ITaximeterHub and reports to the session callback the client hands it: the taximeter's
// extended status (callback code 1) on a state request or a change, and each trip that ends (code 2). The taximeter
// behind it is a plain one: a trip is started by hire() or by a fixed-price trip the terminal sends, and ended by endTrip.
package standin.taximeterhub;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.gson.Gson;

import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.ExtendedStatusTSE;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.TripDetailExtended;

import java.util.Date;

public class TaximeterHubStandIn extends Service {
    public static final String ACTION = "de.sellanix.Taris.TaximeterHub.TaximeterHubService";
    public static final String PACKAGE = "de.sellanix.Taris.TaximeterHub";
    static final String HUB = "de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub";
    static final String CALLBACK = "de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHubCallback";

    /** Why the hub refuses a client; null while it accepts every client. */
    public String refusal;
    public String sessionId;
    public IBinder callback;
    public long jobId;
    public int shiftNumber = 1;
    public int driverNumber = 7;
    public boolean hired;
    /** The price of the fixed-price trip running; 0 when none. */
    public double flatRate;
    public double fare;
    public int tripNumber;
    private final Gson gson = new Gson();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > 43) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(HUB);
            synchronized (TaximeterHubStandIn.this) {
                answer(code, data, reply);
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    void answer(int code, Parcel data, Parcel reply) throws RemoteException {
        reply.writeNoException();
        switch (code) {
            case 1: // connect(session, client tag, callback)
                sessionId = data.readString();
                data.readString();
                callback = data.readStrongBinder();
                break;
            case 2: // end of the session
                if (data.readString().equals(sessionId)) {
                    sessionId = null;
                    callback = null;
                }
                break;
            case 5: // state request: the status goes to the callback
                report(1, gson.toJson(status()));
                break;
            case 9: // the job the next trip runs for
                jobId = data.readLong();
                break;
            case 11: // a job's TSE receipt, 12: its QR code: nothing is signed here
            case 12:
                reply.writeString("");
                break;
            case 13: // company preferences: the hub holds none
                reply.writeString("");
                break;
            case 26: // is this app accepted
                data.readString();
                reply.writeInt(refusal == null ? 1 : 0);
                break;
            case 27: // register the client
                reply.writeInt(1);
                break;
            case 29:
                reply.writeString(refusal);
                break;
            case 8: // timed out, 40: parcel trips in the tariff
            case 40:
                reply.writeInt(0);
                break;
            case 10: // signing unit connected, 32: taximeter connected
            case 32:
                reply.writeInt(1);
                break;
            case 36:
                reply.writeString(getString(2131886261));
                break;
            case 37: // a hub of the terminal's own release
                try {
                    reply.writeString(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                } catch (Exception e) {
                    reply.writeString("");
                }
                break;
            case 41: // cancel the fixed-price trip
                boolean cancelled = flatRate > 0;
                if (cancelled) {
                    flatRate = 0;
                    hired = false;
                    report(1, gson.toJson(status()));
                }
                reply.writeInt(cancelled ? 1 : 0);
                break;
            case 42: { // start a fixed-price trip, taken only while the taximeter is free
                double price = data.readDouble();
                boolean taken = !hired && price > 0;
                if (taken) {
                    flatRate = price;
                    fare = price;
                    hired = true;
                    report(1, gson.toJson(status()));
                }
                reply.writeInt(taken ? 1 : 0);
                break;
            }
            case 43:
                reply.writeDouble(flatRate);
                break;
            default: // commands without an answer (breaks, shift close, login cancel)
                break;
        }
    }

    /** The driver starts a trip on the taximeter. */
    public void hire() throws Exception {
        String status;
        synchronized (this) {
            hired = true;
            fare = 0;
            status = gson.toJson(status());
        }
        fromHub(() -> report(1, status));
    }

    /** The trip ends at this fare (a fixed-price trip at its price); the trip goes to the client. */
    public TripDetailExtended endTrip(double endFare) throws Exception {
        TripDetailExtended trip = new TripDetailExtended();
        String status;
        synchronized (this) {
            trip.TripSequentialNumber = ++tripNumber;
            trip.DriverID = driverNumber;
            trip.TripType = '0';
            trip.EndTime = new Date();
            trip.StartTime = new Date(trip.EndTime.getTime() - 600000);
            trip.TotalFareAmount = flatRate > 0 ? flatRate : endFare;
            hired = false;
            flatRate = 0;
            fare = 0;
            status = gson.toJson(status());
        }
        fromHub(() -> {
            report(2, gson.toJson(trip));
            report(1, status);
        });
        return trip;
    }

    interface Report {
        void run() throws RemoteException;
    }

    /** What the hub reports by itself reaches the client on a thread of the hub's, as from another process. */
    void fromHub(Report report) throws Exception {
        Exception[] failed = new Exception[1];
        Thread t = new Thread(() -> {
            try {
                report.run();
            } catch (RemoteException e) {
                failed[0] = e;
            }
        }, "TaximeterHub");
        t.start();
        t.join();
        if (failed[0] != null) {
            throw failed[0];
        }
    }

    ExtendedStatusTSE status() {
        ExtendedStatusTSE s = new ExtendedStatusTSE();
        s.ShiftNumber = shiftNumber;
        s.DriverNumber = driverNumber;
        s.TaximeterLocalTime = new Date();
        s.TotalFareAmountGross = fare;
        return s;
    }

    void report(int code, String json) throws RemoteException {
        if (callback == null) {
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK);
            data.writeString(json);
            callback.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
