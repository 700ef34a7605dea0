/*
 * Both entry points write the hub interface token and the long argument into pooled Parcels,
 * transact on the proxy's remote binder, and rethrow any remote exception through readException.
 * Both parcels are recycled in a finally block. applyRemote sends transaction 11 when
 * transactionCode is 0 and 12 otherwise; invokeCommand always sends 9 and ignores transactionCode.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Performs one binder call on the hub proxy with a single long argument. applyRemote returns a
 * string; invokeCommand returns nothing.
 */
public final class HubTransactionHandler implements RemoteFunction, ParcelAction {
    public final int transactionCode;
    public final long argumentId;

    @Override
    public final Object applyRemote(Object abstractHubBinderSource) throws RemoteException {
        int transactionCode = this.transactionCode;
        long argumentId = this.argumentId;
        // The argument must be a TaximeterHubProxy, else a ClassCastException is thrown before any
        // parcel is obtained.
        TaximeterHubProxy proxy = (TaximeterHubProxy)abstractHubBinderSource;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String value;
        try {
            data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
            data.writeLong(argumentId);
            // Example: transactionCode 0 sends transaction 11; 1 or any other value sends 12.
            proxy.remote.transact(transactionCode == 0 ? 11 : 12, data, reply, 0);
            // readException rethrows an exception written by the remote side before the reply
            // string is read.
            reply.readException();
            value = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }

        return value;
    }

    @Override
    public final void invokeCommand(HubBinderSource abstractHubBinderSource) throws RemoteException {
        long argumentId = this.argumentId;
        TaximeterHubProxy proxy = (TaximeterHubProxy)abstractHubBinderSource;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
            data.writeLong(argumentId);
            proxy.remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public HubTransactionHandler(int transactionCode, long argumentId) {
        this.transactionCode = transactionCode;
        this.argumentId = argumentId;
    }
}
