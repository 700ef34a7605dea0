/*
 * Binds IRemoteService3 to the shared proxy base class and passes the binder, interface id and
 * third argument straight to it.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy3
	extends RemoteServiceProxy
	implements IRemoteService3 {

	public RemoteServiceProxy3(final IBinder target, final String interfaceId, final int enforceTaskEntry) {
		super(target, interfaceId, enforceTaskEntry);
	}
}
