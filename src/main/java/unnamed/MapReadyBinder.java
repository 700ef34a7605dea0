package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The callback the renderer calls (transaction 1) with a ready map; the listener gets the map
 * as a TypedAdapter over the map's binder.
 */
public final class MapReadyBinder extends Binder {
    public final ResultListener listener;

    public MapReadyBinder(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.google.android.gms.maps.internal.IOnMapReadyCallback");
        TypedAdapter map = new TypedAdapter(new ServiceBinderProxy(data.readStrongBinder(), "com.google.android.gms.maps.internal.IGoogleMapDelegate", 0));
        listener.accept(map);
        reply.writeNoException();
        return true;
    }
}
