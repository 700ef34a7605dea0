/*
 * Base proxy for calling a remote Binder interface. obtainRequestParcel starts each request with
 * the interface descriptor token, and the transact methods send it with flags 0 and check the
 * reply for a remote exception. Every transact method recycles the request parcel, so callers must
 * not use it afterward. Methods that return the reply leave recycling it to the caller. The
 * switches over version all take their default branch.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceProxy implements IInterface {

    public final String descriptor;
    public final IBinder remote;
    public final int version;

    /**
     * The reply is returned unrecycled for the caller to read and recycle. On a RuntimeException
     * it is recycled before the exception is rethrown.
     */
    public Parcel transactWithReply(Parcel request, int transactionCode) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(transactionCode, request, reply, 0);
            // readException rethrows an exception that the remote side wrote into the reply, so no
            // caller reads from a failed reply.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }

    /**
     * Both parcels are recycled on every path. Any throwable, checked ones included, propagates
     * unchanged; a failed remote call is a RemoteException for the caller to handle.
     */
    public void transactOneway(Parcel parcel, int transact) throws RemoteException {
        try {
            switch (version) {
                default: {
                    Parcel reply = Parcel.obtain();
                    try {
                        remote.transact(transact, parcel, reply, 0);
                        reply.readException();
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                    break;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Follows the same steps as transactWithReply.
     */
    public Parcel transactForReply(Parcel request, int transactionCode) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(transactionCode, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }

    /**
     * Declares no checked exception, yet a RemoteException from transact still escapes through
     * sneakyThrow.
     */
    public Parcel transactWrapped(Parcel data, int transactionCode) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(transactionCode, data, reply, 0);
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            return reply;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The interface token comes first so the remote side can check the descriptor; callers write
     * their arguments after it.
     */
    public Parcel obtainRequestParcel() {
        switch (version) {
            default: {
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                return parcel;
            }
        }
    }

    public RemoteServiceProxy(IBinder remote, String descriptor, int version) {
        this.version = version;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        switch (this.version) {
            default:
                return this.remote;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
