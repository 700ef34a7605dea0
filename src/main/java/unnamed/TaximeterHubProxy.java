package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The TaximeterHub in another process; remote (also named d by its callers) is its binder. The
 * callers write the numbered transactions themselves; connect (transaction 1) opens a session
 * under the client's name.
 */
public final class TaximeterHubProxy implements ITaximeterHub {
    public IBinder remote;
    public IBinder d;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public void connect(String sessionId, String clientName, Object callback) throws RemoteException {
        d = remote;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(TaximeterHubStub.DESCRIPTOR);
            data.writeString(sessionId);
            data.writeString(clientName);
            data.writeStrongBinder(callback instanceof IInterface ? ((IInterface) callback).asBinder() : null);
            remote.transact(TaximeterHubStub.transactionCode, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
