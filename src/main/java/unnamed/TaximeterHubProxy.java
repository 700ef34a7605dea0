package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ITaximeterHub in the taximeter hub app's process: each call is a transaction on remote, written
 * after the interface token. The hub calls build their transactions on remote themselves; connect
 * opens the client's session.
 */
public final class TaximeterHubProxy implements ITaximeterHub {
    public IBinder remote;

    /**
     * Opens the session sessionId for the client named tag; the hub keeps the callback's binder
     * to reach the client.
     */
    public final void connect(String sessionId, String tag, HubCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
            data.writeString(sessionId);
            data.writeString(tag);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(TaximeterHubStub.transactionCode, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
