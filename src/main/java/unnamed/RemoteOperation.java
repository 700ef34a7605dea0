package unnamed;

import android.os.RemoteException;

/**
 * A step that asks the bound service and tells whether it went through.
 */
public interface RemoteOperation {
    boolean refreshPrinterName() throws RemoteException;
}
