/*
 * Receiving side of a callback Binder interface: subclasses implement onCallback, and this stub
 * unpacks incoming transactions into calls to it.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MobileServiceCallbackStub extends Binder implements IMobileServiceCallback {
    public MobileServiceCallbackStub() {
        attachInterface(this, "de.sellanix.Taris.BaseLibrary.IMobileServiceCallback");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only codes 1 through 16777215 require the caller's interface token to match the
        // descriptor; higher codes skip the check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("de.sellanix.Taris.BaseLibrary.IMobileServiceCallback");
        }
        if (code == 1598968902) {
            reply.writeString("de.sellanix.Taris.BaseLibrary.IMobileServiceCallback");
            return true;
        } else if (code == 1) {
            // Arguments are read as an int and then a string, so the sender must write them in
            // that order.
            this.onCallback(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        } else {
            return super.onTransact(code, data, reply, flags);
        }
    }
}
