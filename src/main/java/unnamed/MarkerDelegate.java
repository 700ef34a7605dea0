package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A marker shown on a map, as the map's service holds it.
 */
public interface MarkerDelegate extends IInterface {
    void remove() throws RemoteException;
}
