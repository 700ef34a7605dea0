/*
 * Passes each received UDP packet on to a static handler of UdpDiscoveryManager, together with the
 * stored manager, the receiver and the data. Mode 0 routes to udpDataReceivedAns and any other
 * mode to udpDataReceivedReq.
 */
package unnamed;

import com.gardaria.protocols.Net.UdpDiscovery.UdpDiscoveryManager;
import com.gardaria.protocols.Net.UdpListener;

public final class UdpDataReceivedForwarder implements UdpListener.IUdpDataReceivedListener {
    public final int mode;
    public final UdpDiscoveryManager manager;

    public UdpDataReceivedForwarder(UdpDiscoveryManager instance, int mode) {
        this.mode = mode;
        manager = instance;
    }

    @Override
    public final void OnUdpDataReceived(Object receiver, UdpListener.UdpRxData data) {
        switch (mode) {
            case 0:
                UdpDiscoveryManager.udpDataReceivedAns(manager, receiver, data);
                break;

            default:
                UdpDiscoveryManager.udpDataReceivedReq(manager, receiver, data);
        }
    }
}
