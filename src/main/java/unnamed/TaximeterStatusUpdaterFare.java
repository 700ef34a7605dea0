package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Asks the taximeter hub to start a flat rate trip with the given fare; the hub answers whether the
 * taximeter took it. Transaction 42 lies between the hub's cancel (41) and fare (43) calls.
 */
public final class TaximeterStatusUpdaterFare implements RemoteFunction {
    public final double fare;

    public TaximeterStatusUpdaterFare(double fare) {
        this.fare = fare;
    }

    @Override
    public final Object applyRemote(Object source) throws RemoteException {
        TaximeterHubProxy hub = (TaximeterHubProxy) source;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
            data.writeDouble(this.fare);
            hub.remote.transact(42, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
