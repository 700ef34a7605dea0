package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface "de.sellanix.Taris.BaseLibrary.IMobileServiceCallback" through which the
 * service calls back a registered screen.
 */
public interface IMobileServiceCallback extends IInterface {
    void onCallback(int type, String data) throws RemoteException;
}
