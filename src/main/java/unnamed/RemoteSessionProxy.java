/*
 * Binder proxy that passes all three arguments to RemoteServiceProxy and adds only the
 * CryptoEntryMarker type.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteSessionProxy extends RemoteServiceProxy implements CryptoEntryMarker {
    public RemoteSessionProxy(IBinder remote, String descriptor, int version) {
        super(remote, descriptor, version);
    }
}
