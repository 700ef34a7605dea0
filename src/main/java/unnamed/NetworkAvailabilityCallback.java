/*
 * Tracks available networks in a set passed in by the caller and reports internet state only on
 * edges: true when the first network appears, false when the last one is lost.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.HashSet;

public final class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback {
    public final ServiceStateManager listener;
    public final HashSet activeNetworks;

    @Override
    public final void onAvailable(Network network) {
        HashSet currentNetworks = activeNetworks;
        // The empty check runs before the add, so only the change from none to one reports true.
        if (currentNetworks.isEmpty()) {
            this.listener.onInternetStateChanged(true);
        }
        currentNetworks.add(network);
    }

    @Override
    public final void onLost(Network network) {
        HashSet currentNetworks = activeNetworks;
        // Removing a network that is not in the set changes nothing; if the set is already empty,
        // false is reported again.
        currentNetworks.remove(network);
        if (currentNetworks.isEmpty()) {
            this.listener.onInternetStateChanged(false);
        }
    }

    public NetworkAvailabilityCallback(ServiceStateManager listener, HashSet currentNetworks) {
        super();
        this.listener = listener;
        this.activeNetworks = currentNetworks;
    }
}
