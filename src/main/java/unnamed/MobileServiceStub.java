/*
 * Adapts the bound service's binder to ILocationService. asBinderInterface returns the local
 * implementation when one exists and otherwise wraps the binder in a MobileServiceProxy. The two
 * callbacks register or unregister this activity's listener under listenerId.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract class MobileServiceStub extends ServiceBoundActivity {
  /** The first transaction code of the service's binder interface. */
  public static final int code = IBinder.FIRST_CALL_TRANSACTION;

  @Override
  public final void onServiceCallback(Object o) throws RemoteException {
    ((ILocationService) o).registerCallback(listenerId, logTag, new CallbackHandler(this));
  }

  @Override
  public final ILocationService asBinderInterface(IBinder iBinder) {
    ILocationService iILocationService;
    if (iBinder == null) {
      return null;
    }
    // queryLocalInterface is non-null only when the binder's service object lives in this process,
    // so no proxy is needed then.
    IInterface queryLocalInterface = iBinder.queryLocalInterface("de.sellanix.Taris.BaseLibrary.IMobileService");
    if (queryLocalInterface != null && (queryLocalInterface instanceof ILocationService)) {
      iILocationService = (ILocationService) queryLocalInterface;
    } else {
      MobileServiceProxy proxy = new MobileServiceProxy();
      proxy.remote = iBinder;
      iILocationService = proxy;
    }
    return iILocationService;
  }

  @Override
  public final void unregisterListener(Object o) throws RemoteException {
    ((ILocationService) o).unregisterCallback(listenerId);
  }
}
