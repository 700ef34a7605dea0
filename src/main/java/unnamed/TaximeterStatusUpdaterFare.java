package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends a flat rate trip with its fare to the TaximeterHub (transaction 42, between the parcel
 * trip check, 40, and the flat rate fare, 43); the answer tells whether the hub took it.
 */
public final class TaximeterStatusUpdaterFare implements RemoteFunction {
    public final double fare;

    public TaximeterStatusUpdaterFare(double fare) {
        this.fare = fare;
    }

    @Override
    public Object applyRemote(Object source) throws RemoteException {
        TaximeterHubProxy hub = (TaximeterHubProxy) source;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(TaximeterHubStub.DESCRIPTOR);
            data.writeDouble(fare);
            hub.remote.transact(42, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
