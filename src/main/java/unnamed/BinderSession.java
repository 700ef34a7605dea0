/*
 * A final concrete subclass of RemoteServiceProxy that passes the binder, descriptor and version
 * straight to its constructor.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends RemoteServiceProxy {
    public BinderSession(IBinder remote, String descriptor, int version) {
        super(remote, descriptor, version);
    }
}
