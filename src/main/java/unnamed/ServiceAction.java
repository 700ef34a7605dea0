package unnamed;

import android.os.RemoteException;

/**
 * Work done with the bound service (execute), and what the screen does once it is done (onDone).
 */
public interface ServiceAction {
    void execute() throws RemoteException;

    void onDone();
}
