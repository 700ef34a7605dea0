package unnamed;

import android.os.RemoteException;

/**
 * The binder interface "de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub" of the taximeter hub
 * app, which a binder in the client's own process may implement directly.
 */
public interface ITaximeterHub extends HubBinderSource {
    void connect(String sessionId, String tag, HubCallback callback) throws RemoteException;
}
