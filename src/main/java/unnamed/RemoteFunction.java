/*
 * Callback that maps one argument to a result and may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface RemoteFunction {

  Object applyRemote(Object p1) throws RemoteException;
}
