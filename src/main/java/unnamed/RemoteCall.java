package unnamed;

import android.os.RemoteException;

/**
 * Single-method call on a bound service's interface, returning its answer.
 */
public interface RemoteCall {

    Object invoke(final Object value) throws RemoteException;

}
