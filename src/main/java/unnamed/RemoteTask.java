/*
 * A unit of work that may fail with a remote, I/O or interruption exception, each passed on to the
 * caller.
 */
package unnamed;

import android.os.RemoteException;

import java.io.IOException;

public interface RemoteTask {

    void execute() throws RemoteException, IOException, InterruptedException;
}
