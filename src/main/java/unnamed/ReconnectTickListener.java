package unnamed;

import com.gardaria.protocols.Net.WiFiReconnectionManager;
import com.gardaria.protocols.Utils.TimerEx;

/**
 * Hands a timer tick to its owner. 2: WiFiReconnectionManager.TmrTick.
 */
public final class ReconnectTickListener implements TimerEx.ITimerExTick {
    private final int _id;
    private final Object _target;

    public ReconnectTickListener(int id, Object target) {
        _id = id;
        _target = target;
    }

    @Override
    public void OnTimerTick(Object status) {
        switch (_id) {
            case 2:
                ((WiFiReconnectionManager) _target).TmrTick(status);
                break;
            default:
                throw new UnsupportedOperationException("tick " + _id);
        }
    }
}
