package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * An IMobileServiceCallback in another process: onCallback is sent through remote as transaction
 * 1, the code MobileServiceCallbackStub answers.
 */
public final class MobileServiceCallbackProxy implements IMobileServiceCallback {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onCallback(int type, String data) throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("de.sellanix.Taris.BaseLibrary.IMobileServiceCallback");
            request.writeInt(type);
            request.writeString(data);
            remote.transact(1, request, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }
}
