package unnamed;

import com.gardaria.protocols.Net.UdpDiscovery.UdpDiscoveryData;
import com.gardaria.protocols.Net.UdpDiscovery.UdpDiscoveryManager;

/**
 * Runs a discovery reply off the receiving thread. 2: UdpDiscoveryManager.sendReplyFor.
 */
public final class RequestReplyForwarder implements Runnable {
    private final int _id;
    private final UdpDiscoveryManager _manager;
    private final UdpDiscoveryData _request;

    public RequestReplyForwarder(int id, UdpDiscoveryManager manager, UdpDiscoveryData request) {
        _id = id;
        _manager = manager;
        _request = request;
    }

    @Override
    public void run() {
        switch (_id) {
            case 2:
                UdpDiscoveryManager.sendReplyFor(_manager, _request);
                break;
            default:
                throw new UnsupportedOperationException("action " + _id);
        }
    }
}
