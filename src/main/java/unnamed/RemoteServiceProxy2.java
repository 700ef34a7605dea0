/*
 * Binder proxy that adds nothing to RemoteServiceProxy and is typed as RemoteServiceInterface.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy2 extends RemoteServiceProxy implements RemoteServiceInterface {
    public RemoteServiceProxy2(IBinder base, String descriptor, int methodId) {
        super(base, descriptor, methodId);
    }
}
