/*
 * RemoteServiceProxy subclass that adds no behaviour and passes binder, descriptor and offset to
 * its parent.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends RemoteServiceProxy {
  public ServiceBinderProxy(IBinder remote, String interfaceDescriptor, int transactionOffset) {
    super(remote, interfaceDescriptor, transactionOffset);
  }
}
