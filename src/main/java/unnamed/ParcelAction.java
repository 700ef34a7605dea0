package unnamed;

import android.os.RemoteException;

/**
 * A call on the bound TaximeterHub that answers nothing.
 */
public interface ParcelAction {
    void runWithHub(HubBinderSource source) throws RemoteException;
}
