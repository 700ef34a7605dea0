package unnamed;

import com.gardaria.protocols.Net.UdpDiscovery.UdpDiscoveryManager;
import com.gardaria.protocols.Utils.TimerEx;

/**
 * Hands a timer tick to its owner. 1: UdpDiscoveryManager.TmrTick.
 */
public final class TimerTickForwarder implements TimerEx.ITimerExTick {
    private final int _id;
    private final Object _target;

    public TimerTickForwarder(int id, Object target) {
        _id = id;
        _target = target;
    }

    @Override
    public void OnTimerTick(Object status) {
        switch (_id) {
            case 1:
                ((UdpDiscoveryManager) _target).TmrTick(status);
                break;
            default:
                throw new UnsupportedOperationException("tick " + _id);
        }
    }
}
