/*
 * Final proxy that hands binder, name and code straight to RemoteServiceProxy and is typed as a
 * BinderInterface.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends RemoteServiceProxy implements BinderInterface {
    public BinderProxy(IBinder binder, String name, int code) {
        super(binder, name, code);
    }
}
