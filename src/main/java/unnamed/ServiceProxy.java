/*
 * Proxy over a remote IBinder that passes the binder, descriptor and flags unchanged to
 * RemoteServiceProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends RemoteServiceProxy {

    public ServiceProxy(IBinder binder, String descriptor, int flags) {
        super(binder, descriptor, flags);
    }
}
