package unnamed;

import android.os.RemoteException;

/**
 * A call made on the bound taximeter hub.
 */
public interface ParcelAction {
    void runWithHub(HubBinderSource source) throws RemoteException;
}
