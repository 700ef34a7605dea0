package unnamed;

import android.os.RemoteException;

import java.io.IOException;

/**
 * A check that may talk to the service or do I/O; true when it holds.
 */
public interface BooleanTask {
    boolean evaluate() throws RemoteException, IOException;
}
