package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * A marker living in the map's service process, reached through its binder.
 */
public class MarkerDelegateProxy extends RemoteServiceProxy implements MarkerDelegate {
    public MarkerDelegateProxy(IBinder remote, String descriptor, int version) {
        super(remote, descriptor, version);
    }

    @Override
    public void remove() throws RemoteException {
        transactOneway(obtainRequestParcel(), 1);
    }
}
