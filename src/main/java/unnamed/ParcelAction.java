package unnamed;

import android.os.RemoteException;

/**
 * A hub call that returns nothing, run by TaximeterTseClient.callTseVoid on the bound hub.
 */
public interface ParcelAction {
    void invokeCommand(HubBinderSource hub) throws RemoteException;
}
